/*
 * Wizard panel for choosing one AGENT-CAPABILITIES object from a MIB repository. buildTree groups
 * every module's capability objects under module nodes, and the check box turns the tree on or
 * off. Each toggle or tree selection recomputes the wizard state through updateButtons, which
 * notifies the registered wizard listeners. setCaps rebuilds the tree and preselects a capability
 * by OID, and getCaps reads the choice back. The listener list is replaced by a copy on each
 * change, so the fire methods iterate a snapshot without locking.
 */
package com.taldatec.agenpro;

import com.taldatec.common.WizardEvent;
import com.taldatec.common.WizardListener;
import com.taldatec.mib.MIBAgentCaps;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A wizard panel that allows to select one of the agent capabilities.
 *
 */
public class CapsPanel extends JPanel implements TreeSelectionListener {
  
  /**
   * Repository whose modules are scanned for capability objects; setCaps also resolves OIDs
   * through it.
   */
  private MIBRepository        adapter;
  
  private BorderLayout mainLayout = new BorderLayout();
  private JPanel topPanel = new JPanel();
  private JCheckBox useCapsCheckBox = new JCheckBox();
  private JPanel centerPanel = new JPanel();
  private JScrollPane scrollPane = new JScrollPane();
  private JTree capsTree = new JTree();
  private BorderLayout centerLayout = new BorderLayout();
  private Border etchedBorder;
  private Border emptyBorder;
  private FlowLayout flowLayout = new FlowLayout();
  
  /**
   * Replaced by a new model around the same rootNode on every buildTree call.
   */
  private javax.swing.tree.DefaultTreeModel       treeModel;
  private javax.swing.tree.DefaultMutableTreeNode rootNode =
          new javax.swing.tree.DefaultMutableTreeNode("Available AGENT-CAPABILITY Statements");
  /**
   * Copy-on-write list: add and remove build a new Vector and swap it in. Being transient, it is
   * not serialized with the panel.
   */
  private transient Vector wizardListeners;
  
  public CapsPanel(MIBRepository rep) {
    adapter = rep;
    try {
      // An exception from jbInit is only printed, and construction goes on with the tree setup
      // below.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    capsTree.setEditable(false);
    capsTree.addTreeSelectionListener(this);
    buildTree();
  }
  
  public CapsPanel() {
    this(new MIBRepository());
  }
  
  protected void buildTree() {
    // Clearing the shared root first keeps a rebuild from adding a second copy of every module
    // node.
    rootNode.removeAllChildren();
    treeModel = new javax.swing.tree.DefaultTreeModel(rootNode);
    boolean foundCaps = false;
    Iterator it = adapter.modulesIterator();
    while (it.hasNext()) {
      MIBModule module = (MIBModule) it.next();
      Enumeration eo = module.objects();
      // Capabilities are collected per module first, so a module without any gets no node at all.
      Vector cap = new Vector();
      while (eo.hasMoreElements()) {
        MIBObject obj = (MIBObject) eo.nextElement();
        if (obj instanceof MIBAgentCaps) {
          cap.add(obj);
        }
      }
      if (cap.size() > 0) {
        foundCaps = true;
        javax.swing.tree.DefaultMutableTreeNode modNode =
                new javax.swing.tree.DefaultMutableTreeNode(module);
        // Module nodes are appended at the end, so they follow the repository's iteration order.
        treeModel.insertNodeInto(modNode, rootNode, rootNode.getChildCount());
        for (int i=0; i<cap.size(); i++) {
          treeModel.insertNodeInto(new javax.swing.tree.DefaultMutableTreeNode(cap.elementAt(i)),
                  modNode, i);
        }
      }
    }
    // With no capabilities the check box is cleared and disabled. Only a later rebuild that finds
    // some enables it again.
    if (!foundCaps) {
      rootNode.setUserObject("No AGENT-CAPABILITIES statements available");
      useCapsCheckBox.setSelected(false);
      useCapsCheckBox.setEnabled(false);
    }
    else {
      rootNode.setUserObject("Available AGENT-CAPABILITY Statements");
      // Enabling the box does not change its selected state.
      useCapsCheckBox.setEnabled(true);
    }
    capsTree.setModel(treeModel);
    expandAll();
  }
  
  public void expandAll() {
    // Breadth-first order expands each parent before its children, so every module node ends up
    // expanded.
    Enumeration e = rootNode.breadthFirstEnumeration();
    while (e.hasMoreElements()) {
      javax.swing.tree.DefaultMutableTreeNode node =
              (javax.swing.tree.DefaultMutableTreeNode) e.nextElement();
      
      javax.swing.tree.TreePath path =
              new javax.swing.tree.TreePath(node.getPath());
      capsTree.expandPath(path);
    }
  }
  
  public void updateButtons() {
    // The first flag is true only when the box is off. The second is true when the box is off, or
    // when it is on and a capability node is selected. With the box on and a module node selected,
    // both are false.
    fireUpdateWizardState(new WizardEvent(this,
            !isAgentCapsEnabled(),
            (isAgentCapsEnabled() && (getCaps() != null)) ||
            (!isAgentCapsEnabled()) ));
  }
  
  final void onUseCapsToggled(ItemEvent e) {
    if (e.getStateChange() == e.SELECTED) {
      capsTree.setEnabled(true);
    }
    else {
      capsTree.setEnabled(false);
    }
    updateButtons();
  }
  
  protected Object getSelectedUserObject() {
    DefaultMutableTreeNode node;
    TreePath path = capsTree.getSelectionPath();
    // No selection yields null, which getCaps treats as no choice.
    if (path == null) {
      return null;
    }
    node = (DefaultMutableTreeNode) path.getLastPathComponent();
    return node.getUserObject();
  }
  /**
   * Test if agent capabilities are enabled to be generated.
   * @return boolean true if agent capabilities should be generated
   */
  public boolean isAgentCapsEnabled() {
    return useCapsCheckBox.isSelected();
  }
  
  /**
   * Enable or disable generation of agent capabilities.
   * @param enable boolean
   */
  public void setAgentCapsEnabled(boolean enable) {
    // Changing the box's state fires its item listener, which sets the tree state again and
    // updates the buttons.
    useCapsCheckBox.setSelected(enable);
    capsTree.setEnabled(enable);
  }
  
  /**
   * Set the agent capability to be preselected.
   * @param oid String
   */
  public void setCaps(String oid) {
    // The tree is rebuilt first, so the search runs over the repository's current content.
    buildTree();
    MIBObject obj = adapter.getObject(new ObjectID(oid));
    if ((obj != null) && (obj instanceof MIBAgentCaps)) {
      Enumeration eo = rootNode.depthFirstEnumeration();
      while (eo.hasMoreElements()) {
        DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) eo.nextElement();
        // Every node is compared, including the root's String and the module nodes. Each match is
        // selected in turn, so the last match in depth-first order wins.
        if (node.getUserObject().equals(obj)) {
          capsTree.setSelectionPath(new TreePath(node.getPath()));
        }
      }
    }
    else {
      // An OID that is unknown, or that is not a capability, turns generation off.
      setAgentCapsEnabled(false);
    }
  }
  
