package com.ibm.lt.udmjp.ui;

import java.util.EventListener;

// Listener type for receiving preferences change events.

public interface MTPreferencesListener extends EventListener
{
    /**
     * Called for every preference change; check e.getID() to react selectively.
     */
    public void preferencesChanged(MTPreferencesEvent e);

} // public interface MTPreferencesListener
