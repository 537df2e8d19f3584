// Stand-in for Brigadier's CommandDispatcher: the command tree, run and completed word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    // input is the command line without its slash
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source, input, new HashMap<>());
        Command<S> command = walk(context, input).command;
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return command.run(context);
    }

    // what is offered for the last word of input
    public List<String> suggestions(String input, S source) throws CommandSyntaxException {
        int space = input.lastIndexOf(' ');
        String last = input.substring(space + 1);
        CommandContext<S> context = new CommandContext<>(source, input, new HashMap<>());
        SuggestionsBuilder builder = new SuggestionsBuilder(last, new ArrayList<>());
        for (ArgumentBuilder<S, ?> child : walk(context, input.substring(0, Math.max(space, 0))).children.values()) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null && child.name.startsWith(last)) builder.suggest(child.name);
            // the provider gets the arguments before the word being typed
            if (child.suggestions != null) child.suggestions.getSuggestions(context, builder);
        }
        return builder.list();
    }

    // Each word leads to the literal child of its name, else to the argument child, whose value goes
    // to the context. Children whose requirement refuses the source are as if absent.
    private ArgumentBuilder<S, ?> walk(CommandContext<S> context, String text) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String rest = text.isEmpty() ? null : text; rest != null; ) {
            int space = rest.indexOf(' ');
            String word = space < 0 ? rest : rest.substring(0, space);
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.children.values()) {
                if (!child.requirement.test(context.getSource())) continue;
                if (child.type == null && child.name.equals(word)) {
                    next = child;
                    break;
                }
                // Only the first argument child is tried; Brigadier tries each and keeps the best
                // parse.
                if (child.type != null && next == null) next = child;
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command");
            if (next.type != null && next.type.greedy()) {
                word = rest;
                space = -1;
            }
            if (next.type != null) context.arguments().put(next.name, next.type.parse(word));
            rest = space < 0 ? null : rest.substring(space + 1);
            node = next;
        }
        return node;
    }
}
