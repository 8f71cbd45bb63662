/*
 * Names a command's argument for usage lines and missing-argument messages; the builder uses "arg"
 * when name is never called.
 */
package me.matl114.utils.commands.params;

/** One named argument of a command. */
public record SimpleCommandArgs(String name) {
    public static Builder argumentBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String name = "arg";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public SimpleCommandArgs build() {
            return new SimpleCommandArgs(name);
        }
    }
}
