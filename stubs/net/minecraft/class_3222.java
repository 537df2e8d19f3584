// Stand-in for class_3222, Minecraft's ServerPlayerEntity: an online player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    private final GameProfile profile;
    private final class_3218 world;
    private final class_2338 pos;

    public class_3222(GameProfile profile, class_3218 world, class_2338 pos) {
        this.profile = profile;
        this.world = world;
        this.pos = pos;
    }

    public GameProfile method_7334() { return profile; }

    public class_3218 method_51469() { return world; }

    public class_2338 method_24515() { return pos; }

    public class_2168 method_64396() { return new class_2168(world.method_8503(), profile.name(), this); }

    // a chat message to this player
    public void method_7353(class_2561 message, boolean overlay) {
        // Overlay is ignored; in Minecraft, true shows the message above the hotbar instead of
        // chat.
        System.out.println("[to " + profile.name() + "] " + message.string());
    }
}
