/*
 * An abstract panel that lists an SNMP proxy object's instance OIDs and values in a two-column
 * table. Editing a value cell passes the new text straight to the proxy. Commit pushes the proxy's
 * edits and refills the table. Remove Row hands the selected table row's index to the subclass's
 * removeRow. reload must run before any edit or button use, because the model listener and the
 * buttons all work on the proxy field it sets.
 */
package com.taldatec.commons.snmp;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.snmp4j.model.mapper.VariableBindingMapper;
import org.snmp4j.model.snmp.proxy.SnmpProxyObject;
import org.snmp4j.smi.OID;

/**
 * Edits the instance values of an SNMP object: a table of instance OIDs and values, and the
 * buttons Commit, Reload and Remove Row. Edits are kept in the proxy object until a commit.
 */
public abstract class SnmpDataEditor extends JPanel {
    private final VariableBindingMapper vbMapper;
    /**
     * Only the Value column is editable, so the instance OID in column 0 stays the key the proxy
     * knows.
     */
    private final DefaultTableModel model = new DefaultTableModel(new Object[] {"Instance OID", "Value"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }
    };
    private final JTable table = new JTable(model);
    private SnmpProxyObject proxy;

    protected SnmpDataEditor(VariableBindingMapper vbMapper) {
        super(new BorderLayout());
        this.vbMapper = vbMapper;
        // Ends an open cell edit when the table loses focus. This means a typed value reaches the
        // proxy through the model listener before a button click acts.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        model.addTableModelListener(e -> {
            // The checks keep reload's row events out: setRowCount and addRow fire events for all
            // columns (column -1), and header events carry row -1. Only real edits of the Value
            // column reach the proxy.
            if (e.getColumn() == 1 && e.getFirstRow() >= 0) {
                proxy.setValue((OID) model.getValueAt(e.getFirstRow(), 0), (String) model.getValueAt(e.getFirstRow(), 1));
            }
        });
        JPanel buttons = new JPanel();
        JButton commit = new JButton("Commit");
        commit.addActionListener(e -> {
            try {
                commitChanges();
            }
            catch (Exception ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Commit", JOptionPane.ERROR_MESSAGE);
            }
        });
        JButton reload = new JButton("Reload");
        // Reuses the current proxy and the mapper given at construction.
        reload.addActionListener(e -> reload(proxy, this.vbMapper));
        JButton remove = new JButton("Remove Row");
        remove.addActionListener(e -> removeSelectedRow());
        buttons.add(commit);
        buttons.add(reload);
        buttons.add(remove);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    /** Shows the proxy object's instances and values. */
    public void reload(SnmpProxyObject ro, VariableBindingMapper vbMapper) {
        // The proxy is recorded before filling, so later edits and buttons act on this object. The
        // vbMapper parameter, not the field, converts the values.
        proxy = ro;
        model.setRowCount(0);
        for (Map.Entry<OID, Object> e : ro.getValues().entrySet()) {
            model.addRow(new Object[] {e.getKey(), vbMapper.toText(e.getValue())});
        }
    }

    public SnmpProxyObject getSnmpProxyObject() {
        return proxy;
    }

    /**
     * Writes the edits into the agent and shows its values again.
     * @throws Exception when a value does not fit its object's syntax
     */
    public boolean commitChanges() throws Exception {
        // If commit throws, the reload is skipped and the table keeps the edited text; the Commit
        // button shows the message.
        proxy.commit();
        reload(proxy, vbMapper);
        return true;
    }

    /** Removes the table row of the given index from the agent. */
    public abstract void removeRow(OID tableID, OID index);

    /** A table's instance is table.1.column.index; a scalar has no row to remove. */
    private void removeSelectedRow() {
        int row = table.getSelectedRow();
        OID tableID = proxy.getOid();
        if (row >= 0 && ((OID) model.getValueAt(row, 0)).size() > tableID.size() + 2) {
            int[] instance = ((OID) model.getValueAt(row, 0)).getValue();
            removeRow(tableID, new OID(java.util.Arrays.copyOfRange(instance, tableID.size() + 2, instance.length)));
            reload(proxy, vbMapper);
        }
    }
}
