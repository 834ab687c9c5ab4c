// Stand-in for Brigadier's SuggestionsBuilder: gathers the completions of a partial word.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public record SuggestionsBuilder(String getRemaining, List<String> suggestions) {

    public void suggest(String text) {
        // Adds even text equal to the remaining input, which Brigadier skips.
        suggestions.add(text);
    }

    public CompletableFuture<List<String>> buildFuture() {
        return CompletableFuture.completedFuture(suggestions);
    }
}
