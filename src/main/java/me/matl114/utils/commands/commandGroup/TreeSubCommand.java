/*
 * Routes a command's words down a tree: execute takes the first word as a child's name and passes
 * the rest on to that child, which may itself be a tree.
 */
package me.matl114.utils.commands.commandGroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** A command whose first word picks one of its sub-commands. */
public class TreeSubCommand extends SubCommand {
    private final Map<String, SubCommand> children = new LinkedHashMap<>();

    public TreeSubCommand(String name) {
        super(name, List.of());
    }

    /**
     * Gives the builder the tree that its complete call adds the command to; call this before
     * complete.
     */
    public SubCommand.Builder subBuilder(SubCommand.Builder builder) {
        builder.parent = this;
        return builder;
    }

    /**
     * A later command with the same name replaces the earlier one but keeps its place in usage
     * order.
     */
    void add(SubCommand command) {
        children.put(command.getName(), command);
    }

    @Override
    public void execute(List<String> words) {
        if (words.isEmpty()) {
            throw new CommandContext.CommandException("Usage: " + usage());
        }
        SubCommand child = children.get(words.get(0));
        if (child == null) {
            throw new CommandContext.CommandException("Unknown sub-command: " + words.get(0) + ". Usage: " + usage());
        }
        child.execute(words.subList(1, words.size()));
    }

    @Override
    public String usage() {
        // A tree named find with children a <x> and b gives "find [a <x> | b]"; the root, named
        // "", gives only the brackets.
        return (name.isEmpty() ? "" : name + " ") + children.values().stream().map(SubCommand::usage)
            .collect(Collectors.joining(" | ", "[", "]"));
    }
}
