/*
 * Shared base for the Swing tests: JUnit gives every test a fresh temporary folder, and the static
 * helpers build an AgenProFrame on it, write and compile MIB files into the frame's repository,
 * and then drive the UI as a user would. Clicks are posted with invokeLater, so a modal dialog
 * they open blocks the event thread and not the test thread. dialog() then polls for that dialog
 * by its title, and choose() or answer() close it. The usual order is frame, compile, menu or
 * click, then dialog, choose or answer.
 */
package com.taldatec.agenpro;

import com.snmp4j.smi.SmiCompiler;
import com.snmp4j.smibridge.CompilerProgressMonitor;
import com.snmp4j.smibridge.SmiManagerBridge;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Test helpers: a frame on a temporary folder, MIB files, and finding and answering dialogs. */
public abstract class Gui {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A module with a scalar, a table with its entry and columns, and an AGENT-CAPABILITIES. */
    static final String TEST_MIB = """
            TEST-MIB DEFINITIONS ::= BEGIN
            IMPORTS enterprises, OBJECT-TYPE, Integer32 FROM SNMPv2-SMI;
            testMIB OBJECT IDENTIFIER ::= { enterprises 4711 } -- the module's root
            testScalar OBJECT-TYPE
                SYNTAX Integer32
                STATUS current
                ::= { testMIB 1 }
            testTable OBJECT-TYPE
                SYNTAX SEQUENCE OF TestEntry
                STATUS current
                ::= { testMIB 2 }
            testEntry OBJECT-TYPE
                SYNTAX TestEntry
                STATUS current
                INDEX { testIndex }
                ::= { testTable 1 }
            TestEntry ::= SEQUENCE { testIndex Integer32, testName OCTET STRING }
            testIndex OBJECT-TYPE
                SYNTAX Integer32 (1..100)
                STATUS current
                ::= { testEntry 1 }
            testName OBJECT-TYPE
                SYNTAX OCTET STRING
                STATUS current
                ::= { testEntry 2 }
            testCaps AGENT-CAPABILITIES
                PRODUCT-RELEASE "1.0"
                STATUS current
                ::= { testMIB 3 }
            END
            """;

    static AgenProFrame frame(File dir) throws Exception {
        AgenProFrame[] frame = new AgenProFrame[1];
        // Swing components are built on the event thread. The one-element array carries the frame
        // out of the lambda, which can only capture effectively final locals.
        SwingUtilities.invokeAndWait(() -> frame[0] = new AgenProFrame(new File(dir, "config.properties")));
        return frame[0];
    }

    static File file(File dir, String name, String text) throws Exception {
        return Files.writeString(new File(dir, name).toPath(), text).toFile();
    }

    /** A module NAME with one OBJECT IDENTIFIER per "name parent number" triple. */
    static File mib(File dir, String name, String... assignments) throws Exception {
        // replaceAll applies only to the joined assignments, so the header and END stay intact; "b
        // zA 2" becomes "b OBJECT IDENTIFIER ::= { zA 2 }". There is no IMPORTS clause, so each
        // parent must be defined in the module or be found by the compiler elsewhere.
        return file(dir, name + ".mib", name + " DEFINITIONS ::= BEGIN\n" + String.join("\n", assignments)
                .replaceAll("(?m)^(\\S+) (.+)$", "$1 OBJECT IDENTIFIER ::= { $2 }") + "\nEND\n");
    }

    /** Waits for the showing dialog of that title. */
    static Dialog dialog(String title) throws Exception {
        // Polls 200 times, 50 ms apart, for about ten seconds in all, since the dialog appears
        // through a posted event; String.valueOf turns a null title into "null" rather than
        // throwing.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(String.valueOf(((Dialog) w).getTitle()))) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** The first component of the type, and with the text for a button. */
    static <T> T find(Container container, Class<T> type, String text) {
        // Searches depth first in component order and checks a component before its children; the
        // result is null when nothing matches. A text may only be given for button types, because
        // the match casts to AbstractButton.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            T found = c instanceof Container ? find((Container) c, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the button and waits for the events it posts, or for its modal dialog to show. */
    static void click(Container container, String text) throws Exception {
        // When no button has the text, the method reference on null throws NullPointerException
        // right here, on the test thread.
        SwingUtilities.invokeLater(find(container, AbstractButton.class, text)::doClick);
        // Returns once everything posted before it has run. A modal dialog pumps events in its own
        // loop, so this also returns while such a dialog stays open.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Compiles the files into the frame's repository and shows them. */
    static void compile(AgenProFrame frame, File... files) throws Exception {
        new SmiManagerBridge(frame.repositoryManager, frame.mibRepository).compile(files, new CompilerProgressMonitor(null),
                SmiCompiler.TargetMode.storeIntoRepositoryAndLoad, true, SmiCompiler.Strictness.lenient);
        SwingUtilities.invokeAndWait(frame::refresh);
    }

    /** Clicks the item of the frame's menus. */
    static void menu(AgenProFrame frame, String text) throws Exception {
        // A closed menu's popup still holds its items, so it can be searched without opening it.
        // Every menu with a match gets a click, and no match does nothing.
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JPopupMenu popup = frame.getJMenuBar().getMenu(i).getPopupMenu();
            if (find(popup, AbstractButton.class, text) != null) {
                click(popup, text);
            }
        }
    }

    /** Approves the file chooser dialog of that title with the files. */
    static void choose(String title, File... files) throws Exception {
        JFileChooser chooser = find(dialog(title), JFileChooser.class, null);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(files);
            chooser.approveSelection();
        });
    }

    /** Closes the message dialog of that title and returns its message. */
    static String answer(String title) throws Exception {
        Dialog dialog = dialog(title);
        JOptionPane pane = find(dialog, JOptionPane.class, null);
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        return String.valueOf(pane.getMessage());
    }
}
