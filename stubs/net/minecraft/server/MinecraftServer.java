// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.class_11560;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    private final String host;

    // host is the singleplayer host's name, null on a dedicated server
    public MinecraftServer(String host) { this.host = host; }

    public class_3324 method_3760() { return playerManager; }

    // true for a singleplayer host's own server
    public boolean method_3724() { return host != null; }

    // true for the singleplayer host alone
    public boolean method_19466(class_11560 player) { return player.name().equals(host); }
}
