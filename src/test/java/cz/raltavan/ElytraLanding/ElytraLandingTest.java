package cz.raltavan.ElytraLanding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Plays the plug-in through the stand-in server's console, as a person would, and reads what the players get.
 */
class ElytraLandingTest
{
    /**
     * A new empty folder for each test; calling Start(true) again within a test reuses it, which
     * is how saved arenas and messages survive a restart.
     */
    @TempDir
    File _folder;
    /**
     * Receives everything the server prints; Run and Start reset it so each check sees only its
     * own output.
     */
    private final ByteArrayOutputStream _out = new ByteArrayOutputStream();
    private Server _server;

    @BeforeEach
    void Start() throws Exception
    {
        Start(true);
        // The op word makes Admin an operator; Pilot joins without it and so lacks operator-only
        // rights.
        Run("join Admin op\njoin Pilot");
    }

    /** Starts a server on the same folder, as after a restart; the plug-in's static state goes, as with a new class loader. */
    private void Start(boolean economy) throws ReflectiveOperationException
    {
        // Static values would otherwise outlive the previous server, since every start runs in the
        // same JVM.
        HeldVars.Economy = null;
        Configuration.ReloadConfig();
        // Reset before the constructor runs, so the enable and disable log lines it prints stay in
        // the buffer for the test that reads them directly.
        _out.reset();
        _server = new Server(_folder, economy, new PrintStream(_out, true));
    }

    /** Runs the console's lines and returns what they printed. */
    private String Run(String lines) throws InterruptedException
    {
        _out.reset();
        // Each newline-separated line becomes one Server.Line call, so several actions run in
        // order and their output is concatenated.
        for (String line : lines.split("\n"))
        {
            _server.Line(line);
        }
        return _out.toString();
    }

    /** Spawn at Y 120, lose level 50, one checkpoint, the finish and a reward of 100. */
    private String Build(String name, String checkpoint, String finish) throws InterruptedException
    {
        // Order matters: the admin's position at setspawn and setloselevel is what gets stored, so
        // the moves to Y 120 and Y 50 come first, and each addcheckpoint or setfinish is completed
        // by the click on a block that follows it.
        return Run("Admin /eladmin create " + name + "\nAdmin move 0 120 0\nAdmin /eladmin setspawn " + name + "\nAdmin move 0 50 0\nAdmin /eladmin setloselevel " + name
                + "\nAdmin /eladmin addcheckpoint " + name + "\nAdmin click " + checkpoint + "\nAdmin /eladmin setfinish " + name + "\nAdmin click " + finish
                + "\nAdmin /eladmin setreward " + name + " 100\nAdmin /eladmin finish " + name);
    }

    private String Build() throws InterruptedException
    {
        // Checkpoint at 5 80 5 and finish at 20 60 20, both above the lose level of 50.
        return Build("sky", "5 80 5", "20 60 20");
    }

    /** Pilot gets a state of its own to keep: a stone, 5 damage, level 7, exp 0.5, food 10, creative, flying. */
    private Player Prepare() throws InterruptedException
    {
        Build();
        // Damage 5 takes health from 20 to 15; these values all differ from what joining sets, so
        // a later info line shows whether they came back.
        Run("Pilot give STONE\nPilot damage 5");
        Player pilot = _server.getPlayer("Pilot");
        pilot.setLevel(7);
        pilot.setExp(0.5f);
        pilot.setFoodLevel(10);
        pilot.setGameMode(GameMode.CREATIVE);
        pilot.setFlying(true);
        return pilot;
    }

    private Path Data(String name)
    {
        // Data("") gives the plug-in's own folder.
        return new File(_folder, "plugins/ElytraLanding/" + name).toPath();
    }

    @Test
    void EnablingRegistersTheCommandsAndWritesTheDefaultMessages() throws Exception
    {
        assertTrue(Data("").toFile().isDirectory());
        // With no arenas the list is empty after the colon, and Pilot, in no game, is refused
        // leave.
        assertEquals("[Admin] [EL] Arenas: \n[Pilot] [EL] You are not in any arena!\n", Run("Admin /eladmin list\nPilot /el leave"));
        assertTrue(Files.readString(Data("Msgs.yml")).contains("Won: You have won!"));
    }

