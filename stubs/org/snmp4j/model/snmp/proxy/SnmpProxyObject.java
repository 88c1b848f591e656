// Stand-in for the model library's proxy object: an object's instances read from the in-process agent.
package org.snmp4j.model.snmp.proxy;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.snmp4j.agent.DefaultMOServer;
import org.snmp4j.agent.ManagedObject;
import org.snmp4j.model.mapper.VariableBindingMapper;
import org.snmp4j.smi.OID;

public class SnmpProxyObject {
    private final OID oid;
    private DefaultMOServer server;
    private String context;
    private VariableBindingMapper mapper;
    private SortedMap<OID, Object> values = new TreeMap<>();
    private final Map<OID, String> edits = new HashMap<>();

    public SnmpProxyObject(OID oid) {
        this.oid = oid;
    }

    public OID getOid() {
        return oid;
    }

    /** Reads the object's instances below the upper bound (all when null); pending edits are dropped. */
    public void reload(DefaultMOServer server, String context, VariableBindingMapper mapper, OID upperBound) {
        this.server = server;
        this.context = context;
        this.mapper = mapper;
        ManagedObject mo = server.getManagedObject(oid, context, false);
        values = new TreeMap<>(mo == null ? Map.of() : mo.getValues());
        if (upperBound != null) {
            values = new TreeMap<>(values.headMap(upperBound));
        }
        edits.clear();
    }

    /** The instance values with the pending edits as text. */
    public SortedMap<OID, Object> getValues() {
        SortedMap<OID, Object> current = new TreeMap<>(values);
        current.putAll(edits);
        return current;
    }

    /** Keeps an edit until the next commit. */
    public void setValue(OID instance, String text) {
        edits.put(instance, text);
    }

    /** Writes the pending edits into the agent; none is written when one does not convert. */
    public void commit() {
        Map<OID, Object> converted = new HashMap<>();
        edits.forEach((instance, text) -> converted.put(instance, mapper.toValue(values.get(instance), text)));
        ManagedObject mo = server.getManagedObject(oid, context, true);
        mo.getValues().putAll(converted);
        values.putAll(converted);
        edits.clear();
    }
}
