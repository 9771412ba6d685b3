// Stand-in for the Minecraft server (not rebuilt here): loads the plug-in named by plugin.yml as a server
// would, then plays it from standard input, one action a line (README lists them), and prints what each
// player receives as "[Name] text" without colour codes.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    private final PrintStream _out;
    private final World _world = new World("world");
    private final Economy _economy = new Economy();
    private final PluginManager _pluginManager = new PluginManager();
    private final ServicesManager _servicesManager = new ServicesManager();
    private final BukkitScheduler _scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> _commands = new HashMap<>();
    private final Map<String, Map<String, Object>> _permissions;
    private final Map<String, Player> _players = new HashMap<>();
    private final JavaPlugin _plugin;
    private final CommandSender _console = new CommandSender()
    {
        @Override
        public void sendMessage(String message)
        {
            Print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission)
        {
            return true;
        }
    };

    @SuppressWarnings("unchecked")
    public Server(File root, boolean economy, PrintStream out) throws ReflectiveOperationException
    {
        _out = out;
        Bukkit._server = this;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        _plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        String name = (String) description.get("name");
        _plugin.Init(this, name, new File(root, "plugins/" + name));
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((command, entry) -> _commands.put(command, new PluginCommand((String) entry.get("usage"), _plugin)));
        _permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        if (economy)
        {
            _servicesManager.register(Economy.class, _economy);
        }
        _plugin.setEnabled(true);
    }

    public static void main(String[] args) throws Exception
    {
        Server server = new Server(new File("."), !Arrays.asList(args).contains("no-economy"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine())
        {
            try
            {
                server.Line(line);
            }
            catch (Exception e)
            {
                e.printStackTrace(System.out);
            }
        }
        server._pluginManager.disablePlugin(server._plugin);
    }

    public void Print(String text)
    {
        _out.println(text.replaceAll("\u00a7.", ""));
    }

    /** A permission of plugin.yml with default "op" is held by operators only, with default true by everyone. */
    public boolean HasPermission(String permission, boolean op)
    {
        // Here an undeclared permission is refused to everyone, and only the defaults true and op
        // count; in Bukkit operators hold an undeclared permission, and false and not op are valid
        // defaults too.
        Object value = _permissions.containsKey(permission) ? _permissions.get(permission).get("default") : null;
        return "true".equals(String.valueOf(value)) || op && "op".equals(value);
    }

    public PluginManager getPluginManager()
    {
        return _pluginManager;
    }

    public ServicesManager getServicesManager()
    {
        return _servicesManager;
    }

    public BukkitScheduler getScheduler()
    {
        return _scheduler;
    }

    public World getWorld(String name)
    {
        return _world.getName().equals(name) ? _world : null;
    }

    public Player getPlayer(String name)
    {
        // Only an exact, case-sensitive name is found; Bukkit's getPlayer(String) also falls back
        // to the closest online name starting with the given text, ignoring case.
        return _players.get(name);
    }

    public PluginCommand getPluginCommand(String name)
    {
        // Only the names under commands in plugin.yml are found, whereas Bukkit also resolves
        // their aliases.
        return _commands.get(name.toLowerCase());
    }

    /** Runs one action of the console's input. */
    public void Line(String line) throws InterruptedException
    {
        _scheduler.RunUntil(System.currentTimeMillis());
        line = line.trim();
        String[] words = line.split(" +");
        if (line.isBlank())
        {
            return;
        }
        else if (words[0].startsWith("/"))
        {
            Dispatch(_console, line);
            return;
        }
        switch (words[0])
        {
            case "join" -> _players.put(words[1], new Player(this, words[1], words.length > 2 && words[2].equals("op"), new Location(_world, 0, 64, 0)));
            case "block" -> Print(BlockAt(words, 1).getType().toString());
            case "balance" -> Print(words[1] + " has " + _economy.getBalance(words[1]));
            case "wait" -> _scheduler.RunUntil(System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000));
            default -> PlayerLine(line, words);
        }
    }

    private void PlayerLine(String line, String[] words)
    {
        Player player = getPlayer(words[0]);
        if (player == null)
        {
            Print("No player or action " + words[0]);
        }
        else if (words[1].startsWith("/"))
        {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line.substring(words[0].length()).trim());
            if (!Fire(event))
            {
                Dispatch(player, event.getMessage());
            }
        }
        else if (words[1].equals("move"))
        {
            Location location = player.getLocation();
            player.teleport(new Location(_world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), location.getYaw(), location.getPitch()));
            // The player is moved before the event fires, and a cancelled event is ignored; in
            // Bukkit cancelling a move puts the player back.
            Fire(new PlayerMoveEvent(player));
        }
        else if (words[1].equals("click"))
        {
            Fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, BlockAt(words, 2)));
        }
        else if (words[1].equals("sign"))
        {
            Block block = BlockAt(words, 2);
            block.setType(Material.SIGN);
            String[] lines = Arrays.copyOf((line.split(" +", 6)[5] + "|||").split("\\|", -1), 4);
            Fire(new SignChangeEvent(player, lines));
            // The lines go on the sign even when a handler cancelled the event, whereas in Bukkit
            // cancelling keeps them off.
            block.SetLines(lines);
        }
        else if (words[1].equals("give"))
        {
            player.getInventory().addItem(new ItemStack(Material.valueOf(words[2])));
        }
        else if (words[1].equals("damage"))
        {
            if (!Fire(new EntityDamageEvent(player)))
            {
                player.setHealth(player.getHealth() - Double.parseDouble(words[2]));
            }
        }
        else if (words[1].equals("gamemode"))
        {
            player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
        }
        else if (words[1].equals("fly"))
        {
            player.setFlying(true);
        }
        else if (words[1].equals("info"))
        {
            Print(player.toString());
        }
        else if (words[1].equals("quit"))
        {
            Fire(new PlayerQuitEvent(player));
            _players.remove(words[0]);
        }
        else
        {
            Print("No action " + words[1]);
        }
    }

    private Block BlockAt(String[] words, int first)
    {
        return _world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
    }

    /** Returns whether a handler cancelled the event. */
    private boolean Fire(Event event)
    {
        _pluginManager.callEvent(event);
        return event.isCancelled();
    }

    private void Dispatch(CommandSender sender, String message)
    {
        String[] words = message.substring(1).split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null)
        {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        }
        else
        {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }
}
