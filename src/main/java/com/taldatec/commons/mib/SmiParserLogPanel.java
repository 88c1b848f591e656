/*
 * A read-only, scrolled text area that keeps the last compilation result list and shows it as
 * formatted by SmiEditorPanel.getCompilerLogText.
 */
package com.taldatec.commons.mib;

import com.taldatec.commons.mib.editor.SmiEditorPanel;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the compiler's results.
 */
public class SmiParserLogPanel extends JPanel {
    private final JTextArea logArea = new JTextArea(10, 60);
    private List results;

    public SmiParserLogPanel() {
        super(new BorderLayout());
        logArea.setEditable(false);
        add(new JScrollPane(logArea));
    }

    /**
     * The list is stored as given, so the getter returns the same object. It must not be null,
     * because the formatter iterates it.
     */
    public void setCompilationResults(List results) {
        this.results = results;
        logArea.setText(SmiEditorPanel.getCompilerLogText(results));
    }

    public List getCompilationResults() {
        return results;
    }
}
