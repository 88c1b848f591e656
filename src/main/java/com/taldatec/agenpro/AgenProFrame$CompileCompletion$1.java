/*
 * Compiler log dialog. Apply clears the old results and starts the compile on a new thread through
 * AgenProFrame$CompileCompletion$1$1. Ok copies the log panel's current results as text to the
 * clipboard and confirms it. Cancel stores the dialog size in the config and closes the importer.
 */
package com.taldatec.agenpro;

import com.taldatec.common.StandardDialog;
import com.taldatec.commons.mib.SmiParserLogPanel;
import com.taldatec.commons.mib.editor.SmiEditorPanel;

import java.awt.Frame;
import java.util.Collections;

import javax.swing.JOptionPane;

final class AgenProFrame$CompileCompletion$1 extends StandardDialog {
	final SmiParserLogPanel logPanel;
	final AgenProFrame.CompileCompletion outer;
	AgenProFrame$CompileCompletion$1(
			AgenProFrame.CompileCompletion outer,
			Frame owner, String title, boolean isPrimaryWizard,
			boolean isLastPage, boolean acceptsCaps,
			SmiParserLogPanel logPanel) {
		super(owner, title, false, true, true);
		this.outer = outer;
		this.logPanel = logPanel;
	}

	@Override
	public boolean apply() {
		// Old results are cleared before the worker starts, so the panel stays empty until the
		// worker posts the new results on the event thread.
		outer.results = null;
		logPanel.setCompilationResults(Collections.emptyList());
		new Thread(new AgenProFrame$CompileCompletion$1$1(this)).start();
		return true;
	}

	@Override
	public boolean ok() {
		String text = SmiEditorPanel.getCompilerLogText(
				logPanel.getCompilationResults());
		AgenProFrame.copyToClipboard(outer.frame, text);
		JOptionPane.showMessageDialog(outer.frame,
				"Compiler Log text copied to clipboard successfully",
				null, JOptionPane.INFORMATION_MESSAGE);
		return false;
	}

	@Override
	public boolean cancel() {
		outer.frame.config.putInteger(
				"agenpro.smi.log.with",
				getWidth());
		outer.frame.config.putInteger(
				"agenpro.smi.log.height",
				getHeight());
		outer.importer.close();
		return true;
	}
}
