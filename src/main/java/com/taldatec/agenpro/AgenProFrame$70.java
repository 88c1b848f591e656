package com.taldatec.agenpro;

import com.taldatec.commons.mib.editor.SmiEditorDialog;
import com.snmp4j.smibridge.SmiManagerBridge;

final class AgenProFrame$70 implements Runnable {
    private SmiEditorDialog dialog;
    private SmiManagerBridge bridge;
    private AgenProFrame frame;

    AgenProFrame$70(AgenProFrame frame,
                    SmiEditorDialog dialog, SmiManagerBridge bridge) {
        this.dialog = dialog;
        this.bridge = bridge;
        this.frame = frame;
    }

    @Override
    public void run() {
        // The bridge is closed only after setVisible returns; the window then shows the modules
        // compiled in the dialog.
        dialog.setVisible(true);
        bridge.close();
        frame.refresh();
    }
}
