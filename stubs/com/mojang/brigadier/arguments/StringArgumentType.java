// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Only word and greedy forms here; Brigadier also offers quoted string().
 */
public record StringArgumentType(boolean greedy) implements ArgumentType<String> {
    public static StringArgumentType word() { return new StringArgumentType(false); }

    public static StringArgumentType greedyString() { return new StringArgumentType(true); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (greedy || word.matches("[0-9A-Za-z_.+-]*")) return word;
        throw new CommandSyntaxException("Invalid characters in '" + word + "'");
    }
}
