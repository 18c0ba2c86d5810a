package nl.jalmeto.sdw.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.JFrame;
import org.junit.jupiter.api.Test;

class ProgressDialogTest {
	@Test
	void taskRunsWhileTheDialogIsShownAndReportsItsResult() {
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
		dialog.setVisible(true);
		assertFalse(dialog.isVisible());
		assertEquals("counted", dialog.getResult());
		frame.dispose();
	}
}
