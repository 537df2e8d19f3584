// Stand-in for Brigadier's FloatArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * One out-of-range message here; Brigadier has separate too-low and too-high ones.
 */
public record FloatArgumentType(float min, float max) implements ArgumentType<Float> {
    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    @Override
    public Float parse(String word) throws CommandSyntaxException {
        try {
            float value = Float.parseFloat(word);
            if (value >= min && value <= max) return value;
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid float '" + word + "'");
        }
        throw new CommandSyntaxException("Float must be from " + min + " to " + max + ", found " + word);
    }
}
