package com.ibm.lt.host;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;

/**
 * A script the host runs (-Dhost.script) on the UI thread: its steps run one per timer tick, so
 * steps also run inside modal dialogs; a step that returns false is tried again at the next tick.
 */
abstract class HostScript implements Runnable {

	final Display display = Display.getCurrent();
	final List<BooleanSupplier> steps = new ArrayList<>();
	private final long deadline;
	private int next;

	HostScript(long millis) {
		deadline = System.currentTimeMillis() + millis;
	}

	void tick() {
		if (next >= steps.size()) {
			return;
		}
		if (System.currentTimeMillis() > deadline) {
			out("TIMEOUT at step " + next);
			PlatformUI.getWorkbench().close();
			return;
		}
		display.timerExec(300, this::tick);
		int step = next;
		boolean done;
		try {
			next = step + 1; // a step that opens a modal dialog lets the ticks inside it run the next steps
			done = steps.get(step).getAsBoolean();
		} catch (RuntimeException ex) {
			out("STEP " + step + " " + ex);
			ex.printStackTrace(System.out);
			done = true;
		}
		if (!done && next == step + 1) {
			next = step;
		}
	}

	Shell shell() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
	}

	Shell shellNamed(String prefix) {
		for (Shell s : display.getShells()) {
			if (!s.isDisposed() && s.isVisible() && s.getText().startsWith(prefix)) {
				return s;
			}
		}
		return null;
	}

	static void click(Composite c, String text) {
		find(c, Button.class, x -> x.getText().replace("&", "").equals(text)).notifyListeners(SWT.Selection, new Event());
	}

	static <T extends Widget> T find(Composite c, Class<T> type, java.util.function.Predicate<T> test) {
		for (T t : all(c, type)) {
			if (test.test(t)) {
				return t;
			}
		}
		return null;
	}

	static <T extends Widget> List<T> all(Composite c, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (Control child : c.getChildren()) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
			if (child instanceof Composite) {
				result.addAll(all((Composite) child, type));
			}
		}
		return result;
	}

	void out(String line) {
		System.out.println("JOB " + line);
	}
}
