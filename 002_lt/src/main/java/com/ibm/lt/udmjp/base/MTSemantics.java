/*
 * Offers no semantic tree: getTreeModel returns null for every posID.
 */
package com.ibm.lt.udmjp.base;

import javax.swing.tree.TreeModel;

public abstract class MTSemantics implements MTConst
{
   public static synchronized TreeModel getTreeModel(int posID) {return null;}
}
