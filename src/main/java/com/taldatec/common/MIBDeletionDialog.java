/*
 * A modal dialog listing the repository's modules. Delete removes each selected module through the
 * repository manager, records the names that were removed and closes the dialog. Cancel closes it
 * without recording anything. Because the dialog is application-modal, the caller can read
 * getModules once setVisible returns.
 */
package com.taldatec.common;

import com.taldatec.repository.RepositoryManager;
import com.taldatec.smiparser.ModuleInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A modal list of the stored modules; Delete removes the chosen ones from the repository.
 */
public class MIBDeletionDialog extends JDialog {
    private final JList<ModuleInfo> list;
    /**
     * Stays null unless Delete is pressed, which is how getModules tells a cancel apart from an
     * empty deletion.
     */
    private List<String> modules;

    /**
     * @param dialogOwner the owning dialog, or null to be owned by the frame
     * @param frame the owning frame
     * @param parent shows the deletion errors
     */
    public MIBDeletionDialog(Dialog dialogOwner, Frame frame, ModuleInfo[] moduleInfos,
            RepositoryManager repositoryManager, Component parent, String title) {
        // An owning dialog takes precedence over the frame; application modality blocks the other
        // windows and the caller's setVisible.
        super(dialogOwner != null ? dialogOwner : frame, title, ModalityType.APPLICATION_MODAL);
        list = new JList<>(moduleInfos);
        JButton delete = new JButton("Delete");
        delete.addActionListener(e -> {
            // A fresh list on every press, so only the current press is reported.
            modules = new ArrayList<>();
            for (ModuleInfo info : list.getSelectedValuesList()) {
                try {
                    repositoryManager.deleteModule(info.getName());
                    // The name is added only after deleteModule returns, so modules that failed to
                    // delete are excluded.
                    modules.add(info.getName());
                }
                catch (IOException ex) {
                    // Each failure is reported on its own, and the loop goes on with the remaining
                    // modules.
                    JOptionPane.showMessageDialog(parent, ex.getMessage(), title, JOptionPane.ERROR_MESSAGE);
                }
            }
            // The dialog closes even when some deletions failed.
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(delete);
        buttons.add(cancel);
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setSize(300, 400);
    }

    /** Returns the names of the deleted modules, or null when cancelled. */
    public List getModules() {
        return modules;
    }
}
