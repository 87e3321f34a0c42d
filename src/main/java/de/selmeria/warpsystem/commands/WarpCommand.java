/*
 * Handles /warp: it looks up a stored Location by name and teleports the player there, either at
 * once or after a per-second countdown run by a repeating scheduler task. The delay comes from the
 * warpDelay and warpDelayTime settings and is skipped for players with warps.overridedelay when
 * overrideWarpDelayAsOP is on. When canMoveOnWarpDelay is off, each run of the countdown compares
 * the player's position with where the command was issued and cancels on movement. No permission
 * is checked for plain warping.
 */
package de.selmeria.warpsystem.commands;

import de.selmeria.warpsystem.WarpSystem;
import de.selmeria.warpsystem.utils.Config;
import de.selmeria.warpsystem.utils.Warps;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class WarpCommand implements CommandExecutor, Listener {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player p)) {
            sender.sendMessage(WarpSystem.prefix + "§cNur für Spieler!");
            return true;
        }
        if(args.length == 1) {
            String name = args[0];
            if(!Warps.contains(name)) {
                p.sendMessage(WarpSystem.prefix + "§cDer Warp §6" + name + " §cexistiert nicht!");
                return true;
            }
            Location destination = (Location) Warps.get(name);
            // A one-element array so the anonymous task can count down, since captured locals must
            // be effectively final.
            int[] countdown = {0};
            /* warp delay config prüfen*/
            if(Config.config.getBoolean("warpDelay")) {
                countdown[0] = Config.config.getInt("warpDelayTime");
            }
            /* override warp delay:Permission prüfen*/
            if(Config.config.getBoolean("overrideWarpDelayAsOP") && p.hasPermission("warps.overridedelay")) {
                countdown[0] = 0;
            }
            /* die clone() function ist dafür da die original location zu sichern */
            Location originalLocation = p.getLocation().clone();
            if(countdown[0] > 0) {
                /* Runnable (Countdown) */
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        if(!Config.config.getBoolean("canMoveOnWarpDelay")) {
                            if(hasMoved(originalLocation, p)) {
                                p.sendMessage(WarpSystem.prefix + "§cDer Countdown wurde abgebrochen, da du dich bewegt hast!");
                                cancel();
                                return;
                            }
                        }
                        if(countdown[0] > 0) {
                            p.sendMessage(WarpSystem.prefix + "§aDu wirst in §6"  + (countdown[0] > 1 ? countdown[0] + " Sekunden" : "einer Sekunde") + " §ateleportiert.");
                            countdown[0]--;
                        } else {
                            cancel();
                            port(p, destination, name);
                        }
                    }
                    /* Bukkit Runnable einstellung */
                }.runTaskTimer(WarpSystem.getPlugin(), 0, 20L);
            } else {
                port(p, destination, name);
            }
        } else {
            p.sendMessage(WarpSystem.prefix + "§6Usage§7: /warp <Name>");
        }
        return true;
    }

    public boolean hasMoved(Location originalLocation, Player player) {

        // Being in another world counts as moved, so the distance below is only computed between
        // locations in the same world.
        if(!originalLocation.getWorld().getName().equals(player.getWorld().getName())) {
            return true;
        }

        // Only x, y and z go into the distance, so turning the head does not cancel, but moving
        // more than 0.1 blocks does.
        return originalLocation.distance(player.getLocation()) > 0.1;
    }

    public void port(Player player, Location destination, String warpName) {
        player.teleport(destination);
        player.playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1, 1);
        player.sendMessage(WarpSystem.prefix + "§aDu wurdest zum Warp §6" + warpName +  " §ateleportiert.");
    }
}
