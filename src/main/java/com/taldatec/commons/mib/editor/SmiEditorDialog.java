/*
 * A modal editor with Open, Compile and Close buttons around an SmiEditorPanel. Open loads a
 * file's text and remembers the file's name. Compile writes the current text under that name into
 * a fresh temporary folder and asks the bridge to store and load it leniently. It then shows the
 * results in the panel's log and deletes the temporary file and folder.
 */
package com.taldatec.commons.mib.editor;

import com.snmp4j.smi.SmiCompiler;
import com.snmp4j.smibridge.CompilerProgressMonitor;
import com.snmp4j.smibridge.SmiManagerBridge;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Edits SMI text and compiles it into the repository through the bridge.
 */
public class SmiEditorDialog extends JDialog {
    private final SmiEditorPanel editorPanel = new SmiEditorPanel();
    private final SmiManagerBridge bridge;
    /**
     * The name the compiler sees, and so the name the log shows, until a file is opened.
     */
    private String fileName = "untitled.mib";

    public SmiEditorDialog(Frame owner, SmiManagerBridge bridge) {
        super(owner, "SMI Editor", true);
        this.bridge = bridge;
        JPanel buttons = new JPanel();
        addButton(buttons, "Open...", this::open);
        addButton(buttons, "Compile", this::compile);
        addButton(buttons, "Close", this::dispose);
        add(editorPanel, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Wraps a Runnable so method references like this::open need not take the ActionEvent.
     */
    private static void addButton(JPanel buttons, String text, Runnable action) {
        JButton button = new JButton(text);
        button.addActionListener(e -> action.run());
        buttons.add(button);
    }

    private void open() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                // If the read throws, neither the text nor fileName changes, because both
                // assignments come after the read.
                editorPanel.textArea.setText(Files.readString(chooser.getSelectedFile().toPath()));
                // Moves the caret to the start so the view shows the top of the loaded text.
                editorPanel.textArea.setCaretPosition(0);
                fileName = chooser.getSelectedFile().getName();
            }
            catch (IOException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Open", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /** Compiles the text, under the opened file's name, and shows the log. */
    private void compile() {
        CompilerProgressMonitor monitor = new CompilerProgressMonitor(this);
        try {
            // A new temporary folder each time lets the file keep the user's file name without
            // clashing with an earlier compile.
            File file = new File(Files.createTempDirectory("smi").toFile(), fileName);
            Files.writeString(file.toPath(), editorPanel.textArea.getText());
            editorPanel.logPanel.setCompilationResults(bridge.compile(new File[] {file}, monitor,
                    SmiCompiler.TargetMode.storeIntoRepositoryAndLoad, true, SmiCompiler.Strictness.lenient));
            // The file must go first, because File.delete does not remove a folder that still has
            // contents.
            file.delete();
            file.getParentFile().delete();
        }
        catch (IOException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Compile", JOptionPane.ERROR_MESSAGE);
        }
        // Runs whether the compile succeeded or an IOException was reported.
        monitor.close();
    }
}
