package nl.jalmeto.sdw.interaction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.function.Consumer;
import javax.swing.SwingUtilities;
import nl.jalmeto.sdw.SeisMain;

/** Starts the wizard as a user does and finds its parts. */
public class Wizard {
	public static SeisDlg start() {
		SeisMain.main(new String[0]);
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof SeisDlg && frame.isVisible()) {
				return (SeisDlg) frame;
			}
		}
		throw new AssertionError("no wizard window");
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

	/** Waits on another thread for a window holding a component of the type, then acts on it. */
	public static <T> void whenShown(Class<T> type, Consumer<T> action) {
		Thread thread = new Thread(() -> {
			for (int tries = 0; tries < 200; tries++) {
				for (Window window : Window.getWindows()) {
					T found = window.isShowing() ? find(window, type) : null;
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
}
