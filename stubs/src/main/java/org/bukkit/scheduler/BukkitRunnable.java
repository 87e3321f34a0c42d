// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private JavaPlugin plugin;
    private long ticksLeft;
    private long period;

    /** First run after delay ticks, at the soonest on the next tick, then every period ticks. */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        this.plugin = (JavaPlugin) plugin;
        this.ticksLeft = Math.max(delay, 1);
        this.period = period;
        this.plugin.tasks.add(this);
        return this::cancel;
    }

    public void cancel() {
        plugin.tasks.remove(this);
    }

    /** The server stand-in calls this once a tick. */
    public void tick() {
        if(--ticksLeft == 0) {
            ticksLeft = period;
            run();
        }
    }
}
