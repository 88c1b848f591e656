/*
 * Builds the simulation agent panel from the outer object's config and the frame's repositories,
 * docks it at the frame's south edge and starts its agent, all in one run.
 */
package com.taldatec.agenpro;

import java.awt.BorderLayout;

/**
 * Puts the simulation agent panel into the frame and starts the agent.
 */
final class AgenProFrame$34$1 implements Runnable {
    final AgenProFrame$34 outer;

    AgenProFrame$34$1(AgenProFrame$34 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        AgenProFrame frame = outer.frame;
        // The field is assigned before startAgent runs, so refresh and the Run Agent toggle reach
        // this same panel from then on.
        frame.simAgentPanel = new AgenProFrame$34$1$1(this, outer.config, frame.repositoryManager,
                frame.mibRepository, frame);
        frame.getContentPane().add(frame.simAgentPanel, BorderLayout.SOUTH);
        frame.simAgentPanel.startAgent();
        // A component added to a container that is already shown is not laid out until the
        // container is validated, so without this the panel would not appear.
        frame.validate();
    }
}
