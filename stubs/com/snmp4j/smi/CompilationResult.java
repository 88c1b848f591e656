// Stand-in for the MIB compiler's result of one file: the file, its module and its errors.
package com.snmp4j.smi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompilationResult {
    private final File file;
    private final String moduleName;
    private final List<String> errors;

    public CompilationResult(File file, String moduleName, List<String> errors) {
        this.file = file;
        this.moduleName = moduleName;
        this.errors = errors;
    }

    public File getFile() {
        return file;
    }

    public String getModuleName() {
        return moduleName;
    }

    public List<String> getErrors() {
        return errors;
    }

    /** The files of the results that have errors. */
    public static List<File> getFailedFiles(List<CompilationResult> results) {
        List<File> failed = new ArrayList<>();
        for (CompilationResult r : results) {
            if (!r.getErrors().isEmpty()) {
                failed.add(r.getFile());
            }
        }
        return failed;
    }
}
