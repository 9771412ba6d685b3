// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a tree of settings; a dotted path nests.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Nested settings are kept as plain maps reached by splitting the path on dots, so get on a path
 * that holds a section returns a Map, where Bukkit returns a ConfigurationSection.
 */
public abstract class FileConfiguration
{
    protected final Map<String, Object> _root = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public void set(String path, Object value)
    {
        String[] keys = path.split("\\.");
        Map<String, Object> map = _root;
        for (int i = 0; i < keys.length - 1; i++)
        {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        if (value == null)
        {
            map.remove(keys[keys.length - 1]);
        }
        else
        {
            map.put(keys[keys.length - 1], value);
        }
    }

    public Object get(String path)
    {
        return get(path, null);
    }

    public Object get(String path, Object def)
    {
        Object value = _root;
        for (String key : path.split("\\."))
        {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null ? def : value;
    }

    public List<?> getList(String path, List<?> def)
    {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : def;
    }

    /** Only the top-level keys are listed: the plug-in asks for no deeper ones. */
    public Set<String> getKeys(boolean deep)
    {
        return new LinkedHashSet<>(_root.keySet());
    }

    public abstract void save(File file) throws IOException;
}
