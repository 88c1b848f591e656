/*
 * Runs the simulation agent for the window and shows its state. startAgent builds a new SimAgent
 * from the shared module set and freshly read simulation data, and publishes its server through
 * the window's agentService field. stopAgent clears that field. The status label shows the data
 * file path while the agent runs.
 */
package com.taldatec.agenpro;

import com.taldatec.mib.MIBRepository;
import com.taldatec.repository.RepositoryManager;
import com.taldatec.util.UserConfigFile;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Runs the simulation agent on the loaded modules and shows its state.
 */
public class SimAgentPanel extends JPanel {
    private final UserConfigFile config;
    private final MIBRepository mibRepository;
    private final AgenProFrame frame;
    private final JLabel statusLabel = new JLabel();
    /**
     * Replaced on every start and kept after stop, so getAgent returns the last agent built.
     */
    private SimAgent agent;
    private boolean running;

    public SimAgentPanel(UserConfigFile config, RepositoryManager repositoryManager,
            MIBRepository mibRepository, AgenProFrame frame) {
        super(new BorderLayout());
        this.config = config;
        this.mibRepository = mibRepository;
        this.frame = frame;
        add(statusLabel);
    }

    /** Starts the agent anew on the loaded modules and the simulation data file. */
    public void startAgent() {
        // The data file is read again on every start, so edits to it take effect the next time the
        // agent starts.
        agent = new SimAgent(mibRepository, AgenProFrame.readSimulationData(frame));
        // Publishing the server here is what allows editSimulationData to open.
        frame.agentService = agent.getServer();
        running = true;
        showStatus();
    }

    public void stopAgent() {
        running = false;
        // Stopping only clears the flag and the published server; the SimAgent object remains.
        frame.agentService = null;
        showStatus();
    }

    public boolean isAgentRunning() {
        return running;
    }

    public SimAgent getAgent() {
        return agent;
    }

    private void showStatus() {
        statusLabel.setText(isAgentRunning() ? "Simulation agent running, data from " + config.get(
                AgenProFrame.SIMULATION_DATA, "") : "Simulation agent stopped");
    }
}
