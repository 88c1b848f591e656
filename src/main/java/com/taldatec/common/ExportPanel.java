/*
 * Lets the user pick an export folder and some of the loaded modules. The folder starts at the
 * last saved export path or the user's home, and the list is a snapshot of the modules loaded when
 * the panel is built. ExportThread reads both getters when it runs.
 */
package com.taldatec.common;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBRepository;
import com.taldatec.util.UserConfigFile;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The export folder and the loaded modules to choose from.
 */
public class ExportPanel extends JPanel {
    private final JTextField pathField;
    private final JList<MIBModule> moduleList;

    public ExportPanel(UserConfigFile config, MIBRepository repository) {
        super(new BorderLayout(5, 5));
        // ExportThread saves the folder under agenpro.export.path, so the panel reopens at the
        // last folder used.
        pathField = new JTextField(config.get("agenpro.export.path", System.getProperty("user.home")), 30);
        Vector<MIBModule> modules = new Vector<>();
        // Copies the modules present now; modules loaded later do not appear until a new panel is
        // built.
        for (Iterator it = repository.modulesIterator(); it.hasNext();) {
            modules.add((MIBModule) it.next());
        }
        moduleList = new JList<>(modules);
        add(pathField, BorderLayout.NORTH);
        add(new JScrollPane(moduleList), BorderLayout.CENTER);
    }

    public String getExportPath() {
        return pathField.getText();
    }

    /** Returns the names of the chosen modules. */
    public List<String> getSelectedModules() {
        List<String> names = new ArrayList<>();
        // Names come back in list order, and an empty selection yields an empty list.
        for (MIBModule module : moduleList.getSelectedValuesList()) {
            names.add(module.getName());
        }
        return names;
    }
}
