/*
 * Implements the AgenStringUtils helpers: splitting, whole-string matching and global substitution
 * with ORO Perl5 regular expressions, plus null-tolerant capitalising, trimming and word wrapping.
 * Each regex call compiles its pattern anew, using the one compiler and matcher held by the
 * instance. trim builds on trimTrailing, and main runs substitute from the command line.
 */
package com.taldatec.agenpro.util;

import com.taldatec.agenapi.AgenStringUtils;

import java.util.Vector;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Substitution;
import org.apache.oro.text.regex.Util;

/**
 * The <code>StringUtil</code> can perform some basic
 * string operations like splitting, matching and substituting with
 * Perl5 regular expressions, trimming and wrapping.
 */
public class
    StringUtil
    implements AgenStringUtils
{

    /**
     * Both are reused by every regex call on this instance, so those calls share the matcher's
     * state.
     */
    private final Perl5Compiler compiler = new Perl5Compiler();
    private final Perl5Matcher matcher = new Perl5Matcher();

    @Override
    public Vector<String> split(String s, String pattern) throws MalformedPatternException {
        Vector<String> substrings = new Vector<>();
        Pattern sep = compiler.compile(pattern);
        Util.split(substrings, matcher, sep, s);
        return substrings;
    }

    @Override
    public boolean matches(String inputString, String regexPattern)
            throws MalformedPatternException {
        Pattern p = compiler.compile(regexPattern);
        // Succeeds only if the whole input matches, not just a part of it.
        return matcher.matches(inputString, p);
    }

    @Override
    public String capitalizeFirstLetter(String source) {
        if ((source == null) || (source.length() == 0)) {
            return source;
        }

        return Character.toUpperCase(source.charAt(0)) + source.substring(1);
    }

    @Override
    public String substitute(String srcString, String pattern, String substitution)
            throws MalformedPatternException {
        Pattern p = compiler.compile(pattern);
        Perl5Substitution sub = new Perl5Substitution(substitution);
        // SUBSTITUTE_ALL replaces every match; the substitution may refer to groups as $1 and so
        // on.
        return Util.substitute(matcher, p, sub, srcString, Util.SUBSTITUTE_ALL);
    }

    @Override
    public String trimTrailing(String s) {
        if (s == null) {
            return null;
        }
        // Walks back over every char at or below space, control chars included: "ab" followed by a
        // space and a newline stops at index 1 and returns "ab", and an all-blank string gives an
        // empty one.
        int offset = s.length() - 1;
        while ((offset >= 0) && (s.charAt(offset) <= ' ')) offset--;
        if (offset < (s.length() - 1)) {
            return s.substring(0, offset + 1);
        }
        else {
            return s;
        }
    }

    @Override
    public String trim(String s) {
        if (s == null) {
            return null;
        }
        // Leading whitespace is cut only up to its last newline, so the first text line keeps its
        // indent: two spaces, a newline, three spaces and foo gives offset 2 and keeps the three
        // spaces.
        int offset = -1;
        for (int i = 0; i < s.length(); i++) {
            char c;
            if ((c = s.charAt(i)) == '\n') {
                offset = i;
            } else if (!Character.isWhitespace(c)) {
                break;
            }
        }
        return trimTrailing(s.substring(offset + 1));
    }

    @Override
    public String wrap(String text, String indent, int width) {
        if (text == null) return "";
        String remaining = text;
        // Widths below 5 are raised to 5.
        width = width < 5 ? 5 : width;
        StringBuilder result = new StringBuilder(text.length());
        while (remaining.length() > 0) {
            // Breaks at the last whitespace before position width, or, if there is none after
            // index 0, at the first whitespace past it, so long words stay whole: at width 5, "aaa
            // bbb ccc" gives aaa, bbb, ccc and "abcdefgh ij" gives abcdefgh, ij.
            int split = Math.min(width, remaining.length()) - 1;
            if (remaining.length() > width) {
                // ...find nearest space...
                while ((split > 0) && !Character.isWhitespace(remaining.charAt(split))) split--;
                if (split == 0) {
                    split = width;
                    while ((split < remaining.length()) && !Character.isWhitespace(remaining.charAt(split)))
                        split++;
                }
            } else {
                split = remaining.length();
            }
            String line = remaining.substring(0, Math.min(split, remaining.length()));
            if (indent != null) {
                result.append(indent);
            }
            // The whitespace at the break stays in the remainder, which is trimmed.
            result.append(line.trim());
            if (line.length() >= remaining.length()) {
                break;
            }
            result.append("\n");
            remaining = remaining.substring(line.length()).trim();
        }
        return result.toString();
    }


    /**
     * Expects three arguments: input, pattern and substitution.
     */
    public static void main(String argv[])
    {
        StringUtil u = new StringUtil();
        try {
            System.out.println("Result: " + u.substitute(argv[0], argv[1], argv[2]) + '.');
        } catch (MalformedPatternException ex) {
            ex.printStackTrace();
        }
    }

}
