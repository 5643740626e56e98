package gfm;

import gfm.basic.gfmView;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Answers the program's modal dialogs as a user does: it waits for the dialog to show, fills its
 * fields, checks its boxes and presses its buttons.
 */
public class GuiDriver {

	/** Hands the next dialog that shows to answer, on a thread of its own. */
	public static Thread whenDialogShows(Consumer<Dialog> answer) {
		// The snapshot comes before the thread starts, so a dialog the caller opens just after
		// counts as new.
		List<Window> before = showingDialogs();
		// Answered on a thread of its own because a modal dialog blocks the call that shows it.
		Thread thread = new Thread(() -> answer.accept(waitForDialog(before)));
		// Daemon, so a thread still waiting for a dialog that never shows cannot keep the JVM
		// alive.
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	static List<Window> showingDialogs() {
		List<Window> dialogs = new ArrayList<>();
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing()) dialogs.add(w);
		return dialogs;
	}

	/** Waits up to 20 s for a dialog that is not among those given. */
	public static Dialog waitForDialog(List<Window> before) {
		// 400 polls of 50 ms make 20 s.
		for (int i = 0; i < 400; i++) {
			for (Window w : showingDialogs())
				if (!before.contains(w)) {
					// Lets the new dialog finish showing before it is answered.
					sleep(200);
					return (Dialog) w;
				}
			sleep(50);
		}
		throw new AssertionError("no dialog showed");
	}

	/** Presses the button and returns the dialog it opens, such as an input error. */
	public static Dialog pressForDialog(Container c, String label) {
		// The snapshot must precede press, since the button's action may open the dialog.
		List<Window> before = showingDialogs();
		press(c, label);
		return waitForDialog(before);
	}

	/** Fills the dialog, presses OK, and returns the input error it shows, once that is closed. */
	public static String inputError(Dialog d, String... texts) {
		fill(d, texts);
		Dialog error = pressForDialog(d, "OK");
		String message = text(error);
		press(error, "OK");
		// Waits for the close, so a later wait does not take this dialog for a new one.
		waitUntil(() -> !error.isShowing(), 10);
		return message;
	}

	/**
	 * Shows a window with show, and waits for the first paint of a view in it to end, as a user
	 * waits for the drawing before taking a step: while the view is busy the steps do nothing.
	 */
	public static void showPainted(Runnable show) {
		AtomicReference<gfmView> painted = new AtomicReference<>();
		AWTEventListener listener = e -> {
			// compareAndSet keeps the first gfmView painted and ignores later ones.
			if (e.getSource() instanceof gfmView) painted.compareAndSet(null, (gfmView) e.getSource());
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.PAINT_EVENT_MASK);
		show.run();
		waitUntil(() -> painted.get() != null, 10);
		Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
		try {
			// Runs after every event queued so far, so the paint that was seen has been handled.
			EventQueue.invokeAndWait(() -> {});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		waitUntil(() -> !painted.get().isBusy(), 10);
	}

	public static void press(Container c, String label) {
		for (Component b : components(c, Button.class))
			if (((Button) b).getLabel().equals(label)) {
				// The action runs later on the event thread; press returns before it, so callers
				// wait on its effect.
				EventQueue.invokeLater(() -> b.dispatchEvent(
					new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
				return;
			}
		throw new AssertionError("no button " + label);
	}

	/** Sets the text fields in their order in the dialog; a null leaves a field as it is. */
	public static void fill(Container c, String... texts) {
		List<Component> fields = components(c, TextField.class);
		for (int i = 0; i < texts.length; i++)
			if (texts[i] != null) ((TextField) fields.get(i)).setText(texts[i]);
	}

	public static void check(Container c, String label, boolean state) {
		for (Component b : components(c, Checkbox.class))
			if (((Checkbox) b).getLabel().trim().equals(label)) {
				((Checkbox) b).setState(state);
				return;
			}
		throw new AssertionError("no check box " + label);
	}

	/** The text of all labels, as shown in a message box. */
	public static String text(Container c) {
		StringBuilder s = new StringBuilder();
		for (Component l : components(c, Label.class))
			s.append(((Label) l).getText().trim()).append('\n');
		return s.toString();
	}

	public static List<Component> components(Container c, Class<?> type) {
		List<Component> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(child);
			// A matching container is both kept and searched.
			if (child instanceof Container) found.addAll(components((Container) child, type));
		}
		return found;
	}

	public static void waitUntil(java.util.function.BooleanSupplier condition, int seconds) {
		// Polls every 50 ms, 20 times a second, and checks once more before failing.
		for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) sleep(50);
		if (!condition.getAsBoolean()) throw new AssertionError("timed out");
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
