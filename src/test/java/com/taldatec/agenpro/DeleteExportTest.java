/*
 * Each test starts from three compiled modules and then drives a dialog. Delete MIBs is checked
 * against the repository folder, the loaded repository, the tree and the configured module list.
 * Export is checked against the written files and their license header. One test also checks the
 * error shown when the repository path is a plain file.
 */
package com.taldatec.agenpro;

import static org.junit.Assert.assertEquals;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class DeleteExportTest extends Gui {
    private AgenProFrame frame;

    /** A frame with three compiled and loaded modules. */
    @Before
    public void compileThree() throws Exception {
        File dir = tmp.getRoot();
        frame = frame(dir);
        compile(frame, mib(dir, "A-MIB", "a enterprises 1"), mib(dir, "B-MIB", "b a 1"),
                mib(dir, "C-MIB", "c b 1"));
    }

    @Test
    public void deleteMIBsRemovesChosenModulesEverywhere() throws Exception {
        menu(frame, "Delete MIBs...");
        Dialog dialog = dialog("Delete MIBs");
        // Selects A-MIB and C-MIB, so only B-MIB should remain.
        SwingUtilities.invokeAndWait(() -> find(dialog, JList.class, null).setSelectedIndices(new int[] {0, 2}));
        click(dialog, "Delete");
        // Gives the deletion time to finish, then drains queued Swing events so the checks below
        // see the final state.
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("[B-MIB]", Arrays.toString(frame.repositoryManager.getModuleInfos(null)));
        assertEquals("B-MIB", frame.mibRepository.modulesIterator().next().toString());
        assertEquals(1, frame.mibTree.getModel().getChildCount(frame.mibTree.getModel().getRoot()));
        assertEquals("[B-MIB]", frame.getConfiguredModules().toString());

        // Opening the dialog again and cancelling must leave the configured modules unchanged.
        menu(frame, "Delete MIBs...");
        click(dialog("Delete MIBs"), "Cancel");
        Thread.sleep(500);
        assertEquals("[B-MIB]", frame.getConfiguredModules().toString());
    }

    @Test
    public void deleteMIBsReportsUnreadableRepository() throws Exception {
        File notAFolder = tmp.newFile();
        // Points the repository setting at a plain file. The new frame opened below reads it, and
        // the message carries RepositoryManager's "Cannot read" text.
        frame.config.put("agenpro.repository.dir", notAFolder.getPath());
        menu(frame(tmp.getRoot()), "Delete MIBs...");
        assertEquals("Invalid MIB Repository: Cannot read " + notAFolder, answer("MIB Repository Error"));
    }

    @Test
    public void exportWritesChosenModulesWithLicenseHeader() throws Exception {
        File out = tmp.newFolder();
        frame.config.put("agenpro.license.text", "Licensed\nto you");
        menu(frame, "Export...");
        Dialog dialog = dialog("Export MIBs");
        SwingUtilities.invokeAndWait(() -> {
            // The first target is a file, not a folder, so Apply must first report Invalid Export
            // Directory before the real folder is tried.
            find(dialog, JTextField.class, null).setText(tmp.getRoot().getPath() + "/config.properties");
            find(dialog, JList.class, null).setSelectedIndices(new int[] {0, 2});
        });
        click(dialog, "Apply");
        click(dialog("Invalid Export Directory"), "OK");
        SwingUtilities.invokeAndWait(() -> find(dialog, JTextField.class, null).setText(out.getPath()));
        click(dialog, "Apply");
        assertEquals("2 MIB module(s) exported to " + out, answer("Export"));
        // Only the two selected modules are written, each as NAME.mib.
        assertEquals(Arrays.asList("A-MIB.mib", "C-MIB.mib"), Arrays.asList(out.list((d, n) -> true)).stream().sorted().toList());
        // Each license line is written as an SMI comment, prefixed with "-- ", above the module
        // text, which is otherwise unchanged from the file compiled during setup.
        assertEquals("-- Licensed\n-- to you\n" + Files.readString(new File(tmp.getRoot(), "C-MIB.mib").toPath()),
                Files.readString(new File(out, "C-MIB.mib").toPath()));
    }
}
