package com.ibm.collaboration.realtime.instant.team.translation;

import java.util.regex.Pattern;

public class HTMLUtil {

    public static boolean isHTML(String val) {
        Pattern pattern = Pattern.compile("<.*>.*</.*>|<.*/>|<.*>"); //$NON-NLS-1$ 
        return pattern.matcher(val).matches();
    }

    public static String removeQuotes(String txt) {
        int index = 0;
        while ((index = txt.indexOf("\"")) >= 0) { //$NON-NLS-1$
            txt = txt.substring(0, index) + "&quot;" + txt.substring(index + 1); //$NON-NLS-1$
        }
        index = -2;
        while ((index = txt.indexOf("'", index + 2)) >= 0) { //$NON-NLS-1$
            txt = txt.substring(0, index) + "\\'" + txt.substring(index + 1); //$NON-NLS-1$
        }
        return txt;
    }

    public static String integrateTranslationHTML(String txt, String tagOpen, String tagClose, String fullLangName,
            String imgPath, String translation, int translationPlacement) {

        // Quotes in the original text can cause problems
        String nativeTxt = removeQuotes(txt);
        String translatedTxt = removeQuotes(translation);
        String imgTxt = "<img src=\"" + imgPath + "\" alt=\"[" + fullLangName + "]\">"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

        // Quotes in the img tag can also cause problems
        String displayTranslatedTxt = removeQuotes(imgTxt);
        String newTxt = tagOpen;
        switch (translationPlacement) {
        case 0: // mouseover original
            newTxt += " onMouseOver=\"innerHTML='" + displayTranslatedTxt + nativeTxt + "';\""; //$NON-NLS-1$ //$NON-NLS-2$
            newTxt += " onMouseOut=\"innerHTML='" + translatedTxt + "';\">"; //$NON-NLS-1$ //$NON-NLS-2$
            newTxt += translation;
            break;
        case 1: // mouseover translation
            newTxt += " onMouseOver=\"innerHTML='" + translatedTxt + "';\""; //$NON-NLS-1$ //$NON-NLS-2$
            newTxt += " onMouseOut=\"innerHTML='" + displayTranslatedTxt + nativeTxt + "';\">"; //$NON-NLS-1$ //$NON-NLS-2$
            newTxt += imgTxt;
            newTxt += txt;
            break;
        case 2: // Black translation, greyed original
            newTxt += " style=\"color:#000000\">"; //$NON-NLS-1$
            newTxt += translation;
            newTxt += tagClose + " " + tagOpen + " style=\"color:#999999\">" + imgTxt + " " + txt; //$NON-NLS-1$ //$NON-NLS-2$

            break;
        case 3: // Greyed original, black translation
            newTxt += " style=\"color:#999999\">"; //$NON-NLS-1$
            newTxt += imgTxt + " "; //$NON-NLS-1$ 
            newTxt += txt;
            newTxt += tagClose + " " + tagOpen + " style=\"color:#000000\">"; //$NON-NLS-1$ //$NON-NLS-2$
            newTxt += translation;
            break;
        }
        newTxt += tagClose;
        return newTxt;
    }
    
    public static String integrateTranslationHTML(String txt, String tagOpen, String tagClose){

        String newTxt = tagOpen + ">" + txt + tagClose; //$NON-NLS-1$

        return newTxt;

    }
    

    public static String integrateTranslationTXT(String txt, String fullLangName, String translatedTxt,
            int translationPlacement) {

        String newTxt = ""; //$NON-NLS-1$
        switch (translationPlacement) {
        case 0:
        case 2: // translation first, original in brackets
            newTxt += translatedTxt;
            newTxt += "[(" + fullLangName + ") " + txt + "]"; //$NON-NLS-1$
            break;
        case 1:
        case 3: // original first, translation in brackets
            newTxt += "(" + fullLangName + ") " + txt; //$NON-NLS-1$
            newTxt += " ["; //$NON-NLS-1$
            newTxt += translatedTxt;
            newTxt += "]"; //$NON-NLS-1$
            break;
        }
        return newTxt;
    }

}
