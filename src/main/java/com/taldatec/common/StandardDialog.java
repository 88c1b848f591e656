/*
 * Puts a right-aligned row of buttons in the south of the content pane, leaving the center for the
 * caller's content. OK and Cancel dispose the dialog only when their overridable hook returns
 * true, so a subclass can veto closing. Apply calls its hook and always leaves the dialog open. As
 * a wizard listener, only the OK button follows the panel's finish state.
 */
package com.taldatec.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A dialog with OK, Apply and Cancel buttons below the content that callers add to its center.
 * As a wizard listener it enables OK as the hosted panel says.
 */
public class StandardDialog extends JDialog implements WizardListener {
    /**
     * Kept as a field so updateWizardState can enable or disable it later; the Apply and Cancel
     * buttons are locals, and nothing changes their state after construction.
     */
    private final JButton okButton = new JButton("OK");

    public StandardDialog(Frame owner, String title, boolean modal, boolean hasApply, boolean hasCancel) {
        super(owner, title, modal);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        okButton.addActionListener(e -> {
            if (ok()) {
                dispose();
            }
        });
        if (hasApply) {
            JButton apply = new JButton("Apply");
            // The boolean returned by apply() is ignored here.
            apply.addActionListener(e -> apply());
            buttons.add(apply);
        }
        if (hasCancel) {
            JButton cancel = new JButton("Cancel");
            cancel.addActionListener(e -> {
                if (cancel()) {
                    dispose();
                }
            });
            buttons.add(cancel);
        }
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /** Applies the changes; returns true when they were applied. */
    public boolean apply() {
        return true;
    }

    /** Returns true when the dialog may close. */
    public boolean ok() {
        return true;
    }

    /** Returns true when the dialog may close. */
    public boolean cancel() {
        return true;
    }

    @Override
    public void updateWizardState(WizardEvent event) {
        okButton.setEnabled(event.isFinishEnabled());
    }
}
