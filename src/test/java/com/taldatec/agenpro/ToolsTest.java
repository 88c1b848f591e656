/*
 * Independent tests of the tool dialogs and helpers: help pages, code formatter definitions, the
 * agent capabilities choice, the text a tree drag exports, and StringUtil. type() feeds KEY_TYPED
 * events one character at a time, so field filters see real typing. waitForText() polls a viewer
 * whose page may arrive later.
 */
package com.taldatec.agenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldatec.agenpro.util.StringUtil;
import com.taldatec.commons.ui.TaldatecStringField;

import java.awt.Dialog;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class ToolsTest extends Gui {
    @Test
    public void helpShowsBundledPageOrConfiguredOne() throws Exception {
        AgenProFrame frame = frame(tmp.getRoot());
        menu(frame, "Help Contents");
        dialog("Help");
        waitForText(frame.helpViewer, "MIB Modules Help");
        // The configured agenpro.help.url, here a file URI, is expected to take over on the next
        // Help Contents.
        frame.config.put("agenpro.help.url", file(tmp.getRoot(), "o.html", "<p>Other page").toURI().toString());
        menu(frame, "Help Contents");
        waitForText(frame.helpViewer, "Other page");
    }

    @Test
    public void codeFormattersAreSavedAndLoadedBack() throws Exception {
        AgenProFrame frame = frame(tmp.getRoot());
        menu(frame, "Code Formatters...");
        Dialog dialog = dialog("Code Formatters");
        JTextComponent name = find(dialog, TaldatecStringField.class, null);
        JTextComponent command = find(dialog, JTextArea.class, null);
        // type() appends, so the name grows from "fmtone" to "fmtone2" and the command to "indent
        // -kr". The space and the "!" are expected to be filtered out of the name, as the list
        // entry "fmtone" shows.
        type(name, "fmt one!");
        type(command, "indent");
        click(dialog, "Save");
        type(name, "2");
        click(dialog, "Save");
        type(command, " -kr");
        click(dialog, "Save");
        JList list = find(dialog, JList.class, null);
        // Index 3 is expected to hold fmtone2, with fmtone at index 2.
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(2));
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(3));
        assertEquals("fmtone2", name.getText());
        click(dialog, "Delete");
        assertFalse(find(dialog, AbstractButton.class, "Delete").isEnabled());
        click(dialog, "OK");
        Thread.sleep(300);
        // getStringMap gives the entries under that key prefix. After the delete only fmtone is
        // expected, with the command it had when first saved.
        assertEquals("{fmtone=indent}", frame.config.getStringMap("agenpro.tools.formatter.").toString());
        menu(frame, "Code Formatters...");
        assertEquals("fmtone", find(dialog("Code Formatters"), JList.class, null).getModel().getElementAt(2) + "");
    }

    @Test
    public void agentCapabilitiesChoiceIsStoredAndPreselected() throws Exception {
        AgenProFrame frame = frame(tmp.getRoot());
        compile(frame, file(tmp.getRoot(), "TEST-MIB.mib", TEST_MIB));
        menu(frame, "Agent Capabilities...");
        Dialog dialog = dialog("Agent Capabilities");
        AbstractButton ok = find(dialog, AbstractButton.class, "OK");
        click(dialog, "Use AGENT-CAPABILITIES Statement");
        assertFalse(ok.isEnabled());
        JTree tree = find(dialog, JTree.class, null);
        SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(2));
        assertTrue(ok.isEnabled());
        click(dialog, "OK");
        // The chosen tree row 2 is testCaps, which is stored by its OID: enterprises, then 4711,
        // then 3.
        assertEquals("1.3.6.1.4.1.4711.3", frame.config.get(AgenProFrame.CAPS_OID, null));
        menu(frame, "Agent Capabilities...");
        assertEquals("testCaps", find(dialog("Agent Capabilities"), JTree.class, null).getLastSelectedPathComponent() + "");
        assertFalse(new CapsPanel().isAgentCapsEnabled());
    }

    @Test
    public void treeDragHandsPrintableOid() throws Exception {
        AgenProFrame frame = frame(tmp.getRoot());
        compile(frame, file(tmp.getRoot(), "TEST-MIB.mib", TEST_MIB));
        SwingUtilities.invokeAndWait(() -> {
            frame.mibTree.expandRow(1);
            frame.mibTree.setSelectionRow(3);
        });
        Clipboard clipboard = new Clipboard("drag");
        // A private Clipboard receives the export, so the system clipboard is left untouched.
        frame.mibTree.getTransferHandler().exportToClipboard(frame.mibTree, clipboard, TransferHandler.COPY);
        assertEquals("TEST-MIB::testScalar", clipboard.getData(DataFlavor.stringFlavor));
    }

    @Test
    public void stringUtilOperations() throws Exception {
        StringUtil u = new StringUtil();
        assertEquals("[a, b, c]", u.split("a, b,c", ",\\s*").toString());
        assertEquals("ifIndex-0 ifType-1", u.substitute("ifIndex.0 ifType.1", "(\\w+)\\.(\\d)", "$1-$2"));
        // Leading blank lines and trailing whitespace go, but the first text line keeps its
        // indentation.
        assertEquals("   foo", u.trim("  \n   foo  \n"));
        // With a width of 8, "> hello" already takes 7 characters, so each word gets its own
        // prefixed line.
        assertEquals("> hello\n> world\n> foo", u.wrap("hello world foo", "> ", 8));
    }

    private static void type(JTextComponent field, String text) throws Exception {
        for (char c : text.toCharArray()) {
            // A KEY_TYPED event with VK_UNDEFINED carries only the character, which a text
            // component inserts at the caret. Sending one event per invokeAndWait lets each take
            // effect before the next.
            SwingUtilities.invokeAndWait(() -> field.dispatchEvent(
                    new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c)));
        }
    }

    private static void waitForText(JTextComponent viewer, String text) throws Exception {
        // Polls up to 100 times, 50 ms apart, for about five seconds; on failure the assertion
        // message shows the viewer's text.
        for (int i = 0; i < 100 && !viewer.getText().contains(text); i++) {
            Thread.sleep(50);
        }
        assertTrue(viewer.getText(), viewer.getText().contains(text));
    }
}