    @Test
    void WithoutAnEconomyThePluginWarnsAndDisablesItself() throws Exception
    {
        // The constructor's output is checked straight from the buffer: the plug-in enables, finds
        // no economy and disables itself.
        Start(false);
        assertEquals("""
                [INFO] [ElytraLanding] ElytraLanding has been enabled!
                [WARNING] [ElytraLanding] You need some economy plugin! Disabling plugin.
                [INFO] [ElytraLanding] ElytraLanding has been Disabled!
                """, _out.toString());
        // Pilot must join this new server; the command is then stopped by PluginCommand because
        // the plug-in is disabled.
        assertEquals("[Pilot] Cannot execute command 'el': the plug-in is disabled.\n", Run("join Pilot\nPilot /el list"));
    }

    @Test
    void AnAdminBuildsAnArenaAndFinishesIt() throws Exception
    {
        assertEquals("""
                [Admin] [EL] Arena sky has been successfully created.
                [Admin] [EL] The spawnpoint of arena sky has been set.
                [Admin] [EL] The loselevel of arena sky has been set.
                [Admin] [EL] Right click the block where you want the player to land.
                [Admin] [EL] Checkpoint added.
                [Admin] [EL] Right click the block where you want the finish.
                [Admin] [EL] The finish has been set.
                [Admin] [EL] The money reward of arena sky has been set.
                [Admin] [EL] Arena sky has been successfully finished.
                """, Build());
        // The checkpoint block has become gold and the finish diamond.
        assertEquals("GOLD_BLOCK\nDIAMOND_BLOCK\n", Run("block 5 80 5\nblock 20 60 20"));
        String saved = Files.readString(Data("Arenas.yml"));
        // The file text is passed as the failure message.
        assertTrue(saved.contains("Finished: true") && saved.contains("LoseLevel: 50.0") && saved.contains("MoneyReward: 100.0"), saved);
        Run("Admin /eladmin create draft");
        assertEquals("[Admin] [EL] Arenas: sky, (UNFINISHED or DISABLED) draft, \n", Run("Admin /eladmin list"));
        // Counts only the help lines that name an /eladmin subcommand; nine are expected.
        assertEquals(9, Run("Admin /eladmin help").lines().filter(line -> line.startsWith("[Admin] [EL] /eladmin ")).count());
    }

    @Test
    void AnAdminRemovesACheckpointByClickingIt() throws Exception
    {
        Build();
        // Clicking the finish is refused and ends that removal, so the command is given again
        // before clicking the checkpoint; the removed checkpoint's block becomes stone, and the
        // arena then has none left.
        assertEquals("""
                [Admin] [EL] Right click on an existing checkpoint.
                [Admin] [EL] This is not a checkpoint.
                [Admin] [EL] Right click on an existing checkpoint.
                [Admin] [EL] Checkpoint removed.
                STONE
                [Admin] [EL] Arena sky doesn't have any checkpoints.
                """, Run("Admin /eladmin removecheckpoint sky\nAdmin click 20 60 20\nAdmin /eladmin removecheckpoint sky\nAdmin click 5 80 5\nblock 5 80 5\nAdmin /eladmin removecheckpoint sky"));
    }

    @Test
    void AnAdminRemovesAnArena() throws Exception
    {
        Build();
        assertEquals("[Admin] [EL] Arena sky removed.\n[Admin] [EL] Arenas: \n", Run("Admin /eladmin remove sky\nAdmin /eladmin list"));
        assertFalse(Files.readString(Data("Arenas.yml")).contains("sky"));
    }

    @Test
    void ReloadReadsAnEditedMessageFile() throws Exception
    {
        Run("Pilot /el leave");
        // The edit is made on disk while the server runs; the next leave still shows the old text,
        // and the new one appears only after /eladmin reload.
        Files.writeString(Data("Msgs.yml"), Files.readString(Data("Msgs.yml")).replace("You are not in any arena!", "Nowhere to leave."));
        assertEquals("[Pilot] [EL] You are not in any arena!\n", Run("Pilot /el leave"));
        assertEquals("[Admin] [EL] Configs reloaded.\n[Pilot] [EL] Nowhere to leave.\n", Run("Admin /eladmin reload\nPilot /el leave"));
    }

