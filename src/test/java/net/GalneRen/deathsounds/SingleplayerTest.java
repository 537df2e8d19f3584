/*
 * Starts a second server in the same JVM, this time as an integrated one owned by host, and it
 * replaces the server Server.run drives. Host has no op or allow-list entry, yet may run
 * /deathsettings and is exempt on death. Guest is refused the command and is kicked when it dies.
 */
package net.GalneRen.deathsounds;

import static net.GalneRen.deathsounds.Server.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A singleplayer host's own server, opened to a guest. */
class SingleplayerTest {

    @Test
    void onlyTheHostIsAllowedAndExempt() throws Exception {
        Server.start("host");
        run("join host", "join guest", "host /deathsettings kickondeath true");
        assertTrue(run("guest /deathsettings banondeath true").contains("[to guest] Unknown or incomplete command"));
        String printed = run("die host");
        assertTrue(printed.contains("[to host] §c§l[DeathSounds] §fBecause you are an Operator you are safe"), printed);
        assertFalse(printed.contains("disconnected"), printed);
        assertTrue(run("die guest").contains("[guest disconnected]"));
    }
}
