/*
 * An OID subclass for MIB objects, built from dotted text such as "1.3.6.1.4.1.4711.3".
 */
package com.taldatec.mib;

import org.snmp4j.smi.OID;

/**
 * The object identifier of a MIB object.
 */
public class ObjectID extends OID {
    private static final long serialVersionUID = 1L;

    public ObjectID(String oid) {
        super(oid);
    }
}
