// Stand-in for class_2172, Minecraft's CommandSource.
package net.minecraft;

public interface class_2172 {
    // true when candidate starts with remaining, or does after one of its underscores
    static boolean method_27136(String remaining, String candidate) {
        for (int start = 0; !candidate.startsWith(remaining, start); ) {
            start = candidate.indexOf('_', start) + 1;
            if (start == 0) return false;
        }
        return true;
    }
}
