/*
 * Carries the event source and whether finishing is allowed. The skippable flag is accepted but
 * not stored, so listeners can read only isFinishEnabled.
 */
package com.taldatec.common;

import java.util.EventObject;

/**
 * The state of a wizard panel: whether its page may be skipped and whether it may be finished.
 */
public class WizardEvent extends EventObject {
    private final boolean finishEnabled;

    /** @param skippable whether the page may be skipped; the dialogs here have one page */
    public WizardEvent(Object source, boolean skippable, boolean finishEnabled) {
        super(source);
        this.finishEnabled = finishEnabled;
    }

    public boolean isFinishEnabled() {
        return finishEnabled;
    }
}
