// Stand-in for class_3244, Minecraft's ServerPlayNetworkHandler: a player's connection.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140;

    public class_3244(class_3222 player) { field_14140 = player; }

    public void method_52396(class_2561 reason) {
        System.out.println("[" + field_14140.method_7334().name() + " disconnected] " + reason.string());
        // No DISCONNECT event fires, unlike Fabric on Minecraft; the player is simply dropped from
        // the list.
        field_14140.method_51469().method_8503().method_3760().method_14571().remove(field_14140);
    }
}
