// Stand-in for the MIB compiler's option types, as the compile calls pass them.
package com.snmp4j.smi;

public class SmiCompiler {

    /** Where compiled modules go. */
    public enum TargetMode { storeIntoRepositoryAndLoad }

    /** How strictly the SMI rules are checked; the stand-in parser has one level. */
    public enum Strictness { lenient }
}
