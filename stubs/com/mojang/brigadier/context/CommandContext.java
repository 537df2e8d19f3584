// Stand-in for Brigadier's CommandContext: the source, the line as typed and its parsed arguments.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S getSource, String getInput, Map<String, Object> arguments) {
    public <V> V getArgument(String name, Class<V> type) { return type.cast(arguments.get(name)); }

    // the part of the input this command was parsed from; with no redirects here, all of it
    public StringRange getRange() { return new StringRange(0, getInput.length()); }
}
