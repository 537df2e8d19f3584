// Stand-in for class_3218, Minecraft's ServerWorld.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) { this.server = server; }

    public MinecraftServer method_8503() { return server; }

    // plays sound at pos to each online player but except
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Reaches every player, unlike Minecraft's range-limited sound.
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player != except) System.out.println("[to " + player.method_7334().name() + "] sound " + sound.id()
                    + " at " + pos + " in " + category.label + ", volume " + volume + ", pitch " + pitch);
        }
    }
}
