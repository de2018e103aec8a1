/*
 * Contract for wizard step panels: loading from and saving to an MTEntry, resetting, display,
 * refreshing state, allowing the next step, and the step title.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTEntry;

public interface MTPanelWizardInterface
{
    public abstract void    displayPanel();
    public abstract void    resetPanel();
    public abstract void    updateActive();
    public abstract boolean readyForNext();

    public abstract void    fillAttributes(MTEntry entry);
    public abstract boolean saveAttributes(MTEntry entry);

    public abstract String  getStepName();
}
