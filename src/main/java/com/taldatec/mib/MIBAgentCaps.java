/*
 * A MIB object fixed to the AGENT-CAPABILITIES macro, with a null syntax.
 */
package com.taldatec.mib;

/**
 * An AGENT-CAPABILITIES statement.
 */
public class MIBAgentCaps extends MIBObject {
    private static final long serialVersionUID = 1L;

    public MIBAgentCaps(String moduleName, String name, ObjectID oid) {
        super(moduleName, name, oid, "AGENT-CAPABILITIES", null);
    }
}
