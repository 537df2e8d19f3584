// Stand-in for class_3336, Minecraft's BannedPlayerEntry.
package net.minecraft;

public record class_3336(class_11560 player) {
}
