/*
 * Declares the string operations that code templates call. The pattern arguments are Perl5
 * expressions passed as text, and split, matches and substitute may throw the ORO library's
 * MalformedPatternException when that text cannot be compiled. The remaining methods take plain
 * strings, and wrap also takes an indent and a width.
 */
package com.taldatec.agenapi;

import java.util.Vector;

import org.apache.oro.text.regex.MalformedPatternException;

/**
 * String operations offered to code templates: Perl5 regular expressions, trimming and wrapping.
 */
public interface AgenStringUtils {

    Vector<String> split(String s, String pattern) throws MalformedPatternException;

    boolean matches(String inputString, String regexPattern) throws MalformedPatternException;

    String capitalizeFirstLetter(String source);

    /** Replaces every match of the pattern; the substitution may refer to groups such as $1. */
    String substitute(String srcString, String pattern, String substitution) throws MalformedPatternException;

    String trimTrailing(String s);

    String trim(String s);

    String wrap(String text, String indent, int width);
}
