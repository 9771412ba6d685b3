// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): runs tasks later on the server's own thread, at 20 ticks a second.
package org.bukkit.scheduler;

import java.util.Map;
import java.util.PriorityQueue;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
    private final PriorityQueue<Map.Entry<Long, Runnable>> _tasks = new PriorityQueue<>(Map.Entry.comparingByKey());

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay)
    {
        _tasks.add(Map.entry(System.currentTimeMillis() + delay * 50, task));
    }

    /** Waits until the given time in milliseconds, running on the caller's thread each task that falls due by then, at its time. */
    public void RunUntil(long time) throws InterruptedException
    {
        while (!_tasks.isEmpty() && _tasks.peek().getKey() <= time)
        {
            Thread.sleep(Math.max(0, _tasks.peek().getKey() - System.currentTimeMillis()));
            _tasks.poll().getValue().run();
        }
        Thread.sleep(Math.max(0, time - System.currentTimeMillis()));
    }
}