    @Test
    void SavedArenasAreLoadedOnTheNextStart() throws Exception
    {
        Build();
        // (?s) lets .* run across newlines, so everything from the AllowedCmds key to the end of
        // the file is cut.
        Files.writeString(Data("Arenas.yml"), Files.readString(Data("Arenas.yml")).replaceAll("(?s)  AllowedCmds:.*", ""));
        // Restart on the same folder; loading the arena writes the default allowed commands back.
        Start(true);
        assertTrue(Files.readString(Data("Arenas.yml")).contains("  AllowedCmds:\n  - /el\n  - /eladmin\n  - /tell\n  - /msg\n  - /r\n"));
        // Players do not survive the restart, so Pilot joins again; the level-up sound on reaching
        // 5 81 5 shows the checkpoint was loaded too.
        assertEquals("[Pilot] [EL] You joined the game!\n[Pilot] (sound ENTITY_PLAYER_LEVELUP)\n", Run("join Pilot\nPilot /el join sky\nPilot move 5 81 5"));
    }

    @Test
    void PlayersGetHelpAndTheFinishedArenas() throws Exception
    {
        Build();
        Run("Admin /eladmin create draft");
        // Only the finished arena is listed, and the unfinished draft is left out; \s keeps the
        // trailing space after the comma inside the text block.
        assertEquals("""
                [Pilot] [EL] Use /el join <arenaName> to join the game
                [Pilot] [EL] Use /el leave to leave the arena
                [Pilot] [EL] Use /el list to show all available arenas
                [Pilot] [EL] Arenas: sky,\s
                """, Run("Pilot /el help\nPilot /el list"));
    }

    @Test
    void JoiningPutsThePlayerAtTheSpawnWithAnElytra() throws Exception
    {
        Prepare();
        // Joining replaces Prepare's state: spawn at Y 120, survival, level 1, full health and
        // food, an empty inventory and an elytra in the third armour slot.
        assertEquals("[Pilot] [EL] You joined the game!\nPilot at world 0.0 120.0 0.0, SURVIVAL, level 1, exp 0.0 (total 0), health 20.0, food 20, flying false, "
                + "gliding false, invulnerable false, armour [AIR, AIR, ELYTRA, AIR], inventory []\n", Run("Pilot /el join sky\nPilot info"));
    }

    @Test
    void LeavingGivesBackWhatThePlayerHadAndFreesTheArena() throws Exception
    {
        Prepare();
        Run("Pilot /el join sky");
        // After leaving, the stone, health 15, level 7, exp 0.5, food 10, creative and flying are
        // back, and Other can join the same arena, so it is free again.
        assertEquals("Pilot at world 0.0 66.0 0.0, CREATIVE, level 7, exp 0.5 (total 0), health 15.0, food 10, flying true, gliding false, invulnerable true, "
                + "armour [null, null, null, null], inventory [STONE]\n[Other] [EL] You joined the game!\n",
                Run("Pilot /el leave\nPilot info\njoin Other\nOther /el join sky"));
    }

    @Test
    void ARunThroughEveryCheckpointWinsTheReward() throws Exception
    {
        Build();
        Run("Pilot /el join sky");
        // Standing at 5 81 5, one block above the gold block, collects the checkpoint with a
        // sound; a second move onto the same block adds nothing.
        assertEquals("[Pilot] (sound ENTITY_PLAYER_LEVELUP)\n", Run("Pilot move 5 81 5\nPilot move 5 81.5 5"));
        assertEquals(0, _server.getPlayer("Pilot").getLevel());
        // Reaching the finish after the only checkpoint pays 100 once. Joining again starts
        // without checkpoints, so the same finish is then refused and the balance stays 100.
        assertEquals("""
                [Pilot] (sound ENTITY_GENERIC_EXPLODE)
                [Pilot] [EL] You have won!
                [Pilot] [EL] You have been rewarded: $100.0
                Pilot has 100.0
                [Pilot] [EL] You joined the game!
                [Pilot] [EL] You haven't collected all the checkpoints!
                Pilot has 100.0
                """, Run("Pilot move 20 61 20\nbalance Pilot\nPilot /el join sky\nPilot move 20 61 20\nbalance Pilot"));
    }

