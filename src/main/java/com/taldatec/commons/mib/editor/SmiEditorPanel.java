/*
 * Stacks a monospaced SMI text area over an SmiParserLogPanel in a vertical split. It also formats
 * compiler results into the log text. The two fields are package-private so SmiEditorDialog can
 * read and set them directly.
 */
package com.taldatec.commons.mib.editor;

import com.snmp4j.smi.CompilationResult;
import com.taldatec.commons.mib.SmiParserLogPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * The SMI text and the compiler log below it.
 */
public class SmiEditorPanel extends JPanel {
    final JTextArea textArea = new JTextArea(25, 80);
    final SmiParserLogPanel logPanel = new SmiParserLogPanel();

    public SmiEditorPanel() {
        super(new BorderLayout());
        textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(textArea), logPanel);
        // On resize, 80% of the extra height goes to the text area and 20% to the log.
        split.setResizeWeight(0.8);
        add(split);
    }

    /** Returns a line per file: OK, or its errors on the lines below. */
    public static String getCompilerLogText(List results) {
        StringBuilder sb = new StringBuilder();
        for (Object o : results) {
            // Every element must be a CompilationResult; anything else throws ClassCastException.
            CompilationResult r = (CompilationResult) o;
            // Builds a header such as "BAD-MIB.mib (BAD-MIB): 1 error(s)". When the module name is
            // null the part in parentheses is left out, as in "none.mib: 1 error(s)". Each error
            // then follows on its own line, indented by two spaces.
            sb.append(r.getFile().getName()).append(r.getModuleName() == null ? "" : " (" + r.getModuleName() + ")")
                    .append(r.getErrors().isEmpty() ? ": OK" : ": " + r.getErrors().size() + " error(s)").append('\n');
            for (String error : r.getErrors()) {
                sb.append("  ").append(error).append('\n');
            }
        }
        return sb.toString();
    }
}
