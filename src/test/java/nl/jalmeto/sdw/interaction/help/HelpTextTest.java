/*
 * Opens each of the five help pages from its resource path, and then the disclaimer dialog. Each
 * text must be filled, and every dialog is disposed.
 */
package nl.jalmeto.sdw.interaction.help;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HelpTextTest {
	@Test
	void everyHelpPageHasItsText() {
		String[] pages = { "intro", "input", "mute", "targets", "design" };
		for (String page : pages) {
			// A null owner means no frame is needed to build the dialog.
			HelpDlg help = new HelpDlg(null, page, "/nl/jalmeto/sdw/help/" + page + ".txt");
			assertFalse(help.remarkTxt.getText().isBlank(), page);
			help.dispose();
		}
		DisclaimerDlg disclaimer = new DisclaimerDlg(null);
		assertTrue(disclaimer.remarkTxt.getText().startsWith("Disclaimer"));
		disclaimer.dispose();
	}
}
