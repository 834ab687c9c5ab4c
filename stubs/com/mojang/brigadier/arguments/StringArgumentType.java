// Stand-in for Brigadier's StringArgumentType, its word() form only: reads one word of a command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /** The word, or null when it holds other characters. */
    public String parse(String word) {
        return word.matches("[0-9A-Za-z_.+-]+") ? word : null;
    }
}
