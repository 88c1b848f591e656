/*
 * A text field whose document drops a whole insertion, typed or pasted, when it would exceed
 * maxLength or contains any character outside allowedChars. minLength and mandatory are not used
 * here.
 */
package com.taldatec.commons.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that refuses characters outside its set and text past its maximum length.
 */
public class TaldatecStringField extends JTextField {
    public static final String ASCII_LETTERS_AND_DIGITS =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * @param minLength the length the text needs to be complete; callers check it
     * @param mandatory whether the field needs a text; callers check it
     */
    public TaldatecStringField(String allowedChars, int minLength, int maxLength, boolean mandatory) {
        setDocument(new PlainDocument() {
            @Override
            public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
                // The check covers the whole insertion. With maxLength 8 and 6 characters present,
                // pasting "abc" is dropped entirely rather than cut to "ab". A null text is
                // ignored.
                if (text != null && getLength() + text.length() <= maxLength
                        && text.chars().allMatch(c -> allowedChars.indexOf(c) >= 0)) {
                    super.insertString(offset, text, attributes);
                }
            }
        });
    }
}
