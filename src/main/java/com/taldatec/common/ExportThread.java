/*
 * Exports modules on its own thread. It saves the chosen folder in the config and turns the
 * licence text into SMI comment lines. It then writes each selected module's source from the
 * repository to name.mib in that folder, reports the count or the first error, and finally runs
 * the optional callback.
 */
package com.taldatec.common;

import com.taldatec.repository.RepositoryManager;
import com.taldatec.util.UserConfigFile;
import com.taldatec.util.gui.ErrorDialog;
import com.taldatec.util.gui.ErrorTextPanel;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JOptionPane;

/**
 * Writes the chosen modules' SMI source into the export folder, one file per module, headed by
 * the licence text as SMI comment lines.
 */
public class ExportThread extends Thread {
    private final Component parent;
    private final Frame owner;
    private final UserConfigFile config;
    private final RepositoryManager repositoryManager;
    private final ExportPanel exportPanel;
    private final String licenseText;
    private final Runnable onFinish;

    /**
     * @param parent shows the result
     * @param owner owns the error dialog
     * @param onFinish runs after the export, or null
     */
    public ExportThread(Component parent, Frame owner, UserConfigFile config, RepositoryManager repositoryManager,
            ExportPanel exportPanel, String licenseText, Runnable onFinish) {
        this.parent = parent;
        this.owner = owner;
        this.config = config;
        this.repositoryManager = repositoryManager;
        this.exportPanel = exportPanel;
        this.licenseText = licenseText;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        File dir = new File(exportPanel.getExportPath());
        // The folder is saved before any write, so it is kept even when the export fails.
        config.put("agenpro.export.path", dir.getPath());
        // (?m)^ matches at the start of every line, so "A\nB" becomes "-- A\n-- B\n"; an empty
        // licence gives no header.
        String header = licenseText.isEmpty() ? "" : licenseText.replaceAll("(?m)^", "-- ") + "\n";
        int count = 0;
        try {
            for (String name : exportPanel.getSelectedModules()) {
                // Files.writeString writes UTF-8 and replaces any existing file of the same name.
                Files.writeString(new File(dir, name + ".mib").toPath(),
                        header + repositoryManager.loadModule(name).getSource());
                count++;
            }
            // Reached only if every module was written; the first IOException stops the loop, and
            // files already written remain.
            JOptionPane.showMessageDialog(parent, count + " MIB module(s) exported to " + dir, "Export",
                    JOptionPane.INFORMATION_MESSAGE);
        }
        catch (IOException ex) {
            new ErrorDialog(owner, "Export Error", true, false, new ErrorTextPanel(new String[] {
                ex.getMessage()})).setVisible(true);
        }
        // Runs on this thread after both success and failure.
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
