/*
 * Runs SmiFromRfcExtractor.extractGUI for the given source and target. When it returns paths,
 * element 0 and element 1 are stored under the rfc2smi source and target keys; a null result
 * leaves the config unchanged.
 */
package com.taldatec.agenpro;

import com.taldatec.common.smi.SmiFromRfcExtractor;

final class AgenProFrame$72 implements Runnable {
	private String source;
	private String target;
	private AgenProFrame frame;
	AgenProFrame$72(AgenProFrame frame, String source, String target) {
		this.frame = frame;
		this.source = source;
		this.target = target;
	}
	@Override
	public void run() {
		String relPath[] = SmiFromRfcExtractor.extractGUI(
				frame, source, target, 4);
		if (relPath != null) {
			frame.config.put(
					"agenpro.tools.rfc2smi.source.path", relPath[0]);
			frame.config.put(
					"agenpro.tools.rfc2smi.target.path", relPath[1]);
		}
	}
}
