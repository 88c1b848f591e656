/*
 * Compiles two dependent modules with one frame, then starts a second frame on the same folder via
 * AgenProFrame$34. It expects both modules in the tree, their objects in the data table and the
 * simulation agent running.
 */
package com.taldatec.agenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.Test;

public class StartTest extends Gui {
    @Test
    public void projectModulesLoadIntoTreeAndSortedTable() throws Exception {
        // B-MIB hangs off A-MIB's zA, which gives zA 1.3.6.1.4.1.1, b 1.3.6.1.4.1.1.2 and zB
        // 1.3.6.1.4.1.1.2.1.
        compile(frame(tmp.getRoot()), mib(tmp.getRoot(), "A-MIB", "zA enterprises 1"),
                mib(tmp.getRoot(), "B-MIB", "b zA 2", "zB b 1"));
        AgenProFrame frame = frame(tmp.getRoot());
        new AgenProFrame$34(frame, frame.config).run();
        SwingUtilities.invokeAndWait(() -> { });

        TreeNode root = (TreeNode) frame.mibTree.getModel().getRoot();
        assertEquals("A-MIB", root.getChildAt(0).toString());
        assertEquals("B-MIB", root.getChildAt(1).toString());
        assertTrue(frame.mibTree.isExpanded(1));
        String[] names = new String[3];
        Arrays.setAll(names, i -> (String) frame.dataSource.getValueAt(i, 0));
        // The expected order zB, zA, b is descending by name, not by OID.
        assertEquals("[zB, zA, b]", Arrays.toString(names));
        assertTrue(frame.simAgentPanel.isAgentRunning());
        assertTrue(frame.runAgentToggle.isSelected());
    }
}
