package me.matl114.utils.commands.commandGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import me.matl114.utils.commands.params.SimpleCommandArgs;

/** A command that runs its executor with the words after its name. */
public class SubCommand {
    protected final String name;
    protected final List<SimpleCommandArgs> args;
    private CommandContext executor = arguments -> {};

    protected SubCommand(String name, List<SimpleCommandArgs> args) {
        this.name = name;
        this.args = List.copyOf(args);
    }

    public String getName() {
        return name;
    }

    public SubCommand executor(CommandContext executor) {
        this.executor = executor;
        return this;
    }

    public void execute(List<String> words) {
        executor.execute(new CommandContext.Arguments(args, words));
    }

    /** The usage line: the name and each argument in angle brackets. */
    public String usage() {
        StringBuilder usage = new StringBuilder(name);
        args.forEach(arg -> usage.append(" <").append(arg.name()).append('>'));
        return usage.toString();
    }

    public static Builder taskBuilder() {
        return new Builder();
    }

    /** Builds a sub-command of a TreeSubCommand; complete adds it and returns to the tree. */
    public static class Builder {
        private String name = "";
        private final List<SimpleCommandArgs> args = new ArrayList<>();
        private final List<Consumer<SubCommand>> post = new ArrayList<>();
        TreeSubCommand parent;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder arg(SimpleCommandArgs arg) {
            args.add(arg);
            return this;
        }

        /** Runs on the command once it is built, as to set its executor. */
        public Builder post(Consumer<SubCommand> action) {
            post.add(action);
            return this;
        }

        public TreeSubCommand complete() {
            SubCommand command = new SubCommand(name, args);
            post.forEach(action -> action.accept(command));
            parent.add(command);
            return parent;
        }
    }
}
