// Stand-in for class_2168, the server's command source: a player, or the console with none.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

/**
 * Feedback goes to stdout as "[to name] text"; toOps, Minecraft's relay-to-operators flag, is
 * ignored.
 */
public class class_2168 {
    private final MinecraftServer server;
    private final String name;
    private final class_3222 player;

    public class_2168(MinecraftServer server, String name, class_3222 player) {
        this.server = server;
        this.name = name;
        this.player = player;
    }

    public MinecraftServer method_9211() { return server; }

    public String method_9214() { return name; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    // command feedback
    public void method_9226(Supplier<class_2561> feedback, boolean toOps) {
        System.out.println("[to " + name + "] " + feedback.get().string());
    }
}
