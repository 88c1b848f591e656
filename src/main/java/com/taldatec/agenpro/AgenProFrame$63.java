/*
 * Export dialog: apply checks the export path through ok and, when it names a directory, runs the
 * export on the calling thread through a direct run call.
 */
package com.taldatec.agenpro;

import com.taldatec.common.ExportThread;
import com.taldatec.common.StandardDialog;
import com.taldatec.util.gui.ErrorDialog;
import com.taldatec.util.gui.ErrorTextPanel;

import java.awt.Frame;
import java.io.File;

final class AgenProFrame$63 extends StandardDialog{
	private AgenProFrame frame;
	AgenProFrame$63(AgenProFrame frame,
			Frame owner, String title, boolean isPrimaryWizard,
			boolean isLastPage, boolean acceptsCaps) {
		super(owner, title, true, true, true);
		this.frame = frame;
	}
	@Override
	public boolean apply() {
		if (ok()) {
			new ExportThread(frame, frame, frame.config,
						frame.repositoryManager,
						frame.exportPanel,
						frame.getLicenseText(),
						null).run();
		}
		// False is returned whether or not the export ran.
		return false;
	}


	@Override
	public boolean ok() {
		File f = new File(frame.exportPanel.getExportPath());
		// A path that does not exist, or that names a regular file, fails this check. The user
		// then sees an error dialog placed over this dialog, and false is returned.
		if (!f.isDirectory()) {
			ErrorTextPanel errorPanel =
				new ErrorTextPanel(new String[] {
				"The specified path '"+frame.exportPanel.getExportPath()+"'",
				"is not a directory!"});
			ErrorDialog error =
				new ErrorDialog(frame,
						"Invalid Export Directory",
						true,
						false, errorPanel);
			error.setLocationRelativeTo(this);
			error.setVisible(true);
			return false;
		}
		return true;
	}
}
