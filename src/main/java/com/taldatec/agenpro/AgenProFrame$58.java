/*
 * Data editor tied to the frame's simulation agent: a commit can first sync the simulated data,
 * rows are removed from the agent's own tables, and a reload first fetches from the frame's agent
 * service, then lets the base editor reload.
 */
package com.taldatec.agenpro;

import com.taldatec.commons.snmp.SnmpDataEditor;

import javax.swing.JOptionPane;

import org.snmp4j.agent.ManagedObject;
import org.snmp4j.agent.mo.DefaultMOTable;
import org.snmp4j.model.mapper.VariableBindingMapper;
import org.snmp4j.model.snmp.proxy.SnmpProxyObject;
import org.snmp4j.smi.OID;

final class AgenProFrame$58 extends SnmpDataEditor {
	 private AgenProFrame frame;
	AgenProFrame$58(
			AgenProFrame frame,
			VariableBindingMapper vbMapper) {
		super(vbMapper);
		this.frame = frame;
	}

	@Override
	public boolean commitChanges() {
		// A missing sync key counts as true, so the sync runs unless the key turns it off.
		if (frame.config.getBoolean(
				"agenpro.simAgent.data.properties.sync",
				true)) {
			AgenProFrame.syncSimulationData(frame, getSnmpProxyObject());
		}
		try {
			return super.commitChanges();
		}
		catch (Exception ex) {
			JOptionPane.showMessageDialog(frame,
					"Failed to commit simulation data: "+
					ex.getMessage(), "Changes Commit Error",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}


	@Override
	public void removeRow(OID tableID, OID index) {
		ManagedObject mo = frame.simAgentPanel.getAgent().getServer()
			.getManagedObject(tableID, null, false);
		// If the managed object is not a DefaultMOTable, or nothing is registered for tableID, the
		// row is left in place.
		if (mo instanceof DefaultMOTable) {
			((DefaultMOTable) mo).removeRow(index);
		}
	}

	@Override
    public void reload(SnmpProxyObject ro,
                       VariableBindingMapper vbMapper) {
        ro.reload(frame.agentService, null, vbMapper, null);
        super.reload(ro, vbMapper);
    }
}
