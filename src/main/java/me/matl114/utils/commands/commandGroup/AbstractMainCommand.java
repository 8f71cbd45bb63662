package me.matl114.utils.commands.commandGroup;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.matl114.plugins.MainPlugin;
import me.matl114.utils.Debug;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * A command under the mod's chat command, /slimefunhelper NAME .... The words after its name go to
 * the tree built with mainBuilder. A failure is shown in chat in red.
 */
public abstract class AbstractMainCommand {
    private static final Map<String, AbstractMainCommand> COMMANDS = new LinkedHashMap<>();
    private TreeSubCommand root = new TreeSubCommand("");

    public static void register(String name, AbstractMainCommand command) {
        COMMANDS.put(name, command);
    }

    /** Runs a chat command (without its slash) if it is the mod's; returns whether it was. */
    public static boolean dispatch(String commandLine) {
        List<String> words = Arrays.asList(commandLine.trim().split("\\s+"));
        if (!words.get(0).equals(MainPlugin.MOD_ID)) return false;
        try {
            if (words.size() < 2 || !COMMANDS.containsKey(words.get(1))) {
                throw new CommandContext.CommandException("Unknown command. Try: " + String.join(", ", COMMANDS.keySet()));
            }
            COMMANDS.get(words.get(1)).root.execute(words.subList(2, words.size()));
        } catch (CommandContext.CommandException exception) {
            Debug.chat(class_2561.method_43470(exception.getMessage()).method_27692(class_124.field_1061));
        }
        return true;
    }

    protected MainBuilder mainBuilder() {
        return new MainBuilder();
    }

    /** Builds the tree this command runs. */
    protected final class MainBuilder {
        private String name = "";

        public MainBuilder name(String name) {
            this.name = name;
            return this;
        }

        public TreeSubCommand build() {
            root = new TreeSubCommand(name);
            return root;
        }
    }
}
