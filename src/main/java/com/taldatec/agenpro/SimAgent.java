/*
 * Builds an in-process SNMP object server from the loaded modules. The first pass picks out
 * OBJECT-TYPE definitions and registers a table for each whose syntax begins with "SEQUENCE OF".
 * The second pass registers each object outside a table as a scalar with instance ".0", and fills
 * each table column from the data keys under that column. Values come from the data text, or
 * default to 0 or "" by syntax.
 */
package com.taldatec.agenpro;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.snmp4j.agent.DefaultMOServer;
import org.snmp4j.agent.ManagedObject;
import org.snmp4j.agent.mo.DefaultMOTable;
import org.snmp4j.model.mapper.VariableBindingMapper;
import org.snmp4j.smi.OID;

/**
 * The simulation agent: serves the loaded modules' scalars and tables in process, with their
 * values from the simulation data (instance OID = value text).
 */
public class SimAgent {
    private final DefaultMOServer server = new DefaultMOServer();

    public SimAgent(MIBRepository repository, Properties data) {
        VariableBindingMapper mapper = new VariableBindingMapper();
        List<MIBObject> objects = new ArrayList<>();
        List<OID> tables = new ArrayList<>();
        for (Iterator it = repository.modulesIterator(); it.hasNext();) {
            for (Enumeration e = ((MIBModule) it.next()).objects(); e.hasMoreElements();) {
                MIBObject obj = (MIBObject) e.nextElement();
                // Only OBJECT-TYPE definitions are served; other macros are skipped entirely.
                if ("OBJECT-TYPE".equals(obj.getMacro())) {
                    objects.add(obj);
                    if (obj.getSyntax() != null && obj.getSyntax().startsWith("SEQUENCE OF")) {
                        tables.add(obj.getOid());
                        // Tables are registered in the first pass so the second pass can look them
                        // up by OID.
                        server.register(new DefaultMOTable(obj.getOid()));
                    }
                }
            }
        }
        for (MIBObject obj : objects) {
            OID oid = obj.getOid();
            // The first registered table whose OID prefixes this object's OID is chosen; a table
            // also matches itself, so it is never registered as a scalar.
            OID table = tables.stream().filter(oid::startsWith).findFirst().orElse(null);
            if (table == null) {
                ManagedObject mo = new ManagedObject(oid);
                // A scalar's only instance is its OID plus ".0", and that instance text is also
                // its data key.
                String instance = oid + ".0";
                mo.getValues().put(new OID(instance), value(mapper, obj, data.getProperty(instance)));
                server.register(mo);
            }
            else if (oid.size() == table.size() + 2) {
                // The trailing dot keeps column ….1.2 from taking keys of column ….1.20.
                String column = oid + ".";
                for (String key : data.stringPropertyNames()) {
                    if (key.startsWith(column)) {
                        // Every data key under the column is stored in the table registered above,
                        // with the full key as the instance OID.
                        server.getManagedObject(table, null, false).getValues()
                                .put(new OID(key), value(mapper, obj, data.getProperty(key)));
                    }
                }
            }
        }
    }

    /** The text as a value of the object's syntax; without a text 0 or "". */
    private static Object value(VariableBindingMapper mapper, MIBObject obj, String text) {
        // The \b makes "INTEGER (0..10)" match but not "Integer32Foo". Matching syntaxes get a
        // Long 0, and all others an empty string.
        Object zero = obj.getSyntax() != null && obj.getSyntax().matches(
                "(INTEGER|Integer32|Unsigned32|Counter32|Counter64|Gauge32|TimeTicks)\\b.*") ? (Object) 0L : "";
        // Without data text the zero value is returned itself; otherwise the mapper receives the
        // zero value along with the text.
        return text == null ? zero : mapper.toValue(zero, text);
    }

    public DefaultMOServer getServer() {
        return server;
    }
}
