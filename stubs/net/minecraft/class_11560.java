// Stand-in for class_11560, a player entry of the ban list; equal when the names are, case included.
package net.minecraft;

public record class_11560(String name) {
    public static class_11560 method_72371(String name) { return new class_11560(name); }
}
