package com.taldatec.agenpro;

import com.taldatec.mib.MIBObject;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.SystemFlavorMap;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Implement a Transferable object for data normally displayed in a JTree node.
 * Only data flavors that can be handled are exported by this transferable.
 */
public class DraggableTreeNode implements Transferable, Serializable {
  private static final long serialVersionUID = 3979245650400831860L;

  /**
   * Order matters. The local object-reference flavor is always at index 0, because getTransferData
   * matches it by position, and stringFlavor is always last.
   */
  public static DataFlavor[] supported;
  static {
    String natives[] = {"STRING", "TEXT"};

    ArrayList v = new ArrayList();
    //The local flavor is offered before the natives
    v.add(new DataFlavor(DefaultMutableTreeNode.class,
      "application/x-java-jvm-local-objectref"));

    // Natives without a platform flavor are skipped, so the array holds between 2 and 4 flavors.
    for(String nativeName : natives) {
      DataFlavor flavor =
        SystemFlavorMap.getDefaultFlavorMap().getFlavorsForNatives(natives).get(nativeName);

      if (flavor != null) {
       v.add(flavor);
      }
    }

    //The stringFlavor is offered last
    v.add(DataFlavor.stringFlavor);

    supported = (DataFlavor[])v.toArray(new DataFlavor[0]);
  }

  /**
   *
   * @return array of supported DataFlavors
   */
  @Override
  public DataFlavor[] getTransferDataFlavors() {
    return supported;
  }

  /**
   *
   * @param val given DataFlavor to check
   * @return True if the DataFlavor is available
   */
  @Override
  public boolean isDataFlavorSupported(DataFlavor val) {
    // DataFlavor.equals compares MIME type and representation class.
    for(DataFlavor flavor : supported) {
      if (val.equals(flavor)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Supply the data of the tree node in the desired format.
   * @param flavor DataFlavor desired
   * @return Object with data of desired flavor
   * @throws UnsupportedFlavorException when the flavor isn't supported
   * @throws IOException never
   */
  @Override
  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException, IOException
  {
    Object userObject = treeNode.getUserObject();

    // Checks run in order. The local flavor returns the user object itself, input-stream flavors
    // get the full OID, and String flavors get the printable OID.
    if (flavor.equals(supported[0])) {//The local format
      return userObject;
    } else if(flavor.isRepresentationClassInputStream()) {
      // Export as a string representation
      if (userObject instanceof MIBObject) {
        MIBObject mibObject = (MIBObject) userObject;
        String st = mibObject.getOid().toString();
        // getBytes uses the platform default charset.
        return new ByteArrayInputStream(st.getBytes());
      } else {
        return new ByteArrayInputStream(treeNode.getUserObject().toString().getBytes());
      }
    } else if (flavor.getRepresentationClass().equals(String.class)) {
      if (userObject instanceof MIBObject) {
        MIBObject mibObject = (MIBObject) userObject;
        return mibObject.getPrintableOid();
      }
      else {
        return treeNode.getUserObject().toString();
      }
    } else {
      throw new UnsupportedFlavorException(flavor);
    }
  }

  /**
   * Set only by the constructor. All flavors read the node at transfer time, not when this object
   * is created.
   */
  private DefaultMutableTreeNode treeNode = null;

  public DraggableTreeNode(DefaultMutableTreeNode node) {
    treeNode = node;
  }
}
