package com.taldatec.agenpro.preview;

import java.util.Map;

/**
 * Implement a listener on this interface to get notifications on updates
 * of a user code mapping at implementation level.
 */
public interface UserCodeMappingUpdateListener {
    /**
     * Called when a user code mapping has changed; source is the object that reports the change.
     */
    public void userCodeMappingUpdated(Object source, Map<String, String> mappings);
}
