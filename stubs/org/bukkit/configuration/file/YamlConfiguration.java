// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): settings read from and written to a YAML file; a Location is tagged !location.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.AbstractConstruct;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

/**
 * Bukkit skips a missing file silently and logs other load errors, while this prints every
 * IOException's stack trace and lets a malformed-YAML error escape uncaught.
 */
public class YamlConfiguration extends FileConfiguration
{
    private static final Tag LOCATION = new Tag("!location");

    public static YamlConfiguration loadConfiguration(File file)
    {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new FileReader(file))
        {
            Map<String, Object> map = Yaml().load(reader);
            if (map != null)
            {
                config._root.putAll(map);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException
    {
        // Unlike Bukkit, this does not create the parent folders first, so a missing folder makes
        // the save throw.
        try (Writer writer = new FileWriter(file))
        {
            Yaml().dump(_root, writer);
        }
    }

    private static Yaml Yaml()
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(new LocationConstructor(), new LocationRepresenter(options), options);
    }

    private static class LocationRepresenter extends Representer
    {
        LocationRepresenter(DumperOptions options)
        {
            super(options);
            representers.put(Location.class, data -> representMapping(LOCATION, ((Location) data).serialize(), DumperOptions.FlowStyle.AUTO));
        }
    }

    private static class LocationConstructor extends SafeConstructor
    {
        LocationConstructor()
        {
            super(new LoaderOptions());
            yamlConstructors.put(LOCATION, new AbstractConstruct()
            {
                @Override
                public Object construct(Node node)
                {
                    return Location.deserialize(constructMapping((MappingNode) node));
                }
            });
        }
    }
}
