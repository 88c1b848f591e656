package com.taldatec.agenpro;

import com.taldatec.util.UserConfigFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that shows the help viewer.
 */
final class AgenProFrame$23 implements ActionListener {

    final UserConfigFile config;
    final AgenProFrame frame;

    /**
     * Instantiates a new action listener.
     *
     * @param frame the frame
     * @param config the config
     */
    AgenProFrame$23(AgenProFrame frame, UserConfigFile config) {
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
        // This works like the other help listener. The URL is set on the frame before the viewer
        // runs the dialog callback.
        String url = AgenProFrame.resolveHelpUrl(config, null);
        AgenProFrame.setHelpUrl(frame, url);
        frame.helpViewer.initAndShowGUI(new Runnable() {
            public void run() {
                frame.showHelpDialog();
            }
        });
    }

}
