// Stand-in for the agent library's object server: a registry of managed objects by OID, no SNMP protocol.
package org.snmp4j.agent;

import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.smi.OID;

public class DefaultMOServer {
    private final Map<OID, ManagedObject> objects = new TreeMap<>();

    public synchronized void register(ManagedObject mo) {
        objects.put(mo.getOid(), mo);
    }

    /**
     * Returns the object registered under the OID, or null. There is one context and no locking
     * in process, so context and lock are not used.
     */
    public synchronized ManagedObject getManagedObject(OID oid, String context, boolean lock) {
        return objects.get(oid);
    }
}
