/*
 * Places the given ErrorTextPanel above a single OK button that disposes the dialog. Resizability
 * is set before pack sizes the window to its content.
 */
package com.taldatec.util.gui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A dialog that shows an error panel and an OK button.
 */
public class ErrorDialog extends JDialog {

    public ErrorDialog(Frame owner, String title, boolean modal, boolean resizable, ErrorTextPanel panel) {
        super(owner, title, modal);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        add(panel, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setResizable(resizable);
        pack();
    }
}
