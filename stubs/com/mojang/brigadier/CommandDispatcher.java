// Stand-in for brigadier (not served here): only what shinobiblock calls.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return (LiteralCommandNode<S>) root.getChild(build.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parsed<S> parsed = parseNodes(root, reader, new LinkedHashMap<>(), source);
        Command<S> command = parsed.node.getCommand();
        if (command == null) {
            StringReader end = new StringReader(input);
            end.setCursor(input.length());
            // Brigadier itself reports only "Unknown command" here; this text is Minecraft's chat
            // wording.
            throw CommandSyntaxException.at("Unknown or incomplete command, see below for error", end);
        }
        return command.run(new CommandContext<>(source, input, parsed.arguments, command, parsed.node));
    }

    private record Parsed<S>(CommandNode<S> node, Map<String, Object> arguments) {
    }

    private Parsed<S> parseNodes(CommandNode<S> node, StringReader original, Map<String, Object> arguments, S source) throws CommandSyntaxException {
        int cursor = original.getCursor();
        List<CommandSyntaxException> errors = new ArrayList<>();
        // Returns the first child whose subtree reads the whole input, and follows no redirects;
        // brigadier keeps every parsed candidate, ranks them and honors redirects.
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(original.getString());
            reader.setCursor(cursor);
            Map<String, Object> args = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, args);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw CommandSyntaxException.at("Expected whitespace to end one argument, but found trailing data", reader);
                }
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            if (!reader.canRead()) return new Parsed<>(child, args);
            if (reader.getRemaining().length() < 2) {
                errors.add(CommandSyntaxException.at("Incorrect argument for command", reader));
                continue;
            }
            reader.skip();
            try {
                return parseNodes(child, reader, args, source);
            } catch (CommandSyntaxException e) {
                errors.add(e);
            }
        }
        if (errors.size() == 1) throw errors.get(0);
        throw CommandSyntaxException.at(node == root ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command", original);
    }

    /** Suggestions for the last word of the input, from the nodes the source may use. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Brigadier's version takes ParseResults rather than raw text and a source, and suggests
        // only for the node under the cursor.
        List<Suggestions> found = new ArrayList<>();
        suggest(root, new StringReader(input), new LinkedHashMap<>(), source, found);
        return CompletableFuture.completedFuture(Suggestions.merge(input, found));
    }

    private void suggest(CommandNode<S> node, StringReader original, Map<String, Object> arguments, S source, List<Suggestions> found) {
        int cursor = original.getCursor();
        String input = original.getString();
        boolean lastWord = input.indexOf(' ', cursor) < 0;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (lastWord || child instanceof ArgumentCommandNode<?, ?> a && a.getType() instanceof StringArgumentType t
                    && t.getType() == StringArgumentType.StringType.GREEDY_PHRASE) {
                try {
                    CommandContext<S> ctx = new CommandContext<>(source, input, arguments, child.getCommand(), child);
                    found.add(child.listSuggestions(ctx, new SuggestionsBuilder(input, cursor)).join());
                } catch (CommandSyntaxException ignored) {
                }
            }
            StringReader reader = new StringReader(input);
            reader.setCursor(cursor);
            Map<String, Object> args = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, args);
            } catch (CommandSyntaxException e) {
                continue;
            }
            if (reader.canRead() && reader.peek() == ' ') {
                reader.skip();
                suggest(child, reader, args, source, found);
            }
        }
    }
}
