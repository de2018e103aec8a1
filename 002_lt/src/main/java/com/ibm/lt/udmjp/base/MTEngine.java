/*
 * Loads a translation engine class chosen by language pair and checks that it works before handing
 * it to the caller. createEngineInterface builds the class name from the pair and instantiates it
 * by reflection. It then opens a translation handle against the system dictionary directory from
 * MTPreferences, reads the engine's version text and rejects versions at or below VERSION_REQ. The
 * probe handle is closed before the instance is returned, so callers get an engine with no open
 * translation. Each failure is logged and, when asked for, shown in a dialog, and the method then
 * returns null.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.LTinterface;
import com.ibm.lt.udmjp.ui.MTDM;
import com.ibm.lt.udmjp.ui.MTNLS;
import com.ibm.lt.udmjp.ui.MTPreferences;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
* Wrapper class which handles all dealings with the engine.<br>
* The following methods are available:<br>
*
* createEngineInterface -- creates a new engine interface
*
* <p>
*/

public final class MTEngine implements MTConst {
    /**
     * Exclusive lower bound: the engine must report a version strictly greater than 4.97, so
     * exactly 4.97 is rejected.
     */
    private static final float  VERSION_REQ = 4.97F;
    /**
     * Serves both as the key passed to jltInformation and as the marker searched for in the text
     * it returns.
     */
    private static final String VERSION_STR = "Version";

