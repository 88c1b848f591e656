package com.taldatec.agenpro;

import com.taldatec.commons.mib.editor.SmiEditorDialog;
import com.snmp4j.smibridge.SmiManagerBridge;

final class AgenProFrame$70 implements Runnable {
    private SmiEditorDialog dialog;
    private SmiManagerBridge bridge;

    AgenProFrame$70(AgenProFrame frame,
                    SmiEditorDialog dialog, SmiManagerBridge bridge) {
        this.dialog = dialog;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // The bridge is closed only after setVisible returns.
        dialog.setVisible(true);
        bridge.close();
    }
}
