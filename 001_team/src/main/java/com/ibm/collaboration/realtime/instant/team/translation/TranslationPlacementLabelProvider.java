/*
 * Labels the four translation placement modes: Integer values 0 to 3 map to fixed descriptions,
 * and any other element, including other integers, falls back to the default LabelProvider text.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import org.eclipse.jface.viewers.LabelProvider;

public class TranslationPlacementLabelProvider extends LabelProvider {
	public String getText(Object p_element){
		if(p_element instanceof Integer){
			switch(((Integer)p_element).intValue()){
				case 0:
					return "Display translation, replace on hover with original";
				case 1:
					return "Display original, replace on hover with translation";
				case 2:
					return "Display translation, append original";
				case 3:
					return "Display original, append translation";
			}
		}
		return super.getText(p_element);
	}
}
