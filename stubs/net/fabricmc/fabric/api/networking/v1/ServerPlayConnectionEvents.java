// Stand-in for Fabric API's ServerPlayConnectionEvents.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/**
 * Fabric's Join method is onPlayReady, not joined.
 */
public class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (connection, sender, server) ->
            listeners.forEach(listener -> listener.joined(connection, sender, server)));

    public interface Join {
        void joined(class_3244 connection, PacketSender sender, MinecraftServer server);
    }
}
