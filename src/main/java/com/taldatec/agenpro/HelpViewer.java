/*
 * Shows help pages in a read-only pane. initAndShowGUI sets the pane up once, adding a link
 * listener that loads each clicked page through showPage, and then posts the caller's show
 * callback to the event thread. Load failures appear as text in the pane rather than being thrown.
 */
package com.taldatec.agenpro;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

/**
 * Shows help pages; links in a page can be followed.
 */
public class HelpViewer extends JEditorPane {
    private boolean initialized;

    /** Sets the viewer up once, then runs the callback that shows it on the event thread. */
    public void initAndShowGUI(Runnable show) {
        // The guard keeps repeated calls from stacking listeners, which would load each clicked
        // page several times.
        if (!initialized) {
            initialized = true;
            setEditable(false);
            addHyperlinkListener(e -> {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    showPage(e.getURL().toString());
                }
            });
        }
        // The callback is posted on every call, including the first.
        SwingUtilities.invokeLater(show);
    }

    /** Loads the page, or shows why it cannot be loaded. */
    public void showPage(String url) {
        try {
            setPage(url);
        }
        catch (IOException ex) {
            // The exception text replaces the page, so the caller never sees the failure.
            setText(ex.toString());
        }
    }
}
