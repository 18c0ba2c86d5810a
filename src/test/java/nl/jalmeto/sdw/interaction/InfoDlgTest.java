/*
 * Initialises SeisMain, reads its private systemProps field by reflection to build the start
 * dialog, and checks that pressing its button clears the cancel flag and shows the wizard.
 */
package nl.jalmeto.sdw.interaction;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.util.Properties;
import javax.swing.JButton;
import nl.jalmeto.sdw.SeisMain;
import org.junit.jupiter.api.Test;

class InfoDlgTest {
	@Test
	void startButtonOpensTheWizard() throws Exception {
		SeisMain main = new SeisMain();
		main.init();
		Field props = SeisMain.class.getDeclaredField("systemProps");
		props.setAccessible(true);
		InfoDlg start = new InfoDlg((Properties) props.get(main));
		Wizard.click(Wizard.find(start, JButton.class));
		assertFalse(start.isCancelPressed());
		Wizard.shown(SeisDlg.class).dispose();
		start.dispose();
	}
}
