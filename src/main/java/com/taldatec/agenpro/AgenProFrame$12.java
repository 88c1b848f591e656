package com.taldatec.agenpro;

import com.taldatec.util.UserConfigFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that shows the help viewer.
 */
final class AgenProFrame$12 implements ActionListener {

    final UserConfigFile config;
    final AgenProFrame frame;

    /**
     * Instantiates a new action listener.
     *
     * @param frame the frame
     * @param config the config
     */
    AgenProFrame$12(AgenProFrame frame, UserConfigFile config) {
        this.frame = frame;
        this.config = config;
    }

    /**
     * Action performed.
     *
     * @param evt the evt
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The URL is stored on the frame before the help viewer starts. The help dialog is opened
        // only from the callback handed to the viewer, never directly from this listener.
        String url = AgenProFrame.resolveHelpUrl(config, null);
        AgenProFrame.setHelpUrl(frame, url);
        frame.helpViewer.initAndShowGUI(new Runnable() {
            public void run() {
                frame.showHelpDialog();
            }
        });
    }

}
