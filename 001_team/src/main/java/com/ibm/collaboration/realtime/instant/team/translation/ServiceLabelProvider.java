/*
 * Supplies viewer labels from a fixed static map keyed by element; getText returns null for any
 * element not in the map.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.LabelProvider;

public class ServiceLabelProvider extends LabelProvider {
	private static Map labelMap=new HashMap();
	static{
		labelMap.put("com.ibm.rtts.sametime.plugin.WTS","");
	}
	public String getText(Object s){
		return (String)labelMap.get(s);
	}
}
