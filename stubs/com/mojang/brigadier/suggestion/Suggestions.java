// Stand-in for brigadier (not served here): only what shinobiblock calls.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.context.StringRange;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(new StringRange(0, 0), List.of());

    private final StringRange range;
    private final List<Suggestion> suggestions;

    public Suggestions(StringRange range, List<Suggestion> suggestions) {
        this.range = range;
        this.suggestions = suggestions;
    }

    public StringRange getRange() {
        return range;
    }

    public List<Suggestion> getList() {
        return suggestions;
    }

    public boolean isEmpty() {
        return suggestions.isEmpty();
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    public static Suggestions merge(String command, Collection<Suggestions> input) {
        Map<String, Suggestion> texts = new LinkedHashMap<>();
        int start = Integer.MAX_VALUE, end = Integer.MIN_VALUE;
        for (Suggestions s : input) {
            for (Suggestion one : s.getList()) {
                // Duplicates are dropped by text alone, first kept, and each keeps its own range;
                // brigadier widens each to the merged range before removing equal ones.
                texts.putIfAbsent(one.getText(), one);
                start = Math.min(start, one.getRange().getStart());
                end = Math.max(end, one.getRange().getEnd());
            }
        }
        if (texts.isEmpty()) return EMPTY;
        List<Suggestion> list = new ArrayList<>(texts.values());
        list.sort((a, b) -> a.getText().compareToIgnoreCase(b.getText()));
        return new Suggestions(new StringRange(start, end), list);
    }

    @Override
    public String toString() {
        return "Suggestions" + suggestions;
    }
}
