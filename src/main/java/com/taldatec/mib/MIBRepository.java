/*
 * Keeps the loaded modules keyed by name in load order and finds objects by scanning modules, then
 * their objects, in that order. The earliest loaded module therefore wins when two define the same
 * name or OID. Changes are synchronized; lookups iterate a copy.
 */
package com.taldatec.mib;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The loaded MIB modules, in load order.
 */
public class MIBRepository {
    private final Map<String, MIBModule> modules = new LinkedHashMap<>();

    public synchronized Iterator modulesIterator() {
        // Iterates a copy taken under the lock, so later adds or removes do not affect an
        // iteration in progress.
        return new LinkedHashMap<>(modules).values().iterator();
    }

    /** Adds the module, replacing a loaded one of the same name. */
    public synchronized void addModule(MIBModule module) {
        // Removing first moves a replaced module to the end of the load order; put alone would
        // keep its old position.
        modules.remove(module.getName());
        modules.put(module.getName(), module);
    }

    public synchronized void removeModule(String name) {
        modules.remove(name);
    }

    public MIBObject getObject(ObjectID oid) {
        // Compares by OID value in a linear scan over every loaded object.
        return find(obj -> obj.getOid().equals(oid));
    }

    /** Returns the first loaded object with the given name, or null. */
    public MIBObject getObject(String name) {
        return find(obj -> obj.getName().equals(name));
    }

    private MIBObject find(Predicate<MIBObject> test) {
        for (Iterator it = modulesIterator(); it.hasNext();) {
            for (Enumeration e = ((MIBModule) it.next()).objects(); e.hasMoreElements();) {
                MIBObject obj = (MIBObject) e.nextElement();
                if (test.test(obj)) {
                    return obj;
                }
            }
        }
        return null;
    }
}
