// Stand-in for the chat client's workbench advisor: one window showing the chat client view, with
// a File menu holding the workbench Preferences and Exit.
package com.ibm.lt.host;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class HostAdvisor extends WorkbenchAdvisor {

	public static final String PERSPECTIVE_ID = "com.ibm.lt.host.perspective";

	public void initialize(IWorkbenchConfigurer configurer) {
		configurer.setSaveAndRestore(false);
	}

	public void postStartup() {
		ChatClientView.registerMessageHandlers();
		// For unattended runs (the start test): -Dhost.closeAfter=<ms> closes the workbench then.
		String closeAfter = System.getProperty("host.closeAfter");
		if (closeAfter != null) {
			Display.getCurrent().timerExec(Integer.parseInt(closeAfter), () -> PlatformUI.getWorkbench().close());
		}
		// For the job tests: -Dhost.script=<Runnable class> in the folder -Dhost.scriptPath runs on the UI
		// thread after startup, seeing the plug-in's classes and the host's.
		String script = System.getProperty("host.script");
		if (script != null) {
			Display.getCurrent().asyncExec(() -> {
				try {
					ClassLoader team = org.eclipse.core.runtime.Platform.getBundle("com.ibm.collaboration.realtime.instant.team")
							.adapt(org.osgi.framework.wiring.BundleWiring.class).getClassLoader();
					ClassLoader both = new ClassLoader(team) {
						protected Class<?> findClass(String name) throws ClassNotFoundException {
							return HostAdvisor.class.getClassLoader().loadClass(name);
						}
					};
					java.net.URL path = new java.io.File(System.getProperty("host.scriptPath")).toURI().toURL();
					((Runnable) new java.net.URLClassLoader(new java.net.URL[] { path }, both).loadClass(script)
							.getDeclaredConstructor().newInstance()).run();
				} catch (Exception ex) {
					org.eclipse.core.runtime.Platform.getLog(HostAdvisor.class).error("Script " + script, ex);
				}
			});
		}
	}

	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVE_ID;
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			public void preWindowOpen() {
				getWindowConfigurer().setTitle("Chat client");
				getWindowConfigurer().setInitialSize(new org.eclipse.swt.graphics.Point(640, 720));
				getWindowConfigurer().setShowCoolBar(false);
				getWindowConfigurer().setShowStatusLine(false);
			}

			public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer abc) {
				return new ActionBarAdvisor(abc) {
					private IAction preferences, quit;

					protected void makeActions(IWorkbenchWindow window) {
						preferences = ActionFactory.PREFERENCES.create(window);
						register(preferences);
						quit = ActionFactory.QUIT.create(window);
						register(quit);
					}

					protected void fillMenuBar(IMenuManager menuBar) {
						MenuManager file = new MenuManager("&File", "file");
						file.add(preferences);
						file.add(quit);
						menuBar.add(file);
					}
				};
			}
		};
	}

	/** The chat client's only perspective: the chat client view, no editor area. */
	public static class Perspective implements IPerspectiveFactory {
		public void createInitialLayout(IPageLayout layout) {
			layout.setEditorAreaVisible(false);
			layout.addStandaloneView(ChatClientView.ID, false, IPageLayout.LEFT, 1.0f, layout.getEditorArea());
		}
	}
}
