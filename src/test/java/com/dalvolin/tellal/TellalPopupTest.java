/*
 * Checks the dialogs that a popup notifier registered for NOTIFY raises through Tellal.notify.
 * Each call runs on a thread of its own while a poller on the event thread reads the dialog's
 * title, message and button labels, then clicks the first button so the call can return. The cases
 * cover plain text with no title, a PopupMessageDefinition whose key, title and button names go
 * through the i18n function, an empty button array, and exceptions alone or after a formatted
 * definition.
 */
package com.dalvolin.tellal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalvolin.tellal.message.MessageDefinition;
import com.dalvolin.tellal.message.PopupMessageDefinition;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/**
 * Needs a display: the README's test command runs under Xvfb.
 */
class TellalPopupTest {

	@Test
	void notifyShowsAPopupAnchoredOnTheComponent() throws Exception {
		TellalBuilder.create().registerPopupNotifier("%m %exception{type msg}", "NOTIFY").build();
		Tellal tellal = TellalFactory.getTellal();
		JFrame frame = new JFrame();
		JPanel panel = new JPanel();
		frame.add(panel);
		// Capitalises the first letter, so "title" gives "Title" and "ask %s" gives "Ask %s".
		Function<String, String> i18n = key -> key.substring(0, 1).toUpperCase() + key.substring(1);
		// The look and feel's own OK label, because the default button text depends on it and on
		// the locale.
		String ok = UIManager.getString("OptionPane.okButtonText");

		assertEquals(Arrays.asList("NO TITLE", "plain", ok), showAndClose(frame, () -> tellal.notify("plain", panel)));
		// The translated key "Ask %s" is filled with Ann, and each button name is translated as
		// well.
		assertEquals(Arrays.asList("Title", "Ask Ann", "Yes", "No"), showAndClose(frame, () -> tellal.notify(
				new PopupMessageDefinition("ask %s", i18n, "title", new String[] {"yes", "no"}, null), panel, "Ann")));
		// An empty button array leaves only the single OK button.
		assertEquals(Arrays.asList("Title", "Ask", ok), showAndClose(frame,
				() -> tellal.notify(new PopupMessageDefinition("ask", i18n, "title", new String[0], null), panel)));
		assertEquals(Arrays.asList("NO TITLE", "IllegalStateException lost", ok),
				showAndClose(frame, () -> tellal.notify(panel, new IllegalStateException("lost"))));
		assertEquals(Arrays.asList("NO TITLE", "Ask Bob IllegalStateException lost", ok), showAndClose(frame, () -> tellal
				.notify(panel, new MessageDefinition("ask %s", i18n), new IllegalStateException("lost"), "Bob")));
		frame.dispose();
	}

	/**
	 * Runs the call, waits for the dialog it shows over the owner, and closes it with its first button.
	 * Returns the dialog's title, text and button labels.
	 */
	private static List<String> showAndClose(Window owner, Runnable call) throws Exception {
		// The call runs on its own thread so that this one stays free to find and close the
		// dialog, even if notify waits for the dialog to close.
		Thread caller = new Thread(call);
		caller.start();
		List<String> seen = new ArrayList<>();
		// Polls every 20 ms for up to 500 tries, about 10 s, and stops once one dialog has been
		// read. If none appears, the list comes back empty and the caller's assertion fails.
		for (int tries = 0; seen.isEmpty() && tries < 500; tries++) {
			Thread.sleep(20);
			// Swing components are read and clicked on the event dispatch thread, and
			// invokeAndWait makes sure the additions to seen are done before the loop tests it
			// again.
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : owner.getOwnedWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						JDialog dialog = (JDialog) window;
						seen.add(dialog.getTitle());
						// The first child of the content pane is taken as the JOptionPane. Its
						// message is trimmed because the notifier's pattern can leave a trailing
						// space when there is no exception.
						seen.add(((String) ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage()).trim());
						List<JButton> buttons = buttons(dialog);
						buttons.forEach(button -> seen.add(button.getText()));
						// Clicking the first button closes the dialog and lets the caller thread
						// finish.
						buttons.get(0).doClick();
					}
				}
			});
		}
		// Waits at most 10 s for notify to return after the click.
		caller.join(10000);
		return seen;
	}

	/**
	 * Walks the component tree depth first, in child order, so buttons nested inside inner panels
	 * are found too.
	 */
	private static List<JButton> buttons(Container container) {
		List<JButton> found = new ArrayList<>();
		for (Component child : container.getComponents()) {
			if (child instanceof JButton) {
				found.add((JButton) child);
			} else if (child instanceof Container) {
				found.addAll(buttons((Container) child));
			}
		}
		return found;
	}
}
