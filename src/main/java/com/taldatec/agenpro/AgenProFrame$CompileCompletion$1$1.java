package com.taldatec.agenpro;

import com.snmp4j.smi.SmiCompiler;
import com.snmp4j.smibridge.CompilerProgressMonitor;

import java.io.IOException;
import java.util.List;

import javax.swing.SwingUtilities;

final class AgenProFrame$CompileCompletion$1$1 implements Runnable {
	final AgenProFrame$CompileCompletion$1 outer;

	AgenProFrame$CompileCompletion$1$1(
		AgenProFrame$CompileCompletion$1 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// This runs on the worker thread started by apply. After a compile the monitor is closed
		// later, on the event thread, together with the summary.
		CompilerProgressMonitor monitor =
			new CompilerProgressMonitor(outer.outer.frame);
		try {
			List results = outer.outer.importer.compile(
					outer.outer.files, monitor,
					SmiCompiler.TargetMode.storeIntoRepositoryAndLoad,
					outer.outer.overwriteMode, SmiCompiler.Strictness.lenient);
			// Results reach the log panel on the event thread, with the summary dialog.
			SwingUtilities.invokeLater(
					new AgenProFrame$CompileCompletion$1$1$1(
					this, monitor, results));
		}
		catch (IOException io) {
			monitor.close();
			AgenProFrame.showIOError(outer.outer.frame, io);
		}
	}
}
