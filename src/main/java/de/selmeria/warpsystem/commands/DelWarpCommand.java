/*
 * Handles /delwarp for players holding warps.delwarp: with exactly one argument it removes that
 * warp from the stored warps if it exists and reports success or absence, while any other argument
 * count gets the usage line.
 */
package de.selmeria.warpsystem.commands;

import de.selmeria.warpsystem.WarpSystem;
import de.selmeria.warpsystem.utils.Warps;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelWarpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The pattern binding turns away the console and other non-player senders and also gives
        // the player variable p used below.
        if(!(sender instanceof Player p)) {
            sender.sendMessage(WarpSystem.prefix + "§cNur für Spieler!");
            return true;
        }
        /* Permission prüfen */
        if(p.hasPermission("warps.delwarp")) {
            /* Argumente */
            if(args.length == 1) {
                /* Abfragen ob ein Warp mit dem Namen existiert, wenn ja remove, ansonsten error message */
                String name = args[0];
                if(Warps.contains(name)) {
                    try {
                        // Setting a path to null removes the key, and Warps.set saves the file
                        // straight away, so the deletion is on disk at once.
                        Warps.set(name, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    p.sendMessage(WarpSystem.prefix + "§aDer Warp §6" + name + " §awurde erfolgreich gelöscht.");
                } else {
                    p.sendMessage(WarpSystem.prefix + "§cDer Warp §6" + name + " §cexistiert nicht!");
                }
            } else {
                /* Message because wrong argument */
                p.sendMessage(WarpSystem.prefix + "§6Usage§7: /delwarp <Name>");
            }
        } else {
            p.sendMessage(WarpSystem.prefix + "§cDazu hast du keine Rechte!");
        }
        // Always true so Bukkit never sends the command's own usage text, since every branch has
        // already answered the sender.
        return true;
    }
}
