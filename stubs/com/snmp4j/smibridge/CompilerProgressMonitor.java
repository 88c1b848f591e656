// Stand-in for the compiler's progress monitor: a plain progress monitor over the files.
package com.snmp4j.smibridge;

import java.awt.Component;

import javax.swing.ProgressMonitor;

public class CompilerProgressMonitor extends ProgressMonitor {

    public CompilerProgressMonitor(Component parent) {
        super(parent, "Compiling MIB files...", "", 0, 1);
    }
}
