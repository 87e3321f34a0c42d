/*
 * Keeps warps in plugins/WarpSystem/warps.yml under the working directory through static state
 * that the constructor sets up, creating the folder and file when they are missing. The static
 * accessors rely on that constructor having run first, and set saves the whole file after each
 * change.
 */
package de.selmeria.warpsystem.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class Warps {

    private static File file;
    private static YamlConfiguration warps;

    public Warps() {
        /* warps.yml in plugins/WarpSystem/warps.yml */
        File dir = new File("./plugins/WarpSystem");
        if(!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, "warps.yml");
        /* Create warps.yml file if not exists */
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        warps = YamlConfiguration.loadConfiguration(file);
    }

    public static boolean contains(String path) {
        return warps.contains(path);
    }

    public static void set(String path, Object value) throws IOException {
        warps.set(path, value);
        warps.save(file);
    }

    public static Object get(String path) {
        // Returns null for unknown names; otherwise it returns the raw stored object, which
        // callers cast.
        if(!contains(path)) return null;
        return warps.get(path);
    }
}
