package nl.jalmeto.sdw.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class ProgressDialogTest {
	@Test
	void taskRunsWhileTheDialogIsShownAndReportsItsResult() throws Exception {
		JFrame frame = new JFrame();
		ProgressDialog dialog = new ProgressDialog(frame, "Counting");
		dialog.setTask(() -> {
			dialog.setMaximum(10);
			for (int count = 0; count < 10; count++) {
				dialog.setNote("Counted to " + count);
				dialog.incrementProgress();
			}
			dialog.setResult("counted");
		});
		// Shown from the event thread, as the program does, so the task starts only once it shows.
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(true));
		assertFalse(dialog.isVisible());
		assertEquals("counted", dialog.getResult());
		frame.dispose();
	}
}
