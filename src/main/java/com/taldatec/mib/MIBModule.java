/*
 * A serializable holder for a module's name, SMI source text and objects in the order added.
 * RepositoryManager writes and reads it as a single object.
 */
package com.taldatec.mib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * A compiled MIB module: its SMI source text and its objects in definition order.
 */
public class MIBModule implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String source;
    /**
     * Duplicates are kept, and MIBRepository lookups return the first match in this order.
     */
    private final List<MIBObject> objects = new ArrayList<>();

    public MIBModule(String name, String source) {
        this.name = name;
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public void addObject(MIBObject object) {
        objects.add(object);
    }

    /**
     * The enumeration reads this list directly, so adding objects while enumerating is not
     * supported.
     */
    public Enumeration objects() {
        return Collections.enumeration(objects);
    }

    @Override
    public String toString() {
        return name;
    }
}
