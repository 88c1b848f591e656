/*
 * Scans an RFC text line by line and writes each SMI module it finds to its own file. A line of
 * the form NAME DEFINITIONS ::= BEGIN opens a module. The next line that trims to END closes it
 * and writes the gathered lines to NAME.mib in the chosen folder. Along the way, form feeds are
 * stripped, page header and footer lines are dropped, and runs of blank lines are capped. A
 * message box reports the written modules or the I/O error.
 */
package com.taldatec.common.smi;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Extracts the SMI modules from an RFC text file, one file per module.
 */
public class SmiFromRfcExtractor {
    /**
     * Captures a name that starts with a letter followed by word characters or hyphens, as in
     * "FOO-MIB DEFINITIONS ::= BEGIN"; any text may follow BEGIN.
     */
    private static final Pattern BEGIN = Pattern.compile("\\s*([A-Za-z][\\w-]*)\\s+DEFINITIONS\\s*::=\\s*BEGIN.*");
    /**
     * Matches either a footer ending in "[Page n]" or a header starting "RFC n" and ending in a
     * four-digit number.
     */
    private static final Pattern PAGE_LINE = Pattern.compile(".*\\[Page \\d+\\]\\s*|RFC \\d+\\s.*\\s\\d{4}\\s*");

    /**
     * Asks for the RFC file and the target folder, then writes each module into the folder as
     * NAME.mib, without the RFC's page footers, headers and form feeds.
     * @param source the RFC file or folder to start at
     * @param target the folder to start at
     * @param maxBlankLines the most blank lines kept in a row
     * @return the chosen source and target paths, or null when cancelled
     */
    public static String[] extractGUI(Component parent, String source, String target, int maxBlankLines) {
        JFileChooser sourceChooser = new JFileChooser(source);
        sourceChooser.setDialogTitle("RFC Text File");
        if (sourceChooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        JFileChooser targetChooser = new JFileChooser(target);
        targetChooser.setDialogTitle("Target Folder for the SMI Modules");
        targetChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (targetChooser.showDialog(parent, "Extract") != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File rfc = sourceChooser.getSelectedFile();
        File dir = targetChooser.getSelectedFile();
        try {
            List<String> modules = new ArrayList<>();
            List<String> lines = new ArrayList<>();
            String name = null;
            int blank = 0;
            // ISO-8859-1 maps every byte to a character, so reading never fails on encoding.
            for (String line : Files.readAllLines(rfc.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1)) {
                line = line.replace("\f", "");
                Matcher begin = BEGIN.matcher(line);
                // Only a BEGIN outside a module starts one, so a nested BEGIN line does not rename
                // the open module.
                if (name == null && begin.matches()) {
                    name = begin.group(1);
                }
                // Text before the first module and between modules is skipped. Page lines are
                // dropped even inside a module and do not reset the blank count.
                if (name == null || PAGE_LINE.matcher(line).matches()) {
                    continue;
                }
                // Counts consecutive blank lines; with maxBlankLines 1, three blank lines in a row
                // keep only the first.
                blank = line.isBlank() ? blank + 1 : 0;
                if (blank <= maxBlankLines) {
                    lines.add(line);
                }
                // The END line has already been added above. A module still open at the end of the
                // file is never written.
                if (line.trim().equals("END")) {
                    Files.write(new File(dir, name + ".mib").toPath(), lines);
                    modules.add(name);
                    lines.clear();
                    name = null;
                }
            }
            JOptionPane.showMessageDialog(parent, modules.size() + " SMI module(s) written to " + dir + ": "
                    + String.join(", ", modules), "Extract SMI from RFC", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (IOException ex) {
            JOptionPane.showMessageDialog(parent, ex.getMessage(), "Extract SMI from RFC", JOptionPane.ERROR_MESSAGE);
        }
        // Returned even after an IOException, so the caller gets the chosen paths either way.
        return new String[] {rfc.getPath(), dir.getPath()};
    }
}
