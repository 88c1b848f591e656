/*
 * Runs the main window. main builds it on the event thread, then starts a background thread whose
 * Runnable later installs the simulation agent panel. Menu actions open dialogs and tools that
 * share the config, the repository manager and the in-memory mibRepository. loadMIBs fills
 * mibRepository, and refresh mirrors it into the tree, the table and the comma-separated project
 * module list in the config. A running agent is rebuilt on every refresh, and agentService is
 * non-null only while it runs, which is how editSimulationData knows it may open.
 */
package com.taldatec.agenpro;

import com.snmp4j.smibridge.SmiManagerBridge;
import com.taldatec.agenpro.tools.CodeFormatterConfig;
import com.taldatec.agenpro.tools.CodeFormatters;
import com.taldatec.common.ExportPanel;
import com.taldatec.common.SortLabel;
import com.taldatec.common.StandardDialog;
import com.taldatec.commons.mib.SmiParserLogPanel;
import com.taldatec.commons.mib.editor.SmiEditorDialog;
import com.taldatec.mib.MIBAgentCaps;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.repository.RepositoryManager;
import com.taldatec.util.UserConfigFile;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.SortedMap;
import java.util.StringJoiner;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.snmp4j.agent.DefaultMOServer;
import org.snmp4j.model.mapper.VariableBindingMapper;
import org.snmp4j.model.snmp.proxy.SnmpProxyObject;

/**
 * The main window: the loaded MIB modules as a tree and a table, the menus and toolbar that start
 * the tools, and the simulation agent panel.
 */
public class AgenProFrame extends JFrame {
    /**
     * Config key whose value is the comma-separated names of the project's modules; refresh and
     * removeClosedModulesFromProject rewrite it.
     */
    static final String PROJECT_MODULES = "agenpro.project.modules";
    /**
     * Config key holding the path of the simulation data properties file; the constructor sets a
     * default, so later readers always find a value.
     */
    static final String SIMULATION_DATA = "agenpro.simAgent.data.properties";
    /**
     * Config key holding the chosen AGENT-CAPABILITIES OID as text, or an empty string when none
     * is chosen.
     */
    static final String CAPS_OID = "agenpro.caps.oid";

    final UserConfigFile config;
    final HelpViewer helpViewer = new HelpViewer();
    final JToggleButton runAgentToggle = new JToggleButton("Run Agent");
    final JToggleButton syncToggle = new JToggleButton("Sync Data");
    private final DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("MIB Modules");
    final JTree mibTree = new JTree(rootNode);
    final MIBObjectTableModel dataSource = new MIBObjectTableModel();
    /**
     * Null until the startup Runnable installs it; refresh checks for null, while the Run Agent
     * toggle assumes the panel is present.
     */
    SimAgentPanel simAgentPanel;
    /**
     * Set by SimAgentPanel.startAgent and cleared by stopAgent, so a non-null value means the
     * agent is running.
     */
    DefaultMOServer agentService;
    final RepositoryManager repositoryManager;
    ExportPanel exportPanel;
    /**
     * The modules in memory; the compile and SMI editor bridges, the export and capabilities
     * panels and the simulation agent all read this one instance.
     */
    final MIBRepository mibRepository = new MIBRepository();
    /**
     * Stays null until setHelpUrl is called.
     */
    private String helpUrl;
    /**
     * Created on first use by showHelpDialog and then reused, so only one help window exists.
     */
    private JDialog helpDialog;