    @Test
    void FallingBelowTheLoseLevelLoses() throws Exception
    {
        Build();
        // 49.9 is below the lose level of 50, so this move loses.
        assertEquals("[Pilot] [EL] You joined the game!\n[Pilot] [EL] You have lose!\n", Run("Pilot /el join sky\nPilot move 0 49.9 0"));
        // After the loss the player ends at Y 66, the same height as after leaving through a sign.
        assertEquals(66.0, _server.getPlayer("Pilot").getLocation().getY());
    }

    @Test
    void ALossEndsTheMoveOnACheckpointOrFinishBelowTheLoseLevel() throws Exception
    {
        // Checkpoint and finish both at Y 20, under the lose level of 50 that Build sets.
        Build("low", "5 20 5", "20 20 20");
        // At Y 21 the player is already below 50, so the loss comes before collecting the
        // checkpoint and the level stays 0.
        assertEquals("[Pilot] [EL] You joined the game!\n[Pilot] [EL] You have lose!\n", Run("Pilot /el join low\nPilot move 5 21 5"));
        assertEquals(0, _server.getPlayer("Pilot").getLevel());
        // The finish behaves the same: a loss and no reward, so the balance is 0.
        assertEquals("[Pilot] [EL] You joined the game!\n[Pilot] [EL] You have lose!\nPilot has 0.0\n", Run("Pilot /el join low\nPilot move 20 21 20\nbalance Pilot"));
    }

    @Test
    void InAGameDamageIsCancelledAndOnlyAllowedCommandsRun() throws Exception
    {
        Build();
        Run("Pilot /el join sky");
        // Damage 5 is cancelled; /spawn is not an allowed command and its event is cancelled
        // before dispatch, so no unknown-command line appears; /el list is allowed.
        assertEquals("[Pilot] [EL] Sorry, but you can't use this command here!\n[Pilot] [EL] Arenas: sky, \n", Run("Pilot damage 5\nPilot /spawn\nPilot /el list"));
        assertEquals(20.0, _server.getPlayer("Pilot").getHealth());
    }

    @Test
    void QuittingInAGameGivesBackWhatThePlayerHadAndFreesTheArena() throws Exception
    {
        // Kept because quitting removes Pilot from the server, after which getPlayer gives null.
        Player pilot = Prepare();
        Run("Pilot /el join sky");
        // Other can join after Pilot quits, so quitting ended Pilot's game.
        assertEquals("[Other] [EL] You joined the game!\n", Run("Pilot quit\njoin Other\nOther /el join sky"));
        // Prepare's state is back at Y 64, where Pilot joined the server, with flying and
        // invulnerable off.
        assertEquals("Pilot at world 0.0 64.0 0.0, CREATIVE, level 7, exp 0.5 (total 0), health 15.0, food 10, flying false, gliding false, invulnerable false, "
                + "armour [null, null, null, null], inventory [STONE]", pilot.toString());
    }

    @Test
    void SignsJoinAndLeave() throws Exception
    {
        Build();
        // Each sign's text is split on | into its lines; the admin's signs are accepted, then
        // Pilot's clicks on them join and leave.
        assertEquals("""
                [Admin] [EL] Sign successfully created!
                [Admin] [EL] Sign successfully created!
                [Pilot] [EL] You joined the game!
                [Pilot] [EL] You left the game!
                """, Run("Admin sign 1 64 1 [ElytraLanding]|join|sky\nAdmin sign 2 64 2 [ElytraLanding]|Leave\nPilot click 1 64 1\nPilot click 2 64 2"));
        assertEquals(66.0, _server.getPlayer("Pilot").getLocation().getY());
    }

