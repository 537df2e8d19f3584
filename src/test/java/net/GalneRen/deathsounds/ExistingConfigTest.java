/*
 * Starts the server on config files already written and checks what it loads. Allowed names are
 * trimmed and lower-cased, and the blank line is dropped. Settings are kept as written, even a
 * BanDuration that is not a number. A ban two hours ahead is still in force when Dave joins.
 */
package net.GalneRen.deathsounds;

import static net.GalneRen.deathsounds.Server.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A dedicated server started on config files already there. */
class ExistingConfigTest {

    @BeforeAll
    static void start() throws Exception {
        Server.start(null,
                "deathsettings.properties", "DeathSound=minecraft:block.bell.use\nKickOnDeath=false\nBanOnDeath=true\nBanDuration=soon\n",
                "allowed-people.txt", "  Bob \n\nCAROL\n",
                "tempbans.properties", "dave=" + (System.currentTimeMillis() + 2 * 60 * 60_000) + "\n");
    }

    @Test
    void startLoadsTheFiles() {
        String printed = run("join Bob", "Bob /soundpermissions list", "Bob /deathsettings list");
        assertTrue(printed.contains("Allowed players: §bbob, carol"), printed);
        assertTrue(printed.contains("DeathSound: §bminecraft:block.bell.use") && printed.contains("BanDuration: §bsoon"), printed);
        // Two hours, less the seconds since start, reads as 1h 59m.
        assertTrue(run("join Dave").contains("[Dave disconnected] §c§l[DeathSounds] §fBanned for dying. Expires in 1h 59m"));
    }

    @Test
    void banDurationThatIsNoNumberBansForGood() {
        // A BanDuration of soon is not a number, so it bans Eve for good.
        assertTrue(run("join Eve", "die Eve").contains("Banned for dying indefinitely."));
        assertTrue(run("join Eve").contains("[Eve refused: banned]"));
    }
}
