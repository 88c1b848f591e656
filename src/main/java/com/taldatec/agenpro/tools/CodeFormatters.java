/*
 * Builds a Swing panel for editing a list of named shell-command formatters, and converts such
 * lists to and from a user configuration file. setFormatterList fills the one list model with the
 * built-in entries first and then the user's entries, and getFormatterList hands back only the
 * non-built-in ones. The Save, Delete and list-selection handlers all edit that same model, and
 * each change ends with updateButtons so the button states follow the name field and the
 * selection. loadFormatters and saveFormatters are static and work on name-keyed sorted maps,
 * independent of any panel.
 */
package com.taldatec.agenpro.tools;

import com.taldatec.commons.ui.TaldatecStringField;
import com.taldatec.util.UserConfigFile;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CodeFormatters {
    public static final String FORMATTER_JAVA_GOOGLE = "Java Google [built-in]";
    public static final String FORMATTER_JAVA_AOSP = "Java AOSP [built-in]";
    /**
     * Names reserved for built-in entries; its size is also used by the selection handler as the
     * count of leading list rows that cannot be edited.
     */
    public static final Set<String> BUILTIN_FORMATTERS = new HashSet<>(Arrays.asList(FORMATTER_JAVA_GOOGLE, FORMATTER_JAVA_AOSP));
    private JPanel panel;
    private JList<CodeFormatterConfig> formatterListView;
    private JScrollPane listScrollPane;
    private TaldatecStringField nameField;
    private JLabel nameLabel;
    private JTextArea commandArea;
    private JLabel commandLabel;
    private JScrollPane commandScrollPane;
    private JButton saveButton;
    private JButton deleteButton;

    /**
     * Model behind the list view; the built-in entries must fill its first
     * BUILTIN_FORMATTERS.size() positions, which setFormatterList ensures by adding them before
     * any user entry.
     */
    private final DefaultListModel<CodeFormatterConfig> formatterModel = new DefaultListModel<>();

    public CodeFormatters() {
        // The name field accepts only ASCII letters, digits and the listed symbols.
        nameField = new TaldatecStringField(TaldatecStringField.ASCII_LETTERS_AND_DIGITS + "_-#+*%&$§/?", 3, 32, false);
        formatterListView = new JList<>();
        formatterListView.setModel(formatterModel);
        panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        listScrollPane = new JScrollPane();
        {
            // Grid rows run top to bottom: name label 0, name field 1, command label 2, command
            // area 3, Save and Delete 4, this list 5, a spacer 6; the list and the command area
            // each take half of the spare height.
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 5;
            gbc.gridwidth = 2;
            gbc.weightx = 1.0;
            gbc.weighty = 0.5;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(10, 10, 10, 10);
            panel.add(listScrollPane, gbc);
        }
        formatterListView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        formatterListView.setToolTipText("Select formatter to modify it");
        listScrollPane.setViewportView(formatterListView);
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.gridwidth = 2;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(5, 10, 5, 10);
            panel.add(nameField, gbc);
        }
        nameLabel = new JLabel();
        nameLabel.setText("Name:");
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 2;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0, 10, 0, 10);
            panel.add(nameLabel, gbc);
        }
        commandLabel = new JLabel();
        commandLabel.setText("Shell Command:");
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.gridwidth = 2;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(5, 10, 0, 10);
            panel.add(commandLabel, gbc);
        }
        commandScrollPane = new JScrollPane();
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 3;
            gbc.gridwidth = 2;
            gbc.weightx = 1.0;
            gbc.weighty = 0.5;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(5, 10, 5, 10);
            panel.add(commandScrollPane, gbc);
        }
        commandArea = new JTextArea();
        commandArea.setColumns(100);
        commandArea.setLineWrap(true);
        commandArea.setRows(4);
        commandArea.setWrapStyleWord(true);
        commandScrollPane.setViewportView(commandArea);
        saveButton = new JButton();
        saveButton.setText("Save");
        saveButton.setToolTipText("Save specified formatter to formatter configuration list");
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 4;
            gbc.weightx = 0.5;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(10, 10, 10, 10);
            panel.add(saveButton, gbc);
        }
        deleteButton = new JButton();
        deleteButton.setText("Delete");
        deleteButton.setToolTipText("Delete selected formatter");
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 4;
            gbc.weightx = 0.5;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(10, 10, 10, 10);
            panel.add(deleteButton, gbc);
        }
        {
            // The empty panels in row 6 and column 2 only pad the grid.
            JPanel spacer = new JPanel();
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 6;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            panel.add(spacer, gbc);
        }
        {
            JPanel spacer = new JPanel();
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 5;
            gbc.fill = GridBagConstraints.VERTICAL;
            panel.add(spacer, gbc);
        }

        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The new entry is never built-in; because equality is by name, indexOf finds any
                // entry with the typed name whatever its command.
                CodeFormatterConfig formatterConfig = new CodeFormatterConfig(nameField.getText(), commandArea.getText());

                int index;
                // Three cases: an existing user entry with the same name is replaced in place, a
                // name not in the list is appended, and a name matching a built-in entry changes
                // nothing, since indexOf finds it at index 0 or 1 and isBuiltIn is true, so
                // neither branch runs.
                if ((index = formatterModel.indexOf(formatterConfig)) >= 0 && !formatterModel.get(index).isBuiltIn()) {
                    formatterModel.set(index, formatterConfig);
                } else if (index < 0) { // add new
                    formatterModel.addElement(formatterConfig);
                }
                updateButtons();
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CodeFormatterConfig selectedFormatter = formatterListView.getSelectedValue();
                // Built-in entries are never removed; with no selection the click does nothing.
                if (selectedFormatter != null && !selectedFormatter.isBuiltIn()) {
                    formatterModel.removeElement(selectedFormatter);
                    updateButtons();
                }
            }
        });

        formatterListView.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // No selection gives index -1, which also takes this branch, so getSelectedValue
                // in the else branch is never null. Selecting row 0 or 1, a built-in entry, is
                // undone at once, so built-in entries never reach the editor; any other row copies
                // its name and command into the fields.
                if (formatterListView.getSelectedIndex() < BUILTIN_FORMATTERS.size()) {
                    formatterListView.clearSelection();
                    updateButtons();
                } else {
                    CodeFormatterConfig formatterConfig = formatterListView.getSelectedValue();
                    nameField.setText(formatterConfig.getName());
                    commandArea.setText(formatterConfig.getCommand());

                    updateButtons();
                }
            }
        });

        // Sets the initial enabled state before any list has been loaded.
        updateButtons();
        // Typing in either field re-evaluates whether Save is enabled.
        nameField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                updateButtons();
            }
        });
        commandArea.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                updateButtons();
            }
        });
    }

    /**
     * Delete is enabled for any selection and Save only when the name has at least three
     * characters; the command text is not checked, so an empty command can be saved.
     */
    public void updateButtons() {
        deleteButton.setEnabled(formatterListView.getSelectedValue() != null);
        saveButton.setEnabled(nameField.getText() != null && nameField.getText().length() >= 3);
    }

    /**
     * Copies model entries in list order, skipping the built-in ones, so the result holds only
     * entries the user added or loaded.
     */
    public Collection<CodeFormatterConfig> getFormatterList() {
        Collection<CodeFormatterConfig> result = new ArrayList<>();
        for (Object listItem : this.formatterModel.toArray()) {
            CodeFormatterConfig model = (CodeFormatterConfig) listItem;
            if (!model.isBuiltIn()) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * Clears the model, adds one built-in entry with an empty command for each reserved name, then
     * appends the given entries in iteration order, dropping any whose name is reserved; duplicate
     * names in the input are not merged.
     */
    public void setFormatterList(Collection<CodeFormatterConfig> formatterList) {
        this.formatterModel.removeAllElements();
        for (String builtInFormatter : BUILTIN_FORMATTERS) {
            formatterModel.addElement(new CodeFormatterConfig(builtInFormatter, "", true));
        }
        for (CodeFormatterConfig codeFormatterConfig : formatterList) {
            if (!BUILTIN_FORMATTERS.contains(codeFormatterConfig.getName())) {
                formatterModel.addElement(codeFormatterConfig);
            }
        }
        formatterListView.setModel(formatterModel);
        updateButtons();
    }

    /**
     * Each key read under the formatter prefix becomes both the map key and the formatter name,
     * and each value its command; loaded entries are never built-in, and the TreeMap keeps them
     * sorted by name.
     */
    public static SortedMap<String, CodeFormatterConfig> loadFormatters(UserConfigFile configFile) {
        Map<String, String> rawFormatters = configFile.getStringMap("agenpro.tools.formatter.");
        SortedMap<String, CodeFormatterConfig> formatters = new TreeMap<>();
        for (Map.Entry<String, String> entry : rawFormatters.entrySet()) {
            formatters.put(entry.getKey(), new CodeFormatterConfig(entry.getKey(), entry.getValue()));
        }
        return formatters;
    }

    /**
     * Writes only each entry's command, keyed by the map key rather than the entry's own name,
     * under the prefix loadFormatters reads; the built-in flag is not stored.
     */
    public static void saveFormatters(SortedMap<String, CodeFormatterConfig> formatters, UserConfigFile configFile) {
        SortedMap<String, String> rawFormatters = new TreeMap<>();
        for (Map.Entry<String, CodeFormatterConfig> entry : formatters.entrySet()) {
            rawFormatters.put(entry.getKey(), entry.getValue().getCommand());
        }
        configFile.putStringMap("agenpro.tools.formatter.", rawFormatters);
    }

    public JPanel getPanel() {
        return panel;
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // Returns the same root panel as getPanel.
        return panel;
    }
}
