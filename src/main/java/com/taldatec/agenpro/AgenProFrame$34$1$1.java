package com.taldatec.agenpro;

import com.taldatec.mib.MIBRepository;
import com.taldatec.repository.RepositoryManager;
import com.taldatec.util.UserConfigFile;

final class AgenProFrame$34$1$1 extends SimAgentPanel {
	 private AgenProFrame$34$1 owner;
	AgenProFrame$34$1$1(AgenProFrame$34$1 owner,
		UserConfigFile config, RepositoryManager repoManager,
		MIBRepository mibRepositoryAdapter, AgenProFrame frame) {
		super(config, repoManager, mibRepositoryAdapter, frame);
		this.owner = owner;
	}
	/**
	 * Every time the running state is queried, the run toggle and log toggle are resynced and the
	 * MIB tree is repainted. A missing sync key counts as true.
	 */
	@Override
	public boolean isAgentRunning() {
		boolean running = super.isAgentRunning();
		owner.outer.frame.runAgentToggle.setSelected(running);
		owner.outer.frame.logToggle.setSelected(
				owner.outer.config.getBoolean(
					"agenpro.simAgent.data.properties.sync", true));
		owner.outer.frame.mibTree.repaint();
		return running;
	}
}
