// Stand-in for the Minecraft server: see stubs/ in the README.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final JavaPlugin plugin;
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Location> locations = new HashMap<>();

    /** Creates the main class of plugin.yml, gives it its commands and enables it. */
    public Server() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        for(Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            plugin.commands.put((String) name, new PluginCommand());
        }
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        var lines = new LinkedBlockingQueue<String>();
        Thread console = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        while(true) {
            for(String line; (line = lines.poll()) != null; ) {
                try {
                    if(!server.console(line)) {
                        return;
                    }
                } catch (RuntimeException e) {
                    System.out.println(line + ": " + e);
                }
            }
            server.tick();
            Thread.sleep(50);
        }
    }

    /** Runs one console line (see the README); false after stop. */
    public boolean console(String line) {
        String[] words = line.trim().split("\\s+");
        if(words[0].equals("stop")) {
            plugin.onDisable();
            return false;
        } else if(words[0].equals("join")) {
            join(words[1], Arrays.asList(words).subList(6, words.length));
            locations.put(words[1], location(words));
        } else if(words[0].equals("move")) {
            locations.put(words[1], location(words));
        } else if(words.length > 1 && words[1].startsWith("/")) {
            String label = words[1].substring(1);
            PluginCommand command = plugin.getCommand(label);
            if(command == null) {
                System.out.println("Unknown command: " + label);
            } else {
                // The boolean from execute is dropped, so a command returning false prints
                // nothing; Bukkit then sends the plugin.yml usage text.
                command.execute(players.get(words[0]), label, Arrays.copyOfRange(words, 2, words.length));
            }
        }
        return true;
    }

    /** One server tick. */
    public void tick() {
        new ArrayList<>(plugin.tasks).forEach(BukkitRunnable::tick);
    }

    private static Location location(String[] words) {
        return new Location(() -> words[2], Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0);
    }

    private void join(String name, List<String> permissions) {
        players.put(name, new Player() {
            public boolean hasPermission(String permission) {
                // Only names given at join count; Bukkit also grants ops and plugin.yml defaults.
                return permissions.contains(permission);
            }

            public Location getLocation() {
                return locations.get(name).clone();
            }

            public World getWorld() {
                return locations.get(name).getWorld();
            }

            public void sendMessage(String message) {
                // Goes to standard output, not to a client.
                System.out.println("[" + name + "] " + message);
            }

            // Always succeeds and fires no event; Bukkit's teleport can return false.
            public boolean teleport(Location to) {
                locations.put(name, to.clone());
                System.out.println(name + " teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
                return true;
            }

            public void playSound(Location at, Sound sound, float volume, float pitch) {
                System.out.println(name + " hears " + sound);
            }
        });
    }
}
