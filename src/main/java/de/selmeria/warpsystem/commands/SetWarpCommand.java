/*
 * Handles /setwarp for players holding warps.setwarp: exactly one argument names the warp, and the
 * player's current location is saved under that name, replacing any warp already stored there.
 */
package de.selmeria.warpsystem.commands;

import de.selmeria.warpsystem.WarpSystem;
import de.selmeria.warpsystem.utils.Warps;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetWarpCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player p)) {
            sender.sendMessage(WarpSystem.prefix + "§cNur für Spieler!");
            return true;
        }
        /* Permission prüfen */
        if(p.hasPermission("warps.setwarp")) {
            if(args.length == 1) {
                /* get location of player and save in warps.yml with location and a given name (args[0])*/
                String name = args[0];
                try {
                    // The Location is stored as a serialized object in warps.yml and written to
                    // disk by this call; a name with dots such as a.b ends up as key b nested
                    // under section a.
                    Warps.set(name, p.getLocation());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                p.sendMessage(WarpSystem.prefix + "§aDer Warp §6" + name + " §awurde erfolgreich gesetzt.");
            } else {
                p.sendMessage(WarpSystem.prefix + "§6Usage§7: /setwarp <Name>");
            }
        } else {
            p.sendMessage(WarpSystem.prefix + "§cDazu hast du keine Rechte!");
        }
        return true;
    }
}
