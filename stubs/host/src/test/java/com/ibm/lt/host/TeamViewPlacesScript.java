package com.ibm.lt.host;

import java.util.Map;
import java.util.TreeMap;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.ITOPlace;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Run by the host (-Dhost.script) once the plug-in is up: fetches the server place list from
 * -Dhost.placesUrl as ann, prints "PLACE id|name|moderator|password" per place, then closes.
 */
public class TeamViewPlacesScript implements Runnable {

	public void run() {
		if (Activator.getDefault() == null || Activator.getDefault().getITCSettings() == null) {
			Display.getCurrent().timerExec(200, this);
			return;
		}
		Activator.getDefault().getITCSettings().fetchServerPlaces(System.getProperty("host.placesUrl"), "ann", "ann-pass", false, "localhost");
		Map<Object, Object> places = new TreeMap<>(Activator.getDefault().getITCSettings().ServerPlaces("localhost"));
		for (Object o : places.values()) {
			ITOPlace p = (ITOPlace) o;
			System.out.println("PLACE " + p.PlaceID() + "|" + p.PlaceName() + "|" + p.ModeratorName() + "|" + p.PlacePassword());
		}
		Display.getCurrent().timerExec(1000, () -> PlatformUI.getWorkbench().close());
	}
}
