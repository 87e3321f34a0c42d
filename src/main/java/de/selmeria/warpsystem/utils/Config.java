package de.selmeria.warpsystem.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Static access to config.yml. The constructor must run before config is read.
 */
public class Config {

    public static YamlConfiguration config;

    public Config() {
        /* config.yml in plugins/WarpSystem/config.yml */
        File file = new File("./plugins/WarpSystem", "config.yml");
        /* Copy the bundled config.yml if not exists */
        if(!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = Config.class.getResourceAsStream("/config.yml")) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        config = YamlConfiguration.loadConfiguration(file);
    }
}
