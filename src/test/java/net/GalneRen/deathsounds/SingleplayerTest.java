package net.GalneRen.deathsounds;

import static net.GalneRen.deathsounds.Server.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A singleplayer host's own server. */
class SingleplayerTest {

    @Test
    void everyPlayerIsExempt() throws Exception {
        Server.start(true);
        run("join guest", "guest /deathsettings kickondeath true", "guest /deathsettings banondeath true");
        String printed = run("die guest");
        assertTrue(printed.contains("[to guest] §c§l[DeathSounds] §fBecause you are an Operator you are safe"), printed);
        assertFalse(printed.contains("disconnected"), printed);
    }
}
