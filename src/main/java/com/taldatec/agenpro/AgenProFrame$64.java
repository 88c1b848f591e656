/*
 * Lets the user delete MIB modules. It scans the repository under a progress watcher and shows a
 * deletion dialog for the module list. It then queues AgenProFrame$64$1 on the event thread to
 * unload the chosen modules.
 */
package com.taldatec.agenpro;

import com.taldatec.common.MIBDeletionDialog;
import com.taldatec.common.ProgressWatcher;
import com.taldatec.smiparser.ModuleInfo;

import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

final class AgenProFrame$64 implements Runnable {
	 final AgenProFrame frame;
	AgenProFrame$64(AgenProFrame frame) {
		this.frame = frame;
	}
	@Override
	public void run() {
		ProgressWatcher pw = new ProgressWatcher(frame,
				"Scanning available MIB modules...");
		try {
			ModuleInfo[] moduleInfos =
				frame.repositoryManager.getModuleInfos(pw);
			// The watcher is closed before the null check, so it is closed even when the scan
			// returns nothing. The catch below closes it on an IOException.
			pw.close();
			if (moduleInfos == null) {
				return;
			}
			MIBDeletionDialog dialog = new MIBDeletionDialog(
					null, frame, moduleInfos, frame.repositoryManager,
					frame, "Delete MIBs");
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
			SwingUtilities.invokeLater(new AgenProFrame$64$1(this, dialog.getModules()));
		}
		catch (IOException iox) {
			pw.close();
			JOptionPane.showMessageDialog(frame,
					"Invalid MIB Repository: "+iox.getMessage(),
					"MIB Repository Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
