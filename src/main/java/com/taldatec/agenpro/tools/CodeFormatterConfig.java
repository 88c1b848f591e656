/*
 * Holds one code formatter entry: a display name, a shell command and a flag marking it as
 * built-in. Equality and hashing use only the name, so list lookups treat two entries with the
 * same name as one, whatever their command or flag.
 */
package com.taldatec.agenpro.tools;

public class CodeFormatterConfig {

    private final String name;
    private final String command;

    private final boolean builtIn;

    public CodeFormatterConfig(String name, String command) {
        this(name, command, false);
    }

    public CodeFormatterConfig(String name, String command, boolean builtIn) {
        this.name = name;
        this.command = command;
        this.builtIn = builtIn;
    }

    public String getName() {
        return name;
    }

    public String getCommand() {
        return command;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Matching by name alone is what lets a newly typed entry find an existing one with indexOf.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CodeFormatterConfig that = (CodeFormatterConfig) o;

        return getName().equals(that.getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }
}
