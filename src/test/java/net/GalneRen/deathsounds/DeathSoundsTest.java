/*
 * Drives one dedicated server, started once for the class, by typing console lines through
 * Server.run and checking its output and the files in Server.CONFIG. All tests share that server,
 * its files and the bans they leave, so tests set the settings they rely on and each uses its own
 * player names. Only firstStartWritesDefaults is ordered, to run first, since any later set
 * rewrites deathsettings.properties.
 */
package net.GalneRen.deathsounds;

import static net.GalneRen.deathsounds.Server.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** A dedicated server started on no config, with the operator admin online; each test sets what it needs. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeathSoundsTest {

    /**
     * A null host makes the server dedicated; opping and joining admin lets the tests run commands
     * as an online operator, with lines starting "admin".
     */
    @BeforeAll
    static void start() throws Exception {
        Server.start(null);
        run("op admin", "join admin");
    }

    /**
     * Runs one "/deathsettings name value" line as admin for each pair and returns the joined
     * output, so callers can check refusals; an odd count fails on the missing value.
     */
    static String set(String... settings) {
        StringBuilder printed = new StringBuilder();
        for (int i = 0; i < settings.length; i += 2) {
            printed.append(run("admin /deathsettings " + settings[i] + " " + settings[i + 1]));
        }
        return printed.toString();
    }

    @Test
    @Order(1)
    void firstStartWritesDefaults() throws Exception {
        // The whole default file: seven keys, each value held as literal text.
        assertEquals(Map.of("DeathSound", "minecraft:entity.wither.spawn", "SoundVolume", "1.0", "SoundPitch", "1.0",
                "KickOnDeath", "false", "BanOnDeath", "false", "KickText", "You died.", "BanDuration", "0"),
                Server.properties("deathsettings.properties"));
        assertEquals(0, Files.size(Server.CONFIG.resolve("allowed-people.txt")));
        assertTrue(Server.properties("tempbans.properties").isEmpty());
    }

    @Test
    void deathPlaysTheSoundAtThePlayer() {
        set("deathsound", "block.bell.use", "soundvolume", "0.5", "soundpitch", "1.5",
                "kickondeath", "false", "banondeath", "false");
        String joined = run("join Singer");
        // Cuts "(x, y, z)" out of "at (x, y, z)]": indexOf("at (") + 3 lands on the "(", and
        // indexOf(")]") + 1 ends just after the ")".
        String position = joined.substring(joined.indexOf("at (") + 3, joined.indexOf(")]") + 1);
        // The id gains the minecraft: namespace, and the sound goes only to the dying player, at
        // its position, with the set volume and pitch.
        assertTrue(run("die Singer").contains(
                "[to Singer] sound minecraft:block.bell.use at " + position + " in players, volume 0.5, pitch 1.5"));

        set("deathsound", "no.such.sound", "kickondeath", "true");
        // An id not in the registry plays no sound, yet the kick still follows.
        String printed = run("die Singer");
        assertFalse(printed.contains("] sound "), printed);
        assertTrue(printed.contains("[Singer disconnected]"), printed);
    }

    @Test
    void kickOnDeathUsesTheKickText() {
        set("kickondeath", "true", "banondeath", "false", "kicktext", "Go  away now");
        // The text follows the prefix with its double space kept; once kicked, Kim is offline and
        // dying again is refused.
        assertTrue(run("join Kim", "die Kim").contains("[Kim disconnected] §c§l[DeathSounds] §fGo  away now\n"));
        assertTrue(run("die Kim").contains("Kim is not online"));

        set("kicktext", " ");
        // A blank kick text falls back to "You died."
        assertTrue(run("join Kim", "die Kim").contains("[Kim disconnected] §c§l[DeathSounds] §fYou died.\n"));
    }

    @Test
    void banOnDeath() throws Exception {
        set("kickondeath", "false", "banondeath", "true", "banduration", "0");
        // A duration of 0 bans for good, and the next join is refused.
        assertTrue(run("join Perm", "die Perm").contains("[Perm disconnected] §c§l[DeathSounds] §fBanned for dying indefinitely."));
        assertTrue(run("join Perm").contains("[Perm refused: banned]"));

        set("banduration", "30");
        long before = System.currentTimeMillis();
        assertTrue(run("join Timmy", "die Timmy").contains("Banned for dying; expires in §b30 minutes"));
        long expiry = Long.parseLong(Server.properties("tempbans.properties").getProperty("timmy"));
        // The expiry is stored as epoch milliseconds under the lower-cased name, and must be 30 ×
        // 60,000 = 1,800,000 ms after a moment between before and now.
        assertTrue(expiry >= before + 30 * 60_000 && expiry <= System.currentTimeMillis() + 30 * 60_000);
    }

    @Test
    void joinChecksTimedBans() throws Exception {
        set("kickondeath", "false", "banondeath", "true", "banduration", "90");
        run("join Late", "die Late");
        // Rejoining during a 90 minute ban disconnects the player with the time left: 1h 30m 0s,
        // or 1h 29m 50s to 59s once some seconds have passed.
        assertTrue(run("join Late").matches("(?s).*\\[Late disconnected] .*Banned for dying\\. Expires in 1h (29m 5\\ds|30m 0s)\n"));

        set("banduration", "-1");
        // A duration of -1 stores an expiry that has already passed; the next join finds it
        // expired, deletes the entry and keeps the player online.
        run("join Past", "die Past");
        assertTrue(Server.properties("tempbans.properties").containsKey("past"));
        assertFalse(run("join Past").contains("disconnected"));
        assertFalse(Server.properties("tempbans.properties").containsKey("past"));
    }

    @Test
    void operatorsAreExempt() {
        set("kickondeath", "true", "banondeath", "true", "banduration", "0");
        // Kick and ban are both on, yet the operator only gets a notice and stays connected.
        String printed = run("die admin");
        assertTrue(printed.contains("[to admin] §c§l[DeathSounds] §fBecause you are an Operator you are safe from bans or kicks"));
        assertFalse(printed.contains("disconnected"), printed);
    }

    @Test
    void settersStoreTheirValuesAndListPrintsThem() throws Exception {
        set("soundvolume", "0.25", "soundpitch", "1.75", "kickondeath", "true", "banondeath", "true",
                "kicktext", "Bye for now", "banduration", "15");
        Properties settings = Server.properties("deathsettings.properties");
        assertEquals("0.25 1.75 true true Bye for now 15", String.join(" ", settings.getProperty("SoundVolume"),
                settings.getProperty("SoundPitch"), settings.getProperty("KickOnDeath"), settings.getProperty("BanOnDeath"),
                settings.getProperty("KickText"), settings.getProperty("BanDuration")));
        // list shows each stored key as "Key: §bvalue", checked against the file.
        String list = run("admin /deathsettings list");
        for (String key : settings.stringPropertyNames()) {
            assertTrue(list.contains(key + ": §b" + settings.getProperty(key)), key);
        }

        // Two refusals: a duration that is neither a number nor inf, and a volume outside its
        // argument's 0.01 to 1.0 range; afterwards the file still holds the old values.
        assertTrue(set("banduration", "soon").contains("BanDuration must be a number or 'inf'"));
        assertTrue(set("soundvolume", "1.5").contains("[to admin] Float must be from 0.01 to 1.0, found 1.5"));
        settings = Server.properties("deathsettings.properties");
        assertEquals("15 0.25", settings.getProperty("BanDuration") + " " + settings.getProperty("SoundVolume"));
    }

    @Test
    void deathSoundStoresTheIdAndSuggestsRegisteredIds() throws Exception {
        set("deathsound", "entity.player.death");
        assertEquals("minecraft:entity.player.death", Server.properties("deathsettings.properties").getProperty("DeathSound"));
        // Completing the word spawn offers the registered id entity.wither.spawn, without its
        // namespace.
        assertTrue(run("tab admin deathsettings deathsound spawn").contains("[entity.wither.spawn]"));
    }

    @Test
    void unbanClearsTimedAndPermanentBans() throws Exception {
        set("kickondeath", "false", "banondeath", "true", "banduration", "30");
        run("join Tim", "die Tim");
        // Unban takes any case, answers with the lower-cased name and deletes a timed ban's entry.
        assertTrue(run("admin /deathsettings unban Tim").contains("Unbanned player §btim"));
        assertFalse(Server.properties("tempbans.properties").containsKey("tim"));

        set("banduration", "0");
        run("join Miner42", "die Miner42");
        // Unban also lifts a permanent ban, so the player can join again.
        assertTrue(run("admin /deathsettings unban Miner42").contains("Unbanned player §bminer42"));
        assertTrue(run("join Miner42").contains("[Miner42 joined"));

        assertTrue(run("admin /deathsettings unban nobody").contains("Player §bnobody §fis not banned"));
    }

    @Test
    void soundPermissions() throws Exception {
        run("join Steve_42");
        // A player who is neither operator nor allowed gets neither /deathsettings nor
        // /soundpermissions add; help still answers.
        assertTrue(run("Steve_42 /deathsettings list").contains("[to Steve_42] Unknown or incomplete command"));
        assertTrue(run("Steve_42 /soundpermissions add Steve_42").contains("Unknown or incomplete command"));
        assertTrue(run("Steve_42 /soundpermissions help").contains("running on 1.21.11, v2."));
        assertTrue(run("tab admin soundpermissions add St").contains("[Steve_42]"));

        // Names are stored lower-cased, one per line.
        assertTrue(run("admin /soundpermissions add Steve_42").contains("Added player §bsteve_42"));
        assertEquals("steve_42", Files.readString(Server.CONFIG.resolve("allowed-people.txt")).trim());
        assertTrue(run("admin /soundpermissions list").contains("Allowed players: §bsteve_42"));
        // An allowed name is no longer offered for add, while remove offers stored names that
        // match a lower-case start.
        assertTrue(run("tab admin soundpermissions add St").contains("[]"));
        assertTrue(run("tab admin soundpermissions remove st").contains("[steve_42]"));
        // Being allowed opens /deathsettings to the player but closes help.
        assertTrue(run("Steve_42 /deathsettings list").contains("DeathSound"));
        assertTrue(run("Steve_42 /soundpermissions help").contains("Unknown or incomplete command"));

        assertTrue(run("admin /soundpermissions remove Steve_42").contains("Removed player §bsteve_42"));
        assertTrue(run("Steve_42 /deathsettings list").contains("Unknown or incomplete command"));
    }

    @Test
    void stopSavesTheFiles() throws Exception {
        set("kicktext", "Saved on stop");
        // Once the files are deleted, only the stop can recreate them, writing the settings from
        // memory.
        for (String file : new String[] {"deathsettings.properties", "allowed-people.txt", "tempbans.properties"}) {
            Files.delete(Server.CONFIG.resolve(file));
        }
        run("stop");
        assertEquals("Saved on stop", Server.properties("deathsettings.properties").getProperty("KickText"));
        assertTrue(Files.exists(Server.CONFIG.resolve("allowed-people.txt")));
        assertTrue(Files.exists(Server.CONFIG.resolve("tempbans.properties")));
    }
}
