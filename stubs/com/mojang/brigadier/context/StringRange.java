// Stand-in for Brigadier's StringRange: a start and end index into the input.
package com.mojang.brigadier.context;

public record StringRange(int start, int end) {
    public String get(String string) { return string.substring(start, end); }
}
