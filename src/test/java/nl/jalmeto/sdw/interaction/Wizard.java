package nl.jalmeto.sdw.interaction;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import nl.jalmeto.sdw.SeisMain;

/** Starts the wizard as a user does, finds its parts and answers its dialogs. */
public class Wizard {
	public static SeisDlg start() {
		SeisMain.main(new String[0]);
		return shown(SeisDlg.class);
	}

	/** The window of the type that is showing now. */
	public static <T extends Window> T shown(Class<T> type) {
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing()) {
				return type.cast(window);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	/** The wizard with the shipped time_rmsvel.txt loaded through the Load button. */
	public static SeisDlg loaded() throws Exception {
		SeisDlg wizard = start();
		answerFileDialog(new File("").getAbsoluteFile(), "time_rmsvel.txt");
		click(button(wizard, "Load"));
		return wizard;
	}

	public static Frame frame(String title) {
		for (Frame frame : Frame.getFrames()) {
			if (title.equals(frame.getTitle()) && frame.isVisible()) {
				return frame;
			}
		}
		throw new AssertionError("no window " + title);
	}

	/** The text fields of a page's form, in the order they were laid out. */
	public static List<JTextField> fields(Container page) {
		List<JTextField> fields = new ArrayList<JTextField>();
		for (Component child : ((Container) page.getComponent(0)).getComponents()) {
			if (child instanceof JTextField) {
				fields.add((JTextField) child);
			}
		}
		return fields;
	}

	/** Types the text into the field and presses Enter. */
	public static void enter(JTextField field, String text) throws Exception {
		onEventThread(() -> {
			field.setText(text);
			field.postActionEvent();
		});
	}

	public static <T> T find(Container root, Class<T> type) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static AbstractButton button(Container root, String text) {
		for (Component child : root.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton found = button((Container) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the action on the event thread, then lets what it posted run too. */
	public static void onEventThread(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	public static void click(AbstractButton button) throws Exception {
		onEventThread(button::doClick);
	}

	/** Waits on another thread for a window that is or holds the type, then acts on it. */
	public static <T> void whenShown(Class<T> type, Consumer<T> action) {
		Thread thread = new Thread(() -> {
			for (int tries = 0; tries < 200; tries++) {
				for (Window window : Window.getWindows()) {
					T found = !window.isShowing() ? null
							: type.isInstance(window) ? type.cast(window) : find(window, type);
					if (found != null) {
						SwingUtilities.invokeLater(() -> action.accept(found));
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/** Chooses the file in the next file dialog. */
	public static void answerFileDialog(File directory, String name) {
		whenShown(FileDialog.class, dialog -> {
			dialog.setDirectory(directory.getPath() + File.separator);
			dialog.setFile(name);
			dialog.setVisible(false);
		});
	}

	/** Answers the next option pane with the given value and hands its message on. */
	public static void answer(Object value, Consumer<Object> message) {
		whenShown(JOptionPane.class, pane -> {
			message.accept(pane.getMessage());
			pane.setValue(value);
		});
	}
}
