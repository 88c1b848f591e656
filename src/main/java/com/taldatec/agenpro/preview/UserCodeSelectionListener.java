package com.taldatec.agenpro.preview;

import java.util.EventListener;

/**
 * The <code>UserCodeSelectionListener</code> is a listener on this
 * interface to get notifications on user code selections in a
 * code preview.
 */
public interface UserCodeSelectionListener extends EventListener {
    /**
     * User code section in the preview may be selected by the listener by a
     * return value of <tt>true</tt> for the specified section.
     *
     * @param source The event source.
     * @param sectionName
     *    The name of the user code section to process by the listeners.
     * @param advice
     *    An informal advice (description) telling the listener what the
     *    user code section should be responsible for.
     * @return
     *    <code>true</code> if the listener will handle this type of user
     *    code section.
     */
    public boolean selectUserCode(Object source, String sectionName, String advice);
}
