/*
 * Two menu-driven tool tests. The first extracts SMI modules from an RFC text through two file
 * choosers, then checks the files written, the message, and the remembered source and target
 * folders. The second edits TEST_MIB in the SMI editor and checks that an unresolved parent fails
 * the whole module; it then compiles the fixed text and expects the module in both the repository
 * and the tree.
 */
package com.taldatec.agenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldatec.commons.mib.SmiParserLogPanel;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SmiToolsTest extends Gui {
    @Test
    public void extractWritesEachModuleWithoutPageLines() throws Exception {
        AgenProFrame frame = frame(tmp.getRoot());
        File out = tmp.newFolder();
        // Module A runs across a page break. The footer line, the form-feed header line and the
        // two blank lines after it are expected to vanish, while the four blank lines before the
        // footer, the indentation and END stay. Text outside the modules is dropped, and the empty
        // B-MIB is still written.
        File rfc = file(tmp.getRoot(), "rfc.txt", "Intro text\n\n   A-MIB DEFINITIONS ::= BEGIN\n"
                + "   a OBJECT IDENTIFIER ::= { enterprises 1 }\n\n\n\n\nAuthor             [Page 2]\n"
                + "\fRFC 9999          Test          December 2026\n\n\n   b OBJECT IDENTIFIER ::= { a 1 }\n   END\n"
                + "Between\n   B-MIB DEFINITIONS ::= BEGIN\n   END\nTrailer\n");
        menu(frame, "Extract SMI from RFC...");
        choose("RFC Text File", rfc);
        choose("Target Folder for the SMI Modules", out);
        assertEquals("2 SMI module(s) written to " + out + ": A-MIB, B-MIB", answer("Extract SMI from RFC"));
        assertEquals("   A-MIB DEFINITIONS ::= BEGIN\n   a OBJECT IDENTIFIER ::= { enterprises 1 }\n\n\n\n\n"
                + "   b OBJECT IDENTIFIER ::= { a 1 }\n   END\n", Files.readString(new File(out, "A-MIB.mib").toPath()));
        assertEquals("   B-MIB DEFINITIONS ::= BEGIN\n   END\n", Files.readString(new File(out, "B-MIB.mib").toPath()));
        Thread.sleep(200);
        assertEquals(out.getPath(), frame.config.get("agenpro.tools.rfc2smi.target.path", null));

        menu(frame, "Extract SMI from RFC...");
        click(dialog("RFC Text File"), "Cancel");
        // Canceling at the source chooser must leave the source path stored by the first run.
        Thread.sleep(200);
        assertEquals(rfc.getPath(), frame.config.get("agenpro.tools.rfc2smi.source.path", null));
    }

    @Test
    public void smiEditorCompilesEditedTextAndWindowShowsModule() throws Exception {
        AgenProFrame frame = frame(tmp.getRoot());
        menu(frame, "SMI Editor...");
        Dialog editor = dialog("SMI Editor");
        click(editor, "Open...");
        choose("Open", file(tmp.getRoot(), "TEST-MIB.mib", TEST_MIB));
        JTextArea text = find(editor, JTextArea.class, null);
        SwingUtilities.invokeAndWait(() -> text.setText(text.getText().replace("testMIB 3", "nowhere 3")));
        click(editor, "Compile");
        SwingUtilities.invokeAndWait(() -> { });
        String log = find(find(editor, SmiParserLogPanel.class, null), JTextArea.class, null).getText();
        assertTrue(log, log.endsWith("  line 26: unresolved parent 'nowhere' of testCaps\n"));
        // One unresolved object keeps the whole module out, so even testScalar is missing.
        assertEquals(null, frame.mibRepository.getObject("testScalar"));
        SwingUtilities.invokeAndWait(() -> text.setText(text.getText().replace("nowhere 3", "testMIB 3")));
        click(editor, "Compile");
        click(editor, "Close");
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("1.3.6.1.4.1.4711.1", frame.mibRepository.getObject("testScalar").getOid().toString());
        assertEquals("TEST-MIB", frame.mibTree.getModel().getChild(frame.mibTree.getModel().getRoot(), 0).toString());
    }
}