    /**
     * @param configFile the settings; the repository and the simulation data default to its folder
     */
    public AgenProFrame(File configFile) {
        super("MIB Modules");
        config = new UserConfigFile(configFile);
        // The path is made absolute first because getParentFile on a bare name such as
        // "config.properties" returns null.
        File home = configFile.getAbsoluteFile().getParentFile();
        // Uses agenpro.repository.dir if set; otherwise uses a folder named repository beside the
        // config file.
        repositoryManager = new RepositoryManager(new File(config.get("agenpro.repository.dir",
                new File(home, "repository").getPath())));
        // A default is written only when the key is absent, so a path the user set is kept.
        if (config.get(SIMULATION_DATA, null) == null) {
            config.put(SIMULATION_DATA, new File(home, "simdata.properties").getPath());
        }
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = menuBar.add(new JMenu("File"));
        fileMenu.add(new JMenuItem("Compile MIBs...")).addActionListener(e -> compileMIBs());
        fileMenu.add(new JMenuItem("Delete MIBs...")).addActionListener(
                e -> new Thread(new AgenProFrame$64(this)).start());
        // A fresh panel on every open lists the modules loaded at that moment; the field holds the
        // most recent one.
        fileMenu.add(new JMenuItem("Export...")).addActionListener(e -> {
            exportPanel = new ExportPanel(config, mibRepository);
            showDialog(new AgenProFrame$63(this, this, "Export MIBs", false, true, false), exportPanel);
        });
        JMenu toolsMenu = menuBar.add(new JMenu("Tools"));
        toolsMenu.add(new JMenuItem("SMI Editor...")).addActionListener(e -> {
            // The bridge is given the same repository manager and module set as the window, so the
            // editor works on the loaded modules.
            SmiManagerBridge bridge = new SmiManagerBridge(repositoryManager, mibRepository);
            new AgenProFrame$70(this, new SmiEditorDialog(this, bridge), bridge).run();
        });
        toolsMenu.add(new JMenuItem("Extract SMI from RFC...")).addActionListener(e -> new AgenProFrame$72(this,
                config.get("agenpro.tools.rfc2smi.source.path", null),
                config.get("agenpro.tools.rfc2smi.target.path", null)).run());
        toolsMenu.add(new JMenuItem("Code Formatters...")).addActionListener(e -> codeFormatters());
        toolsMenu.add(new JMenuItem("Agent Capabilities...")).addActionListener(e -> agentCapabilities());
        toolsMenu.add(new JMenuItem("Edit Simulation Data...")).addActionListener(e -> editSimulationData());
        JMenu helpMenu = menuBar.add(new JMenu("Help"));
        helpMenu.add(new JMenuItem("Help Contents")).addActionListener(new AgenProFrame$12(this, config));
        setJMenuBar(menuBar);

        JToolBar toolBar = new JToolBar();
        JButton helpButton = new JButton("Help");
        // Selecting the toggle always builds a new agent from the current modules and data file,
        // and deselecting it stops the agent.
        runAgentToggle.addActionListener(e -> {
            if (runAgentToggle.isSelected()) {
                simAgentPanel.startAgent();
            }
            else {
                simAgentPanel.stopAgent();
            }
        });
        // Only records the choice under its config key; the toggle itself writes no simulation
        // data.
        syncToggle.addActionListener(
                e -> config.putBoolean("agenpro.simAgent.data.properties.sync", syncToggle.isSelected()));
        helpButton.addActionListener(new AgenProFrame$23(this, config));
        toolBar.add(runAgentToggle);
        toolBar.add(syncToggle);
        toolBar.add(helpButton);

        mibTree.setDragEnabled(true);
        mibTree.setTransferHandler(new TransferHandler() {
            @Override
            public int getSourceActions(JComponent c) {
                return COPY;
            }

            @Override
            protected Transferable createTransferable(JComponent c) {
                Object node = mibTree.getLastSelectedPathComponent();
                // Returning null when nothing is selected means no drag starts; the cast holds
                // because refresh builds the tree only from DefaultMutableTreeNode.
                return node == null ? null : new DraggableTreeNode((DefaultMutableTreeNode) node);
            }
        });
        JTable table = new JTable(dataSource);
        // Each header cell is drawn by the column's SortLabel component, so headers show the
        // labels whose direction sort() reads.
        table.getTableHeader().setDefaultRenderer((t, value, selected, focus, row, column)
                -> dataSource.getTableColumnLabel(column));
        getContentPane().add(toolBar, BorderLayout.NORTH);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(mibTree), new JScrollPane(table));
        split.setDividerLocation(250);
        getContentPane().add(split, BorderLayout.CENTER);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(900, 600);
    }

    /**
     * Shows the window and loads the project's modules.
     * @param args an optional config file path
     */
    public static void main(String[] args) throws Exception {
        // Without an argument the config is read from .mibmodules/config.properties under the
        // user's home folder.
        File configFile = args.length > 0 ? new File(args[0])
                : new File(System.getProperty("user.home"), ".mibmodules/config.properties");
        // A one-element array lets the lambda hand the frame back out, since a lambda cannot
        // assign a local variable.
        AgenProFrame[] frame = new AgenProFrame[1];
        // invokeAndWait blocks until the frame exists and is shown, so frame[0] is set before the
        // next line reads it.
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new AgenProFrame(configFile);
            frame[0].setVisible(true);
        });
        // Startup then continues on its own thread, off the event thread, with the frame and its
        // config.
        new Thread(new AgenProFrame$34(frame[0], frame[0].config)).start();
    }

    /** Returns the names of the project's modules. */
    List getConfiguredModules() {
        // The empty case is special-cased because "".split(",") yields one empty name. "A,B" gives
        // [A, B], and names are not trimmed, so "A, B" gives " B".
        String names = config.get(PROJECT_MODULES, "");
        // A new ArrayList is returned rather than the fixed-size Arrays.asList view, because
        // removeClosedModulesFromProject removes from it.
        return names.isEmpty() ? new ArrayList() : new ArrayList<>(Arrays.asList(names.split(",")));
    }

    /**
     * Loads the named modules from the repository and shows them.
     * @param showErrors whether a module that cannot be loaded is reported
     */
    void loadMIBs(List names, boolean showErrors) {
        // Each name must be a String. A module that fails to load is skipped, and the others still
        // load.
        for (Object name : names) {
            try {
                mibRepository.addModule(repositoryManager.loadModule((String) name));
            }
            catch (IOException ex) {
                if (showErrors) {
                    showIOError(this, ex);
                }
            }
        }
        // refresh rewrites the project key from what actually loaded, so a module that failed here
        // drops out of the project list.
        refresh();
    }

    /** Rebuilds tree and table from the loaded modules and keeps their names as the project's. */
    void refresh() {
        // The tree is rebuilt from scratch on every call, so stale module nodes cannot remain.
        rootNode.removeAllChildren();
        List<MIBObject> objects = new ArrayList<>();
        StringJoiner names = new StringJoiner(",");
        // The iteration order of mibRepository decides both the tree order and the order of names
        // stored in the project key.
        for (Iterator it = mibRepository.modulesIterator(); it.hasNext();) {
            MIBModule module = (MIBModule) it.next();
            DefaultMutableTreeNode moduleNode = new DefaultMutableTreeNode(module);
            for (Enumeration e = module.objects(); e.hasMoreElements();) {
                MIBObject obj = (MIBObject) e.nextElement();
                moduleNode.add(new DefaultMutableTreeNode(obj));
                objects.add(obj);
            }
            rootNode.add(moduleNode);
            names.add(module.getName());
        }
        ((DefaultTreeModel) mibTree.getModel()).reload();
        dataSource.setObjects(objects);
        // Overwrites the project list with exactly the modules now loaded; for example, after
        // loading A and B it stores "A,B".
        config.put(PROJECT_MODULES, names.toString());
        // A running agent is rebuilt so it serves the new module set, while a stopped agent stays
        // stopped.
        if (simAgentPanel != null && simAgentPanel.isAgentRunning()) {
            simAgentPanel.startAgent();
        }
    }

    /** Shows the help page stored with setHelpUrl. */
    void showHelpDialog() {
        if (helpDialog == null) {
            helpDialog = new JDialog(this, "Help", false);
            helpDialog.add(new JScrollPane(helpViewer));
            helpDialog.setSize(700, 500);
            helpDialog.setLocationRelativeTo(this);
        }
        // The page is reloaded on every call, so a URL changed through setHelpUrl takes effect the
        // next time the dialog is shown.
        helpViewer.showPage(helpUrl);
        helpDialog.setVisible(true);
    }

    String getLicenseText() {
        return config.get("agenpro.license.text", "");
    }

    /** Returns the help URL of the topic (or the start page); the key agenpro.help.url overrides the bundled page. */
    static String resolveHelpUrl(UserConfigFile config, String topic) {
        String url = config.get("agenpro.help.url", AgenProFrame.class.getResource("help/index.html").toString());
        // With topic "export" and the default page, this returns the bundled index.html URL with
        // "#export" appended.
        return topic == null ? url : url + "#" + topic;
    }

    static void setHelpUrl(AgenProFrame frame, String url) {
        frame.helpUrl = url;
    }

    /** Expands the module nodes. */
    static void expandSimulatedNodes(AgenProFrame frame) {
        // Only the module nodes directly under the root are expanded, which makes their objects
        // visible while deeper levels keep their state.
        for (int i = 0; i < frame.rootNode.getChildCount(); i++) {
            frame.mibTree.expandPath(new TreePath(((DefaultMutableTreeNode) frame.rootNode.getChildAt(i)).getPath()));
        }
    }

    /** Reads the simulation data file, instance OID = value text. */
    static Properties readSimulationData(AgenProFrame frame) {
        Properties data = new Properties();
        File file = new File(frame.config.get(SIMULATION_DATA, ""));
        // A missing path, or a path that is not a regular file, yields empty data without any
        // message.
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                data.load(in);
            }
            catch (IOException ex) {
                // On a read error the message is shown, and any entries loaded before the failure
                // are still returned.
                showIOError(frame, ex);
            }
        }
        return data;
    }

    /** Writes the proxy object's values into the simulation data file. */
    static void syncSimulationData(AgenProFrame frame, SnmpProxyObject proxy) {
        // The existing file is read first, so entries for other objects survive and only keys the
        // proxy holds are overwritten.
        Properties data = readSimulationData(frame);
        // The key is the instance OID's text; String.valueOf turns a null value into the text
        // "null".
        proxy.getValues().forEach((oid, value) -> data.setProperty(oid.toString(), String.valueOf(value)));
        // FileOutputStream truncates the file, and store then writes the whole merged set with a
        // timestamp comment line.
        try (OutputStream out = new FileOutputStream(frame.config.get(SIMULATION_DATA, ""))) {
            data.store(out, null);
        }
        catch (IOException ex) {
            showIOError(frame, ex);
        }
    }

    static void removeClosedModulesFromProject(AgenProFrame frame, List modules) {
        List names = frame.getConfiguredModules();
        // removeAll drops every equal name. For example, a project "A,B,C" with [B] removed
        // becomes "A,C"; the loaded modules and the tree are left alone.
        names.removeAll(modules);
        frame.config.put(PROJECT_MODULES, String.join(",", names));
    }

    static void showIOError(Component parent, IOException ex) {
        JOptionPane.showMessageDialog(parent, ex.getMessage(), "I/O Error", JOptionPane.ERROR_MESSAGE);
    }

    static void copyToClipboard(Component component, String text) {
        // A null owner means no notice is sent when another program takes over the clipboard.
        component.getToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
    }

    private void showDialog(JDialog dialog, Component content) {
        // The content is added before pack so the dialog is sized to fit it.
        dialog.getContentPane().add(content);
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    private void compileMIBs() {
        JFileChooser chooser = new JFileChooser();
        // The selected files are handed to CompileCompletion together; a cancelled chooser does
        // nothing.
        chooser.setMultiSelectionEnabled(true);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            new CompileCompletion(this, chooser.getSelectedFiles()).show();
        }
    }

    private void codeFormatters() {
        CodeFormatters formatters = new CodeFormatters();
        formatters.setFormatterList(CodeFormatters.loadFormatters(config).values());
        showDialog(new StandardDialog(this, "Code Formatters", true, false, true) {
            @Override
            public boolean ok() {
                // The TreeMap keys formatters by name, so among formatters with the same name the
                // last one in the list wins, and they are saved sorted by name.
                SortedMap<String, CodeFormatterConfig> map = new TreeMap<>();
                for (CodeFormatterConfig formatter : formatters.getFormatterList()) {
                    map.put(formatter.getName(), formatter);
                }
                CodeFormatters.saveFormatters(map, config);
                return true;
            }
        }, formatters.getPanel());
    }

    /** Chooses the AGENT-CAPABILITIES statement; its OID, or none, is kept in the config. */
    private void agentCapabilities() {
        CapsPanel caps = new CapsPanel(mibRepository);
        StandardDialog dialog = new StandardDialog(this, "Agent Capabilities", true, false, true) {
            @Override
            public boolean ok() {
                MIBAgentCaps chosen = caps.getCaps();
                // Choosing none stores an empty string, which the check below reads as no
                // preselection on the next open.
                config.put(CAPS_OID, chosen == null ? "" : chosen.getOid().toString());
                return true;
            }
        };
        // The dialog listens to the panel's wizard events.
        caps.addWizardListener(dialog);
        String oid = config.get(CAPS_OID, "");
        if (!oid.isEmpty()) {
            // The capabilities option is switched on before the stored OID is selected, and
            // updateButtons then runs on that state.
            caps.setAgentCapsEnabled(true);
            caps.setCaps(oid);
        }
        caps.updateButtons();
        showDialog(dialog, caps);
    }

    /** Edits the agent's values of the scalar or table selected in the tree. */
    private void editSimulationData() {
        Object node = mibTree.getLastSelectedPathComponent();
        // Module nodes hold a MIBModule and the root holds a String, so only object nodes pass the
        // check below.
        Object obj = node == null ? null : ((DefaultMutableTreeNode) node).getUserObject();
        // Requires a running agent, since agentService is non-null only between startAgent and
        // stopAgent.
        if (!(obj instanceof MIBObject) || agentService == null) {
            JOptionPane.showMessageDialog(this, "Select a scalar or table while the agent runs.");
            return;
        }
        VariableBindingMapper mapper = new VariableBindingMapper();
        // The editor and the proxy reload share one mapper.
        AgenProFrame$58 editor = new AgenProFrame$58(this, mapper);
        editor.reload(new SnmpProxyObject(((MIBObject) obj).getOid()), mapper);
        showDialog(new JDialog(this, "Simulation Data of " + obj, false), editor);
    }

    /**
     * The compile dialog's state: the files, the bridge that compiles them and the window.
     */
    static class CompileCompletion {
        final AgenProFrame frame;
        final File[] files;
        final SmiManagerBridge importer;
        /**
         * Always true.
         */
        final boolean overwriteMode = true;
        List results;

        CompileCompletion(AgenProFrame frame, File[] files) {
            this.frame = frame;
            this.files = files;
            // Each compile run gets its own bridge over the window's repository manager and module
            // set.
            importer = new SmiManagerBridge(frame.repositoryManager, frame.mibRepository);
        }

        /** Opens the compile dialog, at its stored size; Apply compiles. */
        void show() {
            SmiParserLogPanel logPanel = new SmiParserLogPanel();
            StandardDialog dialog = new AgenProFrame$CompileCompletion$1(this, frame, "Compile MIBs", false, true,
                    false, logPanel);
            dialog.getContentPane().add(logPanel);
            // The size comes from the keys agenpro.smi.log.with and agenpro.smi.log.height, 600 by
            // 400 when they are unset.
            dialog.setSize(frame.config.getInteger("agenpro.smi.log.with", 600),
                    frame.config.getInteger("agenpro.smi.log.height", 400));
            dialog.setLocationRelativeTo(frame);
            dialog.setVisible(true);
        }
    }

    /**
     * The loaded objects as table rows (name, OID, module), sorted by the first column label
     * that has a direction.
     */
    static class MIBObjectTableModel extends AbstractTableModel {
        /**
         * The array order fixes the column order: index 0 is the name, 1 the OID and 2 the module,
         * matching value().
         */
        private final SortLabel[] labels = {new SortLabel("Name"), new SortLabel("OID"), new SortLabel("Module")};
        private List<MIBObject> rows = new ArrayList<>();

        SortLabel getTableColumnLabel(int column) {
            return labels[column];
        }

        void setObjects(List<MIBObject> objects) {
            // The caller's list itself is kept and sorted in place; refresh passes a fresh list
            // each time.
            rows = objects;
            sort();
        }

        void sort() {
            // The first label with a non-zero direction decides the order and later labels are
            // ignored; when all are zero the rows keep their given order.
            for (int i = 0; i < labels.length; i++) {
                int column = i;
                if (labels[i].getDirection() != 0) {
                    // OIDs are compared as OIDs rather than as text, because text order would put
                    // "1.10" before "1.2".
                    Comparator<MIBObject> order = column == 1 ? Comparator.comparing(MIBObject::getOid)
                            : Comparator.comparing(o -> (String) value(o, column));
                    // A negative direction sorts descending, and a positive one ascending.
                    rows.sort(labels[i].getDirection() < 0 ? order.reversed() : order);
                    break;
                }
            }
            // Fires even when nothing was sorted, so the table always picks up the new rows.
            fireTableDataChanged();
        }

        private static Object value(MIBObject obj, int column) {
            return column == 0 ? obj.getName() : column == 1 ? obj.getOid() : obj.getModuleName();
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return labels.length;
        }

        @Override
        public Object getValueAt(int row, int column) {
            return value(rows.get(row), column);
        }
    }
}
