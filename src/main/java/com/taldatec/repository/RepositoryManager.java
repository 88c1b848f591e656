/*
 * Maps each module name to NAME.module in one folder and reads or writes whole MIBModule objects
 * with Java serialization. Listing looks only at file names, so it never deserializes anything.
 * Loading turns a missing class into an IOException, so callers handle a single exception type.
 */
package com.taldatec.repository;

import com.taldatec.common.ProgressWatcher;
import com.taldatec.mib.MIBModule;
import com.taldatec.smiparser.ModuleInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

/**
 * The repository of compiled MIB modules: a folder with one serialized module per file.
 */
public class RepositoryManager {
    private static final String SUFFIX = ".module";
    private final File directory;

    /** Creates the folder when it is missing. */
    public RepositoryManager(File directory) {
        this.directory = directory;
        // The result of mkdirs is ignored. If the path is a plain file, getModuleInfos later
        // throws "Cannot read".
        directory.mkdirs();
    }

    /**
     * Lists the stored modules by name.
     * @param watcher shows the progress, or null
     * @return the modules, or null when the scan was cancelled
     * @throws IOException when the folder cannot be read
     */
    public ModuleInfo[] getModuleInfos(ProgressWatcher watcher) throws IOException {
        // File.list returns null when the path is not a readable folder.
        String[] names = directory.list((dir, name) -> name.endsWith(SUFFIX));
        if (names == null) {
            throw new IOException("Cannot read " + directory);
        }
        // Sorting makes the list order follow module names, whatever order the file system
        // returns.
        Arrays.sort(names);
        ModuleInfo[] infos = new ModuleInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            if (watcher != null) {
                if (watcher.isCanceled()) {
                    return null;
                }
                // Multiplies before dividing so integer division does not truncate to 0. Four
                // files report 0, 25, 50 and 75; 100 is never reported here.
                watcher.setProgress(100 * i / names.length);
            }
            // Strips the suffix: "A-MIB.module" becomes "A-MIB".
            infos[i] = new ModuleInfo(names[i].substring(0, names[i].length() - SUFFIX.length()));
        }
        return infos;
    }

    public MIBModule loadModule(String name) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(name)))) {
            return (MIBModule) in.readObject();
        }
        catch (ClassNotFoundException ex) {
            throw new IOException(ex);
        }
    }

    public void storeModule(MIBModule module) throws IOException {
        // Replaces an existing file of the same name.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(module.getName())))) {
            out.writeObject(module);
        }
    }

    public void deleteModule(String name) throws IOException {
        // File.delete returns false both when the file is missing and when it cannot be removed;
        // both cases become this IOException.
        if (!file(name).delete()) {
            throw new IOException("Cannot delete module " + name);
        }
    }

    private File file(String name) {
        return new File(directory, name + SUFFIX);
    }
}