    @Test
    void SendersWithoutTheRightAreRefused() throws Exception
    {
        // The console is refused both commands, with /el also printing its usage; Pilot, not an
        // operator, is refused /eladmin, the sign Pilot writes gets only the /eladmin usage, and
        // clicking it prints nothing.
        assertEquals("[console] Only player can do that.\n[console] " + _server.getPluginCommand("el").getUsage() + "\n[console] Only player can do that.\n"
                + "[Pilot] [EL] You are not allowed to do that!\n[Pilot] " + _server.getPluginCommand("eladmin").getUsage() + "\n",
                Run("/el list\n/eladmin list\nPilot /eladmin list\nPilot sign 1 64 1 [ElytraLanding]|Leave\nPilot click 1 64 1"));
    }

    @Test
    void WrongArgumentCountsGetTheUsage() throws Exception
    {
        String admin = "[Admin] " + _server.getPluginCommand("eladmin").getUsage() + "\n";
        String pilot = "[Pilot] " + _server.getPluginCommand("el").getUsage() + "\n";
        // Create with no name or with three words, and /el with nothing or with join alone: each
        // makes the executor return false, so PluginCommand prints the usage.
        assertEquals(admin + admin + pilot + pilot, Run("Admin /eladmin create\nAdmin /eladmin create a b c\nPilot /el\nPilot /el join"));
    }

    @Test
    void UnknownAndUnfinishedArenasAreRefused() throws Exception
    {
        String commands = "";
        String expected = "";
        for (String command : new String[] {"remove", "setspawn", "setloselevel", "addcheckpoint", "setfinish", "removecheckpoint", "finish", "setreward"})
        {
            // setreward also needs an amount, so it gets 5; the argument count is then right and
            // only the missing arena is reported.
            commands += "Admin /eladmin " + command + " nope" + (command.equals("setreward") ? " 5\n" : "\n");
            expected += "[Admin] [EL] Arena nope doesn't exist.\n";
        }
        Run("Admin /eladmin create draft");
        // A sign naming nope is refused to Admin, and Pilot is refused both nope and draft, which
        // exists but is not finished.
        assertEquals(expected + "[Admin] [EL] This arena doesn't exist!\n[Pilot] [EL] This arena doesn't exist!\n[Pilot] [EL] This arena doesn't exist!\n",
                Run(commands + "Admin sign 1 64 1 [ElytraLanding]|Join|nope\nPilot /el join nope\nPilot /el join draft"));
    }

    @Test
    void JoinsLeavesAndCreationsThatDoNotFitAreRefused() throws Exception
    {
        Build();
        // A second finished arena on other blocks, so Pilot has somewhere else to try to join.
        Build("sky2", "6 80 6", "21 60 21");
        assertEquals("""
                [Pilot] [EL] You joined the game!
                [Other] [EL] This arena is currently in game!
                [Pilot] [EL] You already are in arena!
                [Other] [EL] You are not in any arena!
                [Admin] [EL] Arena sky already exists.
                """, Run("join Other\nPilot /el join sky\nOther /el join sky\nPilot /el join sky2\nOther /el leave\nAdmin /eladmin create sky"));
    }

    @Test
    void ANewArenaHasAnEmptyCheckpointList() throws Exception
    {
        // A new arena already answers removecheckpoint with an empty list, and finish with only a
        // spawn set is refused.
        assertEquals("""
                [Admin] [EL] Arena sky has been successfully created.
                [Admin] [EL] Arena sky doesn't have any checkpoints.
                [Admin] [EL] The spawnpoint of arena sky has been set.
                [Admin] [EL] Arena sky is not set up.
                """, Run("Admin /eladmin create sky\nAdmin /eladmin removecheckpoint sky\nAdmin /eladmin setspawn sky\nAdmin /eladmin finish sky"));
    }

    @Test
    void AnUnreadableRewardLeavesTheRewardAsItWas() throws Exception
    {
        Build();
        // The reply has no [EL] prefix. Finishing again saves the arena, and the file still holds
        // the earlier reward of 100.
        assertEquals("[Admin] This is not a valid number!\n", Run("Admin /eladmin setreward sky abc"));
        Run("Admin /eladmin finish sky");
        assertTrue(Files.readString(Data("Arenas.yml")).contains("MoneyReward: 100.0"));
    }
}
