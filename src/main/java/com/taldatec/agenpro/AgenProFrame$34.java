/*
 * Loads the configured MIB modules, sorts the frame's data source on column 0 with direction -1,
 * and expands the simulated nodes, then queues AgenProFrame$34$1 on the Swing event thread for the
 * next step.
 */
package com.taldatec.agenpro;

import com.taldatec.util.UserConfigFile;

import javax.swing.SwingUtilities;

final class AgenProFrame$34 implements Runnable {

    final UserConfigFile config;
    final AgenProFrame frame;

    AgenProFrame$34(AgenProFrame frame, UserConfigFile config) {
        this.frame = frame;
        this.config = config;
    }

    @Override
    public void run() {
        frame.loadMIBs(frame.getConfiguredModules(), false);
        frame.dataSource.getTableColumnLabel(0).setDirection(-1);
        frame.dataSource.sort();
        AgenProFrame.expandSimulatedNodes(frame);
        SwingUtilities.invokeLater(new AgenProFrame$34$1(this));
    }

}
