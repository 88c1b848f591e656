package com.taldatec.agenpro;

import com.taldatec.mib.MIBRepository;
import com.taldatec.repository.RepositoryManager;
import com.taldatec.util.UserConfigFile;

final class AgenProFrame$34$1$1 extends SimAgentPanel {
	 private AgenProFrame$34$1 outer;
	AgenProFrame$34$1$1(AgenProFrame$34$1 outer,
		UserConfigFile config, RepositoryManager repoManager,
		MIBRepository mibRepository, AgenProFrame frame) {
		super(config, repoManager, mibRepository, frame);
		this.outer = outer;
	}
	/**
	 * Every time the running state is queried, the run toggle and sync toggle are resynced and the
	 * MIB tree is repainted. A missing sync key counts as true.
	 */
	@Override
	public boolean isAgentRunning() {
		boolean running = super.isAgentRunning();
		outer.outer.frame.runAgentToggle.setSelected(running);
		outer.outer.frame.syncToggle.setSelected(
				outer.outer.config.getBoolean(
					"agenpro.simAgent.data.properties.sync", true));
		outer.outer.frame.mibTree.repaint();
		return running;
	}
}
