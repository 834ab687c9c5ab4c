// Stand-in for Brigadier's literal and argument builders in one class; a registered builder is its own node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

public class ArgumentBuilder<S> {
    public final String name;
    /** Null for a literal. */
    public final StringArgumentType type;
    public final List<ArgumentBuilder<S>> children = new ArrayList<>();
    public ToIntFunction<CommandContext<S>> command;
    public SuggestionProvider<S> suggestions;

    public ArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        // Appends even a duplicate name, unlike Brigadier, whose nodes merge a child with the same
        // name into the existing one.
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        suggestions = provider;
        return this;
    }
}
