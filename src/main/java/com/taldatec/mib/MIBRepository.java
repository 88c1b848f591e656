package com.taldatec.mib;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The loaded MIB modules, in load order.
 */
public class MIBRepository {
    private final Map<String, MIBModule> modules = new LinkedHashMap<>();

    public synchronized Iterator modulesIterator() {
        return new LinkedHashMap<>(modules).values().iterator();
    }

    /** Adds the module, replacing a loaded one of the same name. */
    public synchronized void addModule(MIBModule module) {
        modules.remove(module.getName());
        modules.put(module.getName(), module);
    }

    public synchronized void removeModule(String name) {
        modules.remove(name);
    }

    public MIBObject getObject(ObjectID oid) {
        return find(oid.toString(), true);
    }

    /** Returns the first loaded object with the given name, or null. */
    public MIBObject getObject(String name) {
        return find(name, false);
    }

    private MIBObject find(String key, boolean byOid) {
        for (Iterator it = modulesIterator(); it.hasNext();) {
            for (Enumeration e = ((MIBModule) it.next()).objects(); e.hasMoreElements();) {
                MIBObject obj = (MIBObject) e.nextElement();
                if (key.equals(byOid ? obj.getOid().toString() : obj.getName())) {
                    return obj;
                }
            }
        }
        return null;
    }
}
