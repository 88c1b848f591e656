/*
 * An immutable, serializable record of one MIB definition: the owning module's name, the object's
 * name, its OID, the defining macro, and the SYNTAX text. MIBRepository finds objects by OID or by
 * name, and toString gives the bare name.
 */
package com.taldatec.mib;

import java.io.Serializable;

/**
 * A named object of a MIB module, defined by a macro such as OBJECT-TYPE.
 */
public class MIBObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String moduleName;
    private final String name;
    private final ObjectID oid;
    private final String macro;
    private final String syntax;

    /**
     * @param syntax the SYNTAX text, or null when the macro has none
     */
    public MIBObject(String moduleName, String name, ObjectID oid, String macro, String syntax) {
        this.moduleName = moduleName;
        this.name = name;
        this.oid = oid;
        this.macro = macro;
        this.syntax = syntax;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getName() {
        return name;
    }

    public ObjectID getOid() {
        return oid;
    }

    /** Returns MODULE::name. */
    public String getPrintableOid() {
        return moduleName + "::" + name;
    }

    public String getMacro() {
        return macro;
    }

    public String getSyntax() {
        return syntax;
    }

    @Override
    public String toString() {
        return name;
    }
}
