/*
 * A name-only handle for a stored module; toString returns the name, so an array prints as
 * "[A-MIB, B-MIB]".
 */
package com.taldatec.smiparser;

/**
 * A module stored in the repository.
 */
public class ModuleInfo {
    private final String name;

    public ModuleInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
