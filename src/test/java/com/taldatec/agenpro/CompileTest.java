/*
 * Uses the Gui base class to compile four MIB files through the Compile MIBs dialog. It then
 * checks the summary message, the log text, and which modules reached the repository folder, the
 * loaded repository and the tree. It also checks lookups by name and OID, and what the OK and
 * Cancel buttons do afterwards.
 */
package com.taldatec.agenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldatec.mib.MIBAgentCaps;
import com.taldatec.mib.ObjectID;

import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.Arrays;

import javax.swing.JTextArea;

import org.junit.Test;

public class CompileTest extends Gui {
    @Test
    public void compileMIBsStoresAndLoadsGoodFilesAndLogsFaultsWithLines() throws Exception {
        File dir = tmp.getRoot();
        AgenProFrame frame = frame(dir);
        menu(frame, "Compile MIBs...");
        // Two files compile cleanly; none.mib has no module header and BAD-MIB names an unknown
        // parent, giving "2 out of 4".
        choose("Open", mib(dir, "SUB-MIB", "sub testEntry 9"), file(dir, "TEST-MIB.mib", TEST_MIB),
                file(dir, "none.mib", "a OBJECT IDENTIFIER ::= { enterprises 1 }\n"),
                mib(dir, "BAD-MIB", "a enterprises 1", "b nowhere 2"));
        Dialog dialog = dialog("Compile MIBs");
        click(dialog, "Apply");
        assertEquals("Compilation finished. 2 out of 4 files have errors.", answer("Compilation Finished"));
        String log = find(dialog, JTextArea.class, null).getText();
        assertTrue(log, log.startsWith("SUB-MIB.mib (SUB-MIB): OK\nTEST-MIB.mib (TEST-MIB): OK\nnone.mib: 1 error(s)\n  line 1: no module header"));
        assertTrue(log, log.endsWith("BAD-MIB.mib (BAD-MIB): 1 error(s)\n  line 3: unresolved parent 'nowhere' of b\n"));
        // Only the modules without errors are stored, listed in name order.
        assertEquals("[SUB-MIB, TEST-MIB]", Arrays.toString(frame.repositoryManager.getModuleInfos(null)));
        assertEquals("1.3.6.1.4.1.4711.2.1.9", frame.mibRepository.getObject("sub").getOid().toString());
        assertTrue(frame.mibRepository.getObject(new ObjectID("1.3.6.1.4.1.4711.3")) instanceof MIBAgentCaps);
        assertEquals("SEQUENCE OF TestEntry", frame.mibRepository.getObject("testTable").getSyntax());
        assertEquals("1.3.6.1.4.1.4711.2.1.2", frame.mibRepository.getObject("testName").getOid().toString());
        assertEquals("SUB-MIB", frame.mibTree.getModel().getChild(frame.mibTree.getModel().getRoot(), 1).toString());

        // OK is expected to copy the log text to the system clipboard, which is checked once the
        // message box is answered.
        click(dialog, "OK");
        answer("null");
        assertEquals(log, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        click(dialog, "Cancel");
        // Closing with Cancel is expected to save the dialog's height under
        // agenpro.smi.log.height.
        assertEquals(dialog.getHeight(), frame.config.getInteger("agenpro.smi.log.height", 0));
    }
}
