package com.taldatec.common;

import java.util.EventListener;

/**
 * Listens to a wizard panel's state.
 */
public interface WizardListener extends EventListener {

    /** The panel's state changed. */
    void updateWizardState(WizardEvent event);

    /** The panel's size changed. */
    void pack();
}
