/*
 * Label provider that shows each domain-name string with its first character upper-cased.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import org.eclipse.jface.viewers.LabelProvider;

public class DomainLabelProvider extends LabelProvider {
    public String getText(Object element) {
        // The element must be a non-empty String: a non-String throws ClassCastException and
        // substring(0, 1) on "" throws.
        String text = (String) element;

        // Capitalize the first character of the domain name.
        text = text.replaceFirst(text.substring(0, 1), text.toUpperCase().substring(0, 1));
       
        return text;
    }
}
