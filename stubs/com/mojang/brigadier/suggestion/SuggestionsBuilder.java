// Stand-in for Brigadier's SuggestionsBuilder: suggestions for the partly typed last word.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * suggest keeps text equal to remaining; Brigadier's drops it.
 */
public record SuggestionsBuilder(String remaining, List<String> list) {
    public String getRemainingLowerCase() { return remaining.toLowerCase(); }

    public SuggestionsBuilder suggest(String text) {
        list.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions(list)); }
}
