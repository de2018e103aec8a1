/*
 * Label provider for language codes. getText turns a code into display text through LabelUtils,
 * with "kr" in any case treated as "ko". getImage returns the Activator's image for codes listed
 * in the Activator's language options, drawn on the device given at construction. Anything else
 * falls back to the default LabelProvider behavior.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import com.ibm.collaboration.realtime.instant.team.Activator;

import java.util.SortedSet;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;

public class LanguageLabelProvider extends LabelProvider {
    /**
     * The device stored here is reused for every image lookup made by this provider.
     */
    private Device mDevice;
    
    public LanguageLabelProvider(Device device) {
        mDevice = device;
    }
    
    public Image getImage(Object element) {
        if (element instanceof String) {
            SortedSet languages = Activator.getDefault().getLanguageOptions();
            // Membership is checked against the Activator's current options on every call, so a
            // string that is not listed gets no language image.
            if (languages.contains(element)) {
                return getLanguageImage(mDevice, (String)element);
            }
        }
        return super.getImage(element);
    }


    public String getText(Object element) {
        if (element instanceof String) {
            // Example: "KR" or "kr" is mapped to LabelUtils.codeToText("ko"); any other string
            // goes to codeToText unchanged.
            if(((String) element).equalsIgnoreCase("kr")) //$NON-NLS-1$
                return LabelUtils.codeToText("ko"); //$NON-NLS-1$
            else
                return LabelUtils.codeToText((String) element);
        }
        // For non-String elements the base LabelProvider supplies the text, using the element's
        // toString.
        return super.getText(element);
    }
    
   public Image getLanguageImage(Device device, String language) {
        Image image = Activator.getDefault().getLanguageImage(device, language);
        return image;
    }
}
