// Stand-in for class_2338, Minecraft's BlockPos.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
