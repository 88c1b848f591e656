// Stand-in for the agent library's managed object: an OID and its instance values, held in process.
package org.snmp4j.agent;

import java.util.SortedMap;
import java.util.TreeMap;

import org.snmp4j.smi.OID;

public class ManagedObject {
    private final OID oid;
    private final SortedMap<OID, Object> values = new TreeMap<>();

    public ManagedObject(OID oid) {
        this.oid = oid;
    }

    public OID getOid() {
        return oid;
    }

    /** The live instance values, by instance OID. */
    public SortedMap<OID, Object> getValues() {
        return values;
    }
}
