package com.taldatec.common;

import java.util.EventObject;

/**
 * The state of a wizard panel: whether its page may be skipped and whether it may be finished.
 */
public class WizardEvent extends EventObject {
    private final boolean skippable;
    private final boolean finishEnabled;

    public WizardEvent(Object source, boolean skippable, boolean finishEnabled) {
        super(source);
        this.skippable = skippable;
        this.finishEnabled = finishEnabled;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public boolean isFinishEnabled() {
        return finishEnabled;
    }
}
