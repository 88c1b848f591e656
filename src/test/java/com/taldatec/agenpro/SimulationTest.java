/*
 * One end-to-end run of the simulation agent: once AgenProFrame$34 has run, the agent is expected
 * to serve a data file with four testTable instances along with the compiled TEST_MIB. The test
 * then opens Edit Simulation Data for the scalar and for the table, through a tree selection and
 * the menu. It checks that a commit reaches both the agent and the data file, that text which is
 * not a number is reported, and that removing a row drops both of its columns.
 */
package com.taldatec.agenpro;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;
import org.snmp4j.smi.OID;

public class SimulationTest extends Gui {
    @Test
    public void agentServesDataFileAndEditorCommitsAndRemovesRows() throws Exception {
        File dir = tmp.getRoot();
        AgenProFrame frame = frame(dir);
        // Instances are table.entry.column.index, so 1.3.6.1.4.1.4711.2.1.2.2=two is testName
        // (column 2) of row 2.
        File data = file(dir, "simdata.properties", "1.3.6.1.4.1.4711.2.1.1.1=1\n1.3.6.1.4.1.4711.2.1.1.2=2\n"
                + "1.3.6.1.4.1.4711.2.1.2.1=one\n1.3.6.1.4.1.4711.2.1.2.2=two\n");
        compile(frame, file(dir, "TEST-MIB.mib", TEST_MIB));
        new AgenProFrame$34(frame, frame.config).run();
        SwingUtilities.invokeAndWait(() -> { });
        OID table = new OID("1.3.6.1.4.1.4711.2");
        assertEquals("{1.3.6.1.4.1.4711.2.1.1.1=1, 1.3.6.1.4.1.4711.2.1.1.2=2, 1.3.6.1.4.1.4711.2.1.2.1=one, "
                + "1.3.6.1.4.1.4711.2.1.2.2=two}", frame.agentService.getManagedObject(table, null, false).getValues() + "");

        // Child 1 is expected to be testScalar, whose instance 4711.1.0 the commit checks, and
        // child 2 the table.
        JTable scalar = edit(frame, 1);
        SwingUtilities.invokeAndWait(() -> scalar.setValueAt("42", 0, 1));
        click(scalar.getRootPane(), "Commit");
                assertEquals(42L, frame.agentService.getManagedObject(new OID("1.3.6.1.4.1.4711.1"), null, false)
                .getValues().get(new OID("1.3.6.1.4.1.4711.1.0")));
        assertEquals(true, Files.readString(data.toPath()).contains("1.3.6.1.4.1.4711.1.0=42\n"));
        SwingUtilities.invokeAndWait(() -> scalar.setValueAt("x", 0, 1));
        click(scalar.getRootPane(), "Commit");
        // The earlier commit stored 42, so this one fails when converting "x" to a number;
        // answer() closes the error dialog that the posted click left open.
        assertEquals("Failed to commit simulation data: For input string: \"x\"", answer("Changes Commit Error"));

        JTable rows = edit(frame, 2);
        SwingUtilities.invokeAndWait(() -> rows.setRowSelectionInterval(0, 0));
        click(rows.getRootPane(), "Remove Row");
                assertEquals("{1.3.6.1.4.1.4711.2.1.1.2=2, 1.3.6.1.4.1.4711.2.1.2.2=two}",
                frame.agentService.getManagedObject(table, null, false).getValues() + "");
        assertEquals(2, rows.getRowCount());
    }

    /** Opens Edit Simulation Data on the module's object at that index. */
    private static JTable edit(AgenProFrame frame, int index) throws Exception {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame.mibTree.getModel().getRoot();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(0).getChildAt(index);
        SwingUtilities.invokeAndWait(() -> frame.mibTree.setSelectionPath(new TreePath(node.getPath())));
        menu(frame, "Edit Simulation Data...");
        return find(dialog("Simulation Data of " + node), JTable.class, null);
    }
}
