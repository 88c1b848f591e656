/*
 * Lays out one label per line in a single-column grid with a 10-pixel margin, so each message line
 * gets a row of equal height.
 */
package com.taldatec.util.gui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel that shows the lines of an error message.
 */
public class ErrorTextPanel extends JPanel {

    public ErrorTextPanel(String[] lines) {
        super(new java.awt.GridLayout(lines.length, 1));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (String line : lines) {
            add(new JLabel(line));
        }
    }
}
