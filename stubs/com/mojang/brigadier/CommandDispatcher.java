// Stand-in for Brigadier's CommandDispatcher: holds the command tree, runs and completes lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>(null, null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a line such as "pellador Steve --npc"; throws IllegalArgumentException when it does not parse. */
    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        ArgumentBuilder<S> node = walk(input, context);
        // Brigadier itself reports an incomplete or unparsable line with CommandSyntaxException,
        // not IllegalArgumentException.
        if (node.command == null) throw new IllegalArgumentException("Incomplete command: " + input);
        return node.command.applyAsInt(context);
    }

    /** The completions of the line's last, partial word. */
    public List<String> complete(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        int end = input.lastIndexOf(' ');
        String partial = input.substring(end + 1);
        List<String> result = new ArrayList<>();
        for (ArgumentBuilder<S> child : (end < 0 ? root : walk(input.substring(0, end), context)).children) {
            if (child.type == null && child.name.regionMatches(true, 0, partial, 0, partial.length())) {
                result.add(child.name);
            } else if (child.suggestions != null) {
                result.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(partial, new ArrayList<>())).join());
            }
        }
        return result;
    }

    /** At each word, a literal child of that name wins over an argument child that reads it. */
    private ArgumentBuilder<S> walk(String input, CommandContext<S> context) {
        ArgumentBuilder<S> node = root;
        for (String word : input.split(" ", -1)) {
            node = child(node, word, context);
        }
        return node;
    }

    private ArgumentBuilder<S> child(ArgumentBuilder<S> node, String word, CommandContext<S> context) {
        for (ArgumentBuilder<S> child : node.children) {
            if (child.type == null && child.name.equals(word)) return child;
        }
        for (ArgumentBuilder<S> child : node.children) {
            String value = child.type == null ? null : child.type.parse(word);
            if (value != null) {
                context.arguments().put(child.name, value);
                return child;
            }
        }
        throw new IllegalArgumentException("Unknown or invalid word: '" + word + "'");
    }
}
