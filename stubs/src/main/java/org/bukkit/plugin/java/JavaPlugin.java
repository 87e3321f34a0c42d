// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class JavaPlugin implements Plugin {

    /* Filled and run by the server stand-in */
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Reads this map only; Bukkit asks the server for the command.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}
