/*
 * Removes each listed module name from the frame's MIB repository and refreshes the frame once
 * after all removals. It then drops the names from the project; a null list changes nothing.
 */
package com.taldatec.agenpro;

import java.util.Iterator;
import java.util.List;

final class AgenProFrame$64$1 implements Runnable {
	private List modules;
	private AgenProFrame$64 outer;
	AgenProFrame$64$1(AgenProFrame$64 outer, List modules) {
		this.outer = outer;
		this.modules = modules;
	}
	@Override
	public void run() {
		if (modules != null) {
			Iterator it = modules.iterator();
			while (it.hasNext()) {
				String moduleName = (String)it.next();
				outer.frame.mibRepository.removeModule(moduleName);
			}
			outer.frame.refresh();
			AgenProFrame.removeClosedModulesFromProject(outer.frame, modules);
		}
	}
}
