// Stand-in for brigadier (not served here): only what shinobiblock calls.
package com.mojang.brigadier.context;

import java.util.Map;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;
    private final Command<S> command;
    private final CommandNode<S> node;

    public CommandContext(S source, String input, Map<String, Object> arguments, Command<S> command, CommandNode<S> node) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.command = command;
        this.node = node;
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    public Command<S> getCommand() {
        return command;
    }

    public CommandNode<S> getNode() {
        return node;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // Values sit in the map bare, not wrapped as brigadier's parsed arguments, and a primitive
        // class such as int.class never matches here, unlike brigadier.
        if (clazz == Integer.class && value instanceof Integer || clazz.isInstance(value)) {
            @SuppressWarnings("unchecked") V v = (V) value;
            return v;
        }
        throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName() + ", not " + clazz);
    }
}
