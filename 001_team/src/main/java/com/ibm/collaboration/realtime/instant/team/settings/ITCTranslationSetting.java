/*
 * Saves two per-user maps to properties files in the plug-in's state location and loads them back.
 * saveSettings copies the Activator's user-language mapping into a Properties object, writes it to
 * Translation.ini, then calls UserLogic.saveList. readSettings calls UserLogic.loadList first,
 * then applies each saved entry to the Activator and its preference store. The selection pair
 * works the same way on TranslationSelectionSetting.ini and the Activator's selection settings. If
 * a file is absent, in-memory state is left as it was; read errors are swallowed, and only
 * IOException on write is logged.
 */
package com.ibm.collaboration.realtime.instant.team.settings;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.translation.UserLogic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;

public class ITCTranslationSetting {

    static final String IT_TRANSLATION_FILENAME = "Translation.ini";  //$NON-NLS-1$
    static final String IT_TRANSLATION_Selection_FILENAME = "TranslationSelectionSetting.ini";  //$NON-NLS-1$
    
    
    public void saveSettings(){
        String filepath = null;

        filepath = Activator.getDefault().getStateLocation() + File.separator + IT_TRANSLATION_FILENAME;

        Properties p = new Properties();

        // Properties only holds strings, so every key and value below is turned into a string with
        // toString before it is stored.
        Hashtable table = (Hashtable) Activator.getDefault().getUserLangMapping();

        Enumeration keyObjs = table.keys();
        while (keyObjs.hasMoreElements()) {
            String nextKey = keyObjs.nextElement().toString();
            String nextValue = table.get(nextKey).toString();
            p.setProperty(nextKey, nextValue);
        }

        FileOutputStream file = null;
        try {
            // Opening the stream truncates any existing file, so a key removed from the mapping is
            // also gone from disk after this save.
            file = new FileOutputStream(filepath);
            p.store(file, "-- Instant TeamSessions Translation Plug-in Settings --"); //$NON-NLS-1$
            file.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            Activator.getDefault().log(Level.SEVERE, "ITCTranslationSetting: saveSettings(): " + e.getMessage());
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                }
            }
        }

        p = null;
        // Runs whether or not the properties write succeeded, because the catch blocks do not
        // return.
        UserLogic.saveList();
    }

    public void readSettings(){
        // Loaded before the existence check, so the user list is restored even when
        // Translation.ini is missing.
        UserLogic.loadList();
        String filepath = Activator.getDefault().getStateLocation() + File.separator + IT_TRANSLATION_FILENAME;

        File f = new File(filepath);
        if (f.exists()) {
            try {

                Properties p = new Properties();

                FileInputStream in = new FileInputStream(filepath);
                try {
                    p.load(in);
                } finally {
                    // Closing in finally releases the file even if load throws; that exception
                    // then reaches the outer catch and the loop below is skipped.
                    in.close();
                }

                Enumeration keyObjs = p.keys();
                while (keyObjs.hasMoreElements()) {
                    String nextKey = keyObjs.nextElement().toString();
                    String nextValue = p.getProperty(nextKey);
                    // Each entry updates both the in-memory mapping and the preference store. Keys
                    // in a Properties file are unique, so the unspecified enumeration order does
                    // not change the outcome.
                    Activator.getDefault().setUserLang(nextKey, nextValue);
                    //Save to preference Store
                    Activator.getDefault().getPreferenceStore().setValue(nextKey, nextValue);
                }

            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
    }
    
    public void readTranslationSelectionSettings(){
        String filepath = Activator.getDefault().getStateLocation() + File.separator + IT_TRANSLATION_Selection_FILENAME;

        File f = new File(filepath);
        if (f.exists()) {
            try {

                Properties p = new Properties();

                FileInputStream in = new FileInputStream(filepath);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }

                Enumeration keyObjs = p.keys();
                while (keyObjs.hasMoreElements()) {
                    String userIdKey = keyObjs.nextElement().toString();
                    String selectionType = p.getProperty(userIdKey);
                    // The selection type is passed on as the raw string read from the file,
                    // without parsing or validation here.
                    Activator.getDefault().setTranslationSelection(userIdKey, selectionType);
                }

            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
    }
    
    public void saveTranslationSelectionSettings(){
        String filepath = null;

        filepath = Activator.getDefault().getStateLocation() + File.separator + IT_TRANSLATION_Selection_FILENAME;

        
        Properties p = new Properties();

        // Unlike saveSettings, no cast is needed here because getSelectionSetting is used directly
        // as a Hashtable.
        Hashtable table = Activator.getDefault().getSelectionSetting();

        Enumeration keyObjs = table.keys();
        while (keyObjs.hasMoreElements()) {
            String nextKey = keyObjs.nextElement().toString();
            String nextValue = table.get(nextKey).toString();
            p.setProperty(nextKey, nextValue);
        }

        FileOutputStream file = null;
        try {
            file = new FileOutputStream(filepath);
            p.store(file, "-- Instant TeamSessions Translation Plug-in Selection Settings --"); //$NON-NLS-1$
            file.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            Activator.getDefault().log(Level.SEVERE, "ITCTranslationSetting: saveTranslationSelectionSettings(): " + e.getMessage());
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                }
            }
        }

        p = null;
    }
}