  /**
   * Return selected agent capabilities to be generated.
   * @return MIBAgentCaps or <code>null</code> if no caps are currently
   * selected.
   */
  public MIBAgentCaps getCaps() {
    // With the box off there is no capability, whatever the tree selection.
    if (!useCapsCheckBox.isSelected()) {
      return null;
    }
    Object o = getSelectedUserObject();
    // Module nodes and the root hold other user objects, so selecting them also yields null.
    if ((o != null) && (o instanceof MIBAgentCaps)) {
      return (MIBAgentCaps) o;
    }
    return null;
  }
  
  /**
   * Remove a wizard listener.
   * @param listener the WizardListener to remove
   */
  public synchronized void removeWizardListener(WizardListener listener) {
    // Removing a listener that is absent, or removing before any listener was added, does nothing.
    if (wizardListeners != null && wizardListeners.contains(listener)) {
      Vector v = (Vector) wizardListeners.clone();
      v.removeElement(listener);
      wizardListeners = v;
    }
  }
  
  /**
   * Add a wizard listener.
   * @param listener the WizardListener to add
   */
  public synchronized void addWizardListener(WizardListener listener) {
    // A duplicate add is ignored, and the first add creates a Vector with room for two.
    Vector v = wizardListeners == null ? new Vector(2) :
            (Vector) wizardListeners.clone();
    if (!v.contains(listener)) {
      v.addElement(listener);
      wizardListeners = v;
    }
  }
  
  
  /**
   * Fire the event.
   * @param event WizardEvent
   */
  protected void fireUpdateWizardState(WizardEvent event) {
    if (wizardListeners != null) {
      // The local reference keeps the current snapshot, so listeners added or removed during the
      // loop are seen only by the next fire.
      Vector listeners = wizardListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        WizardListener wl =
                (WizardListener) listeners.elementAt(i);
        wl.updateWizardState(event);
      }
    }
  }
  
  /**
   * Fire the pack event.
   */
  protected void firePack() {
    if (wizardListeners != null) {
      Vector listeners = wizardListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        WizardListener wl =
                (WizardListener) listeners.elementAt(i);
        wl.pack();
      }
    }
  }
  
  private void jbInit() throws Exception {
    etchedBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
    new TitledBorder(etchedBorder,"Available AGENT-CAPABILITY Statements");
    emptyBorder = BorderFactory.createEmptyBorder(10,10,10,10);
    this.setLayout(mainLayout);
    useCapsCheckBox.setToolTipText("Select a AGENT-CAPABILITIES statement which defines the set of MIB objects to generate code for");
    useCapsCheckBox.setText("Use AGENT-CAPABILITIES Statement");
    useCapsCheckBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        onUseCapsToggled(e);
      }
    });
    centerPanel.setLayout(centerLayout);
    centerLayout.setHgap(10);
    centerLayout.setVgap(10);
    topPanel.setLayout(flowLayout);
    flowLayout.setAlignment(FlowLayout.LEFT);
    flowLayout.setHgap(10);
    flowLayout.setVgap(10);
    centerPanel.setBorder(emptyBorder);
    this.add(topPanel, BorderLayout.NORTH);
    topPanel.add(useCapsCheckBox, null);
    this.add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(capsTree, null);
  }
  
  @Override
  public void valueChanged(TreeSelectionEvent e) {
    // Every selection change, including clearing the selection, recomputes the wizard state.
    updateButtons();
  }
  
}
