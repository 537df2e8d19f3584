// Stand-in for class_3335, Minecraft's BannedPlayerList.
package net.minecraft;

import java.util.HashMap;

public class class_3335 {
    /**
     * Bans are kept only in memory, whereas Minecraft saves them to disk.
     */
    private final HashMap<class_11560, class_3336> entries = new HashMap<>();

    public void method_74006(class_3336 entry) { entries.put(entry.player(), entry); }

    public class_3336 method_14640(class_11560 player) { return entries.get(player); }

    public void method_74007(class_11560 player) { entries.remove(player); }
}
