/*
 * A JTree that expands every row when it is built and records each row's path and its trimmed,
 * lowercased label. getTreePath scans those arrays from a start index for an exact or substring
 * match. It records the index of the hit, so a caller can resume the search from
 * getLastTreePathIndex() + 1. The arrays are filled once, in initialize.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class MTSearchableTree extends JTree
{

    private TreePath[] paths;
    private String[] names;
    private int treeElementCount = 0;
    private int treeMaxDepth = 0;
    private int lastIndex = -1;

    public MTSearchableTree(TreeModel tm) 
    {
        super(tm);
        initialize();
    }

    private void initialize() 
    {
        // getRowCount is checked again on each pass and grows as rows expand, so the whole tree
        // opens top-down; expanding a root with 3 children raises the count from 1 to 4.
        for (int i = 0; i < getRowCount(); i++) 
            expandRow(i);

        treeElementCount = getRowCount();
        paths = new TreePath[treeElementCount];
        names = new String[treeElementCount];
        for (int i = 0; i < treeElementCount; i++) 
        {
            paths[i] = getPathForRow(i);
            // Lowercased in the display locale, the same locale getTreePath uses for the query,
            // which makes matching case-insensitive.
            names[i] = paths[i].getLastPathComponent().toString().trim().toLowerCase(MTNLS.getDisplayLocale());

            // Counts path components including the root, so a tree holding only its root gives a
            // depth of 1.
            if (paths[i].getPathCount() > treeMaxDepth)
                treeMaxDepth = paths[i].getPathCount();
        }
    }

    public TreePath getTreePath(String name, int startIndex, boolean bPartialMatch) 
    {
        // Cleared before any return, so a null query or a miss leaves -1.
        lastIndex = -1;
        if (name == null) 
            return null;

        // A start index below 0 or at or past the element count returns null without scanning.
        if (startIndex >= 0 && startIndex < treeElementCount)
        {
            name = name.toLowerCase(MTNLS.getDisplayLocale());
            for (int i = startIndex; i < treeElementCount; i++) 
            {
                if (bPartialMatch == true)
                {
                    // Substring test, so the query "cat" matches the label "category".
                    if (names[i].indexOf(name) != -1)
                    {
                        lastIndex = i;
                        return paths[i];
                    }
                }
                else
                {
                    if (name.equals(names[i]))
                    {
                        lastIndex = i;
                        return paths[i];
                    }
                }
            }
        }

        return null;
    }

    public int getLastTreePathIndex() 
    {
        return lastIndex;
    }

    public void resetLastTreePathIndex() 
    {
        lastIndex = -1;
    }

    public int getMaxTreeDepth()
    {
        return treeMaxDepth;
    }

} // public class MTSearchableTree extends JTree
