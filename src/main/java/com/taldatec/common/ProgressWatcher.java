/*
 * A progress monitor for long tasks, scaled from 0 to 100 and shown relative to the given parent.
 */
package com.taldatec.common;

import java.awt.Component;

import javax.swing.ProgressMonitor;

/**
 * Shows the progress of a long task, from 0 to 100.
 */
public class ProgressWatcher extends ProgressMonitor {

    public ProgressWatcher(Component parent, String message) {
        // Passes null as the note, so only the message is shown.
        super(parent, message, null, 0, 100);
    }
}
