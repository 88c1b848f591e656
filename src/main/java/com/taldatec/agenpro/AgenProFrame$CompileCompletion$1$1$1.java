/*
 * Last step of a compile, queued on the event thread by the worker. It closes the progress
 * monitor, shows the results in the log panel, refreshes the frame and shows a summary.
 */
package com.taldatec.agenpro;

import com.snmp4j.smi.CompilationResult;
import com.snmp4j.smibridge.CompilerProgressMonitor;

import java.text.MessageFormat;
import java.util.List;

import javax.swing.JOptionPane;

final class AgenProFrame$CompileCompletion$1$1$1 implements Runnable {
	private CompilerProgressMonitor monitor;
	private List results;
	private AgenProFrame$CompileCompletion$1$1 outer;

	AgenProFrame$CompileCompletion$1$1$1(
		AgenProFrame$CompileCompletion$1$1 outer,
		CompilerProgressMonitor monitor,
		List results) {
		this.outer = outer;
		this.monitor = monitor;
		this.results = results;
	}

	@Override
	public void run() {
		monitor.close();
		outer.outer.logPanel.setCompilationResults(results);
		outer.outer.outer.frame.refresh();
		// For 3 results with 1 failed file the text reads "Compilation finished. 1 out of 3 files
		// have errors." The choice picks "file has" only when there is exactly one result.
		JOptionPane.showMessageDialog(outer.outer.outer.frame,
				MessageFormat.format(
				"Compilation finished. "+
				"{1} out of {0} {0,choice,0#files have|1#file has|1<files have} errors.",
				results.size(),
				CompilationResult.getFailedFiles(results).size()),
				"Compilation Finished",
				JOptionPane.INFORMATION_MESSAGE);
	}
}
