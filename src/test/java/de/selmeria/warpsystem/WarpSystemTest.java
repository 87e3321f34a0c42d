/*
 * Runs the WarpSystem plug-in inside the Server class and checks its output, config.yml, warps.yml
 * and the static Warps and Config.config state. Each test begins with both files deleted,
 * System.out captured and a fresh Server. run feeds console lines and tick advances time, and each
 * returns only the output since the last call. Config.config.set changes settings in memory
 * without writing config.yml.
 */
package de.selmeria.warpsystem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import de.selmeria.warpsystem.utils.Config;
import de.selmeria.warpsystem.utils.Warps;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Server;

/** The plug-in in the server stand-in, from a fresh plugins/WarpSystem, with alice's warp home. */
class WarpSystemTest {

    private static final Path DIR = Path.of("plugins/WarpSystem");
    /**
     * Output of alice arriving at home: teleport prints doubles, so 1 2 3 shows as 1.0 2.0 3.0,
     * followed by the sound line.
     */
    private static final String PORTED = "alice teleported to world 1.0 2.0 3.0\nalice hears ENTITY_ENDERMAN_TELEPORT\n";

    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Without these files, enable starts from the bundled config.yml and no saved warps.
        Files.deleteIfExists(DIR.resolve("config.yml"));
        Files.deleteIfExists(DIR.resolve("warps.yml"));
        // Redirected before the Server exists so enable output is caught, then dropped by the run
        // call below.
        System.setOut(new PrintStream(out, true, UTF_8));
        server = new Server();
        // join takes name, world, x, y, z, then permissions; alice lacks warps.overridedelay, so
        // her /warp counts down.
        run("join alice world 1 2 3 warps.setwarp warps.delwarp", "alice /setwarp home");
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(console);
    }

    /** Runs console lines; gives what was printed since the last call. */
    private String run(String... lines) {
        for(String line : lines) {
            server.console(line);
        }
        String printed = out.toString(UTF_8);
        out.reset();
        return printed;
    }

    private String tick(int ticks) {
        for(int i = 0; i < ticks; i++) {
            server.tick();
        }
        return run();
    }

    private String restart() throws Exception {
        // stop disables the plug-in; the new Server enables another instance that reads the files
        // left behind.
        server.console("stop");
        server = new Server();
        return run();
    }

    @Test
    void enableLoadsConfigAndWarpsAndRegistersTheCommands() throws Exception {
        assertEquals(List.of("warpDelay: true", "warpDelayTime: 3", "overrideWarpDelayAsOP: true", "canMoveOnWarpDelay: false"),
                Files.readAllLines(DIR.resolve("config.yml")));
        assertTrue(Files.exists(DIR.resolve("warps.yml")));
        String usage = run("alice /setwarp", "alice /delwarp", "alice /warp");
        // (?s) lets . cross newlines, so the three usage texts need only appear in this order.
        assertTrue(usage.matches("(?s).*/setwarp <.*/delwarp <.*/warp <.*"), usage);
        assertEquals("§cDas WarpSystem wurde deaktiviert\n§aDas WarpSystem wurde aktiviert\n", restart());
    }

    @Test
    void setwarpStoresTheLocationAndOverwritesTheSameName() {
        assertTrue(run("move alice nether 1.5 64 -3", "alice /setwarp home").contains("§6home §awurde erfolgreich gesetzt."));
        Location l = (Location) Warps.get("home");
        assertEquals(List.of("nether", 1.5, 64.0, -3.0), List.of(l.getWorld().getName(), l.getX(), l.getY(), l.getZ()));
    }

    @Test
    void delwarpRemovesTheWarpFromMemoryAndFile() throws Exception {
        run("alice /setwarp spawn");
        assertTrue(run("alice /delwarp home").contains("§6home §awurde erfolgreich gelöscht."));
        assertFalse(Warps.contains("home"));
        restart();
        assertEquals(List.of(false, true), List.of(Warps.contains("home"), Warps.contains("spawn")));
    }

    @Test
    void warpsAreReadBackAsLocationsAfterARestart() throws Exception {
        restart();
        Config.config.set("warpDelay", false);
        assertTrue(run("join alice nether 0 0 0", "alice /warp home").startsWith(PORTED));
    }

    @Test
    void commandsRefuseWithoutPermissionWrongArgumentsOrUnknownWarp() {
        String refused = run("join bob world 0 0 0", "bob /setwarp x", "bob /delwarp home", "alice /setwarp a b",
                "alice /delwarp a b", "alice /warp a b", "alice /delwarp x", "alice /warp x");
        // 7 refusals from 8 lines: two for bob's rights, three Usage and two unknown x. Each
        // message ends in a newline, so split leaves no trailing match uncounted.
        assertEquals(7, refused.split("keine Rechte!|Usage|§6x §cexistiert nicht!").length - 1, refused);
        assertEquals(List.of(false, true), List.of(Warps.contains("x"), Warps.contains("home")));
    }

    @Test
    void warpCountsDownOnceASecondThenTeleports() {
        // Nothing prints at once, and the move to x 50 before /warp does not cancel the countdown.
        assertEquals("", run("move alice world 50 2 3", "alice /warp home"));
        assertTrue(tick(1).contains("Du wirst in §63 Sekunden"));
        // Ticks 1, 21 and 41 count 3, 2 and 1, tick 61 teleports, and the 40 quiet ticks after
        // show the task stopped.
        assertEquals("", tick(19));
        assertTrue(tick(1).contains("Du wirst in §62 Sekunden"));
        assertTrue(tick(20).contains("Du wirst in §6einer Sekunde"));
        assertTrue(tick(20).startsWith(PORTED + "[alice] " + WarpSystem.prefix + "§aDu wurdest zum Warp §6home §ateleportiert."));
        assertEquals("", tick(40));
    }

    @Test
    void movingCancelsTheCountdownUnlessCanMoveOnWarpDelay() {
        // A 0.05 step keeps the countdown going; a 0.2 step or a change of world cancels it.
        run("alice /warp home", "move alice world 1.05 2 3");
        assertTrue(tick(21).contains("2 Sekunden"));
        run("move alice world 1.2 2 3");
        assertTrue(tick(80).endsWith("Der Countdown wurde abgebrochen, da du dich bewegt hast!\n"));
        run("alice /warp home", "move alice nether 1 2 3");
        assertTrue(tick(80).contains("abgebrochen"));
        // With canMoveOnWarpDelay on, even a 29 block move ends in the teleport.
        Config.config.set("canMoveOnWarpDelay", true);
        run("alice /warp home", "move alice world 30 2 3");
        assertTrue(tick(80).contains(PORTED));
    }

    @Test
    void overrideDelaySkipsTheCountdownOnlyWhileOverrideWarpDelayAsOP() {
        run("join op world 9 9 9 warps.overridedelay");
        // op holds only warps.overridedelay and is teleported inside the command, with no ticks;
        // with the setting off, nothing prints until ticks run.
        assertTrue(run("op /warp home").startsWith("op teleported"));
        Config.config.set("overrideWarpDelayAsOP", false);
        assertEquals("", run("op /warp home"));
    }
}
