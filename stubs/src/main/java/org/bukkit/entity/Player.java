// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * In this stub Player extends only CommandSender and has just these methods, unlike Bukkit's
 * Player, which extends HumanEntity.
 */
public interface Player extends CommandSender {
    boolean hasPermission(String name);
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    void playSound(Location location, Sound sound, float volume, float pitch);
}