    /**
     * langPair must be exactly four characters; it is appended to com.ibm.lt.LT to name the engine
     * class. callingComp only parents the dialogs, and bShowMessage decides whether dialogs appear
     * at all, while logging happens in either case.
     */
    public static Object createEngineInterface(String langPair, Component callingComp, boolean bShowMessage) {
        if (null == langPair || langPair.length() != 4) {
            MTUtils.log("MTEngine.createEngineInterface() called with invalid langPair: "+langPair, null);
            return null;
        }
        if (null == callingComp) {
            // Without a caller component, dialogs are parented to the application frame from MTDM.
            callingComp = MTDM.getFrame();
        }

        String engineName = "com.ibm.lt.LT"+langPair;
        try {
            java.lang.Class cls = java.lang.Class.forName(engineName);
            if (cls == null) {
                MTUtils.log("MTEngine.createEngineInterface() -- cls was null", null);
                if (bShowMessage) {
                    JOptionPane.showMessageDialog(callingComp,
                        MTNLS.getString("MSG_LoadEngineFailed") + '\n' + '\n'
                        + MTNLS.getString("MSG_CheckClassPath"),
                        MTNLS.getString("Error"), JOptionPane.INFORMATION_MESSAGE);
                }
                return null;
            }
            Object ltInterface = cls.newInstance();
            if (ltInterface == null) {
                MTUtils.log("MTEngine.createEngineInterface() -- ltInterface was null", null);
                if (bShowMessage) {
                    JOptionPane.showMessageDialog(callingComp,
                        MTNLS.getString("MSG_LoadEngineFailed") + '\n' + '\n'
                        + MTNLS.getString("MSG_CheckClassPath"),
                        MTNLS.getString("Error"), JOptionPane.INFORMATION_MESSAGE);
                }
                return null;
            }
            // Opening a translation with the system dictionary path checks that the engine can
            // start with those dictionaries; a null handle counts as a load failure.
            Object handle = ((LTinterface)ltInterface).jltBeginTranslation("*path=" + MTPreferences.dirSystemDicts);
            if (handle == null) {
                MTUtils.log("MTEngine.createEngineInterface() -- handle was null", null);
                if (bShowMessage) {
                    JOptionPane.showMessageDialog(callingComp,
                        MTNLS.getString("MSG_LoadEngineFailed"),
                        MTNLS.getString("Error"), JOptionPane.INFORMATION_MESSAGE);
                }
                return null;
            }

            String engineVersion;
            // Parses the number between the space after Version and the last period before the
            // first comma that follows it. Example: text containing "Version 5.01.23, ..." yields
            // 5.01, which passes, and "Version 4.97.10, ..." yields 4.97, which fails. If any of
            // these markers is missing, the version check is skipped and the engine is accepted.
            if ((engineVersion = ((LTinterface)ltInterface).jltInformation(handle, VERSION_STR, null)) != null) {
                int indexOfVersion = -1;
                if ((indexOfVersion = engineVersion.indexOf(VERSION_STR)) > -1) {
                    int indexOfSpace = -1;
                    if ((indexOfSpace = engineVersion.indexOf(' ', indexOfVersion)) > -1) {
                        int indexOfComma = -1;
                        if ((indexOfComma = engineVersion.indexOf(',', indexOfSpace)) > -1) {
                            int indexOfSecondPeriod = -1;
                            if ((indexOfSecondPeriod = engineVersion.lastIndexOf('.', indexOfComma)) > -1) {
                                Float verNumber;
                                try {
                                    // A malformed number closes the handle and is rethrown; the
                                    // final catch block below then catches it, so the caller still
                                    // gets null.
                                    verNumber = new Float(engineVersion.substring(indexOfSpace+1, indexOfSecondPeriod));
                                } catch (NumberFormatException e) {
                                    ((LTinterface)ltInterface).jltEndTranslation(handle);
                                    throw e;
                                }

                                if (!(verNumber.floatValue() > VERSION_REQ)) {
                                    if (bShowMessage) {
                                        // The dialog shows the full version text up to the comma,
                                        // for example 4.97.10, not the shortened number that was
                                        // compared.
                                        JOptionPane.showMessageDialog(callingComp,
                                            MTNLS.getString("MSG_InvalidEngineVersion")+' '+engineVersion.substring(indexOfSpace+1, indexOfComma)+'.',
                                            MTNLS.getString("Error"), JOptionPane.INFORMATION_MESSAGE);
                                    }
                                    MTUtils.log("MTEngine.createEngineInterface() -- engine version problem: "+engineVersion, null);
                                    ((LTinterface)ltInterface).jltEndTranslation(handle);
                                    return null;
                                }
                            }
                        }
                    }
                }
            }

            ((LTinterface)ltInterface).jltEndTranslation(handle);
            // The returned object is the engine instance itself, not the probe handle, which has
            // already been closed.
            return ltInterface;
        } catch (ClassNotFoundException e) {
            if (bShowMessage) {
                JOptionPane.showMessageDialog(callingComp,
                    MTNLS.getString("MSG_LoadEngineFailed") + '\n' + '\n'
                    + MTNLS.getString("MSG_CheckClassPath"),
                    MTNLS.getString("Error"), JOptionPane.INFORMATION_MESSAGE);
            }
            MTUtils.log("MTEngine.createEngineInterface() -- Engine could not be loaded.  This is most likely caused by the CLASSPATH variable being set incorrectly:", e);
        } catch (InstantiationException e) {
            if (bShowMessage) {
                JOptionPane.showMessageDialog(callingComp,
                    MTNLS.getString("MSG_LoadEngineFailed") + '\n' + '\n'
                    + MTNLS.getString("MSG_CheckClassPath"),
                    MTNLS.getString("Error"), JOptionPane.INFORMATION_MESSAGE);
            }
            MTUtils.log("MTEngine.createEngineInterface() -- Engine could not be loaded.  This is most likely caused by the CLASSPATH variable being set incorrectly:", e);
        } catch (IllegalAccessException e) {
            if (bShowMessage) {
                JOptionPane.showMessageDialog(callingComp,
                    MTNLS.getString("MSG_LoadEngineFailed") + '\n' + '\n'
                    + MTNLS.getString("MSG_CheckClassPath"),
                    MTNLS.getString("Error"), JOptionPane.INFORMATION_MESSAGE);
            }
            MTUtils.log("MTEngine.createEngineInterface() -- Engine could not be loaded.  This is most likely caused by the CLASSPATH variable being set incorrectly:", e);
        } catch (Error e) {
            if (bShowMessage) {
                JOptionPane.showMessageDialog(callingComp,
                    MTNLS.getString("MSG_LoadEngineFailed") + '\n' + '\n'
                    + MTNLS.getString("MSG_CheckPath"),
                    MTNLS.getString("Error"), JOptionPane.INFORMATION_MESSAGE);
            }
            MTUtils.log("MTEngine.createEngineInterface() -- Engine could not be loaded.  This is most likely caused by the PATH variable being set incorrectly (not including the engines directory). Error is "+e, null);
        } catch (Exception e) {
            if (bShowMessage) {
                JOptionPane.showMessageDialog(callingComp,
                    MTNLS.getString("MSG_LoadEngineFailed") + '\n' + '\n'
                    + MTNLS.getString("MSG_CheckDictPath"),
                    MTNLS.getString("Error"), JOptionPane.INFORMATION_MESSAGE);
            }
            MTUtils.log("MTEngine.createEngineInterface() -- Engine could not be loaded.  This is most likely caused by the *path variable being set incorrectly.  It is currently ["+MTPreferences.dirSystemDicts+"]:", e);
        }
        // Reached only after one of the catch blocks has reported the failure.
        return null;
    } // createEngineInterface
} // MTEngine
