// Stand-in for class_7923, Minecraft's Registries: a handful of vanilla sound events.
package net.minecraft;

import java.util.stream.Stream;

public class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();

    static {
        // Only four sounds, unlike Minecraft.
        Stream.of("entity.wither.spawn", "block.bell.use", "entity.player.death", "entity.ender_dragon.growl")
                .map(path -> class_2960.method_60655("minecraft", path))
                .forEach(id -> field_41172.entries.put(id, new class_3414(id)));
    }
}
