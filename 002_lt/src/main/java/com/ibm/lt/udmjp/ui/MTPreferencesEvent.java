/*
 * AWT event whose ID tells listeners which preference group changed; IDs 0 to 8 name specific
 * groups, and 100 marks a general change. Listeners switch on getID, as the wizard panels do.
 */
package com.ibm.lt.udmjp.ui;

import java.awt.AWTEvent;

public class MTPreferencesEvent extends AWTEvent
{
    public static final int DIRECTORIES_CHANGE_ID           = 0;
    public static final int COLUMNS_DISPLAYED_CHANGE_ID     = 1;
    public static final int TOOLTIPS_CHANGE_ID              = 2;
    public static final int TABLE_GRID_CHANGE_ID            = 3;
    public static final int TABLE_SCROLL_CHANGE_ID          = 4;
    public static final int PREFILLS_CHANGE_ID              = 5;
    public static final int BACKUP_INTERVAL_CHANGE_ID       = 6;
    public static final int SUBJECT_AREA_CHANGE_ID          = 7;
    public static final int SEMANTICS_CHANGE_ID             = 8;
    /**
     * Equals the number of specific IDs above (0 through 8, nine in all).
     */
    public static final int NON_GENERAL_PREF_EVENTS_COUNT   = 9;

    /**
     * Set well apart from 0 to 8; it is also the ID used when no ID is given.
     */
    public static final int GENERAL_CHANGE_ID               = 100;

    /**
     * Package-private, so events can only be created from inside this package.
     */
    MTPreferencesEvent(Object source)
    {
        this(source, GENERAL_CHANGE_ID);
    }

    MTPreferencesEvent(Object source, int id)
    {
        super(source, id);
    }

} // class MTPreferencesEvent
