package com.ibm.lt.host;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.translation.UserLogic;

import org.eclipse.ui.PlatformUI;

/**
 * Run by the host (-Dhost.script) on the UI thread. Phase 1 sets ann's language, the place Team's
 * language and the place's Preview mode through the plug-in's calls as its translation panels make
 * them, and saves as the panel's Ok does; phase 2 reads them back as the plug-in's start does.
 */
public class TranslationSettingsScript extends HostScript {

	public TranslationSettingsScript() {
		super(60_000);
	}

	public void run() {
		steps.add(() -> Activator.getDefault() != null && Activator.getDefault().getITManageApplication() != null);
		steps.add(() -> {
			Activator a = Activator.getDefault();
			if ("1".equals(System.getProperty("host.phase"))) {
				a.setUserLang("ann", "ja"); // ConfigurationlPanel.saveImSpeaking
				a.setUserLang("Team", "de"); // ConfigurationlPanel.doTheyreSpeakingChange
				a.setTranslationSelection("T1", "3"); // OutputControlPanel's Preview button
				a.getITCTranslationSetting().saveTranslationSelectionSettings();
				a.getITCTranslationSetting().saveSettings(); // ConfigurationlPanel.savePreferenceValue
			} else {
				a.enablePlugin(); // ITCSettings.retrieveTranslationServiceSetting at start
				out("KEPT ann=" + a.getUserLang("ann") + " Team=" + a.getUserLang("Team") + " fixed="
						+ UserLogic.getUser("ann", "ann").getFixedLang() + " selection=" + a.getTranslationSelection("T1"));
			}
			return true;
		});
		steps.add(() -> { out("DONE"); PlatformUI.getWorkbench().close(); return true; });
		tick();
	}
}
