/*
 * Shows the column title followed by a descending marker for any negative direction, an ascending
 * marker for any positive one, or nothing for zero.
 */
package com.taldatec.common;

import javax.swing.JLabel;

/**
 * A column label that shows its sort direction: -1 descending, 0 unsorted, 1 ascending.
 */
public class SortLabel extends JLabel {
    private final String title;
    private int direction;

    public SortLabel(String title) {
        super(title);
        this.title = title;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
        // The text is rebuilt from the stored title each time, so repeated calls never stack
        // markers; for example, -5 behaves exactly like -1.
        setText(title + (direction < 0 ? " \u25bc" : direction > 0 ? " \u25b2" : ""));
    }
}
