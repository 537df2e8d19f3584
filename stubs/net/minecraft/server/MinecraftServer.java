// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    private final boolean singleplayer;

    public MinecraftServer(boolean singleplayer) { this.singleplayer = singleplayer; }

    public class_3324 method_3760() { return playerManager; }

    // true for a singleplayer host's own server
    public boolean method_3724() { return singleplayer; }
}
