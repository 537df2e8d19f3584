// Stand-in for class_3419, Minecraft's SoundCategory.
package net.minecraft;

public enum class_3419 {
    field_15248("players");

    final String label;

    class_3419(String label) { this.label = label; }
}
