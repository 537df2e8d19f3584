// Stand-in for class_2378, Minecraft's Registry.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.stream.Stream;

public class class_2378<T> {
    final LinkedHashMap<class_2960, T> entries = new LinkedHashMap<>();

    public Stream<class_5321<T>> method_46754() { return entries.keySet().stream().map(class_5321::new); }

    public boolean method_10250(class_2960 id) { return entries.containsKey(id); }

    public T method_63535(class_2960 id) { return entries.get(id); }
}
