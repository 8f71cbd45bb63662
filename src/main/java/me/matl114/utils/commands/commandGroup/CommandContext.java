package me.matl114.utils.commands.commandGroup;

import java.util.List;
import java.util.function.Consumer;

import me.matl114.utils.commands.params.SimpleCommandArgs;

/** What a command runs, given its arguments. */
@FunctionalInterface
public interface CommandContext {
    void execute(Arguments arguments);

    static CommandContext run(Runnable action) {
        return arguments -> action.run();
    }

    static CommandContext run(Consumer<Arguments> action) {
        return action::accept;
    }

    /** A command's words after its name, read in order against its declared arguments. */
    final class Arguments {
        private final List<SimpleCommandArgs> declared;
        private final List<String> words;
        private int next;

        public Arguments(List<SimpleCommandArgs> declared, List<String> words) {
            this.declared = declared;
            this.words = words;
        }

        /** The next word; a missing one fails the command with the argument's name. */
        public String nextNonnullString() {
            if (next >= words.size()) {
                String name = next < declared.size() ? declared.get(next).name() : "argument";
                throw new CommandException("Missing argument: <" + name + ">");
            }
            return words.get(next++);
        }
    }

    /** Ends a command with a message for its user. */
    final class CommandException extends RuntimeException {
        public CommandException(String message) {
            super(message);
        }
    }
}
