// Stand-in for the agent library's table: instances are table.1.column.index.
package org.snmp4j.agent.mo;

import org.snmp4j.agent.ManagedObject;
import org.snmp4j.smi.OID;

public class DefaultMOTable extends ManagedObject {

    public DefaultMOTable(OID oid) {
        super(oid);
    }

    /** Removes every column's instance of the row with the given index. */
    public void removeRow(OID index) {
        getValues().keySet().removeIf(instance -> instance.size() == getOid().size() + 2 + index.size()
                && instance.toString().endsWith("." + index));
    }
}
