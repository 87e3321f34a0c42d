/*
 * Entry point of the plugin: on enable it stores its own instance for static lookup, creates the
 * Warps store and Config, then binds the setwarp, delwarp and warp commands to their executors.
 * The static prefix is put in front of each player message the command classes send.
 */
package de.selmeria.warpsystem;

import de.selmeria.warpsystem.commands.DelWarpCommand;
import de.selmeria.warpsystem.commands.SetWarpCommand;
import de.selmeria.warpsystem.commands.WarpCommand;
import de.selmeria.warpsystem.utils.Config;
import de.selmeria.warpsystem.utils.Warps;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public final class WarpSystem extends JavaPlugin {

    public static WarpSystem instance;

    private static WarpSystem plugin;

    @Override
    public void onEnable() {
        /* Plugin Instance */
       plugin = this;
        /* Warps und Config laden */
        new Warps();
        new Config();
        System.out.println(ChatColor.GREEN + "Das WarpSystem wurde aktiviert");
        /* Commands registrieren */
        commandRegistration();
    }

    @Override
    public void onDisable() {
        System.out.println(ChatColor.RED + "Das WarpSystem wurde deaktiviert");
    }

    /* Warpsystem prefix */
    public static String prefix = "§c[§6WarpSystem§c] ";

    /* Commands */
    private void commandRegistration() {

        getCommand("setwarp").setExecutor(new SetWarpCommand());
        getCommand("delwarp").setExecutor(new DelWarpCommand());
        getCommand("warp").setExecutor(new WarpCommand());
    }

    public static WarpSystem getPlugin() {
        return plugin;
    }
}
