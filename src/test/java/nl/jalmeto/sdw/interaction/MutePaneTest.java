/*
 * Checks the Mute page of a loaded wizard. Entries in its first three fields update the shared
 * Physics, and the first two fields follow each other. Out-of-range entries bring up a message and
 * are cleared, and the page's button switches the active mute to the complex one. Each test opens
 * a fresh wizard on tab index 2 and disposes it afterwards.
 */
package nl.jalmeto.sdw.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import nl.jalmeto.sdw.model.Physics;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MutePaneTest {
	private SeisDlg wizard;
	private Physics physics;
	private List<JTextField> fields;

	@BeforeEach
	void openMutePage() throws Exception {
		wizard = Wizard.loaded();
		physics = Wizard.find(wizard, StartPane.class).getPhysics();
		Wizard.onEventThread(() -> Wizard.find(wizard, TabbedPane.class).setSelectedIndex(2));
		// Field 0 holds the stretch, field 1 a value that is derived from it and sets it back, and
		// field 2 the AVO angle.
		fields = Wizard.fields(Wizard.find(wizard, MutePane.class));
	}

	@AfterEach
	void close() {
		wizard.dispose();
	}

	@Test
	void stretchFactorOrAngleRecomputesTheMutes() throws Exception {
		float mute = physics.getSimpleMuteInterpolatedData().getLast();
		Wizard.enter(fields.get(0), "1.5");
		assertEquals(1.5f, physics.getStretch());
		// The second field follows the new stretch at once, and a larger stretch must raise the
		// deepest simple mute value.
		assertEquals(48.19f, Float.parseFloat(fields.get(1).getText()), 0.01);
		assertTrue(physics.getSimpleMuteInterpolatedData().getLast() > mute);
		Wizard.enter(fields.get(1), "60");
		assertEquals(2f, physics.getStretch(), 1e-5);
		Wizard.enter(fields.get(2), "30");
		assertEquals(30f, physics.getAvoAngle());
	}

	@Test
	void valuesOutOfRangeAreRefusedAndCleared() throws Exception {
		String[] entries = { "2.5", "0", "60" };
		for (int field = 0; field < entries.length; field++) {
			Object[] shown = new Object[1];
			// A new answer is registered before each entry, because each handler acts only once,
			// on the next option pane it finds.
			Wizard.answer(JOptionPane.OK_OPTION, message -> shown[0] = message);
			Wizard.enter(fields.get(field), entries[field]);
			assertTrue(String.valueOf(shown[0]).contains("Insert a Correct Number"));
			assertEquals("", fields.get(field).getText());
		}
		// After all three refusals, Physics keeps the stretch and AVO angle it had before.
		assertEquals(1.15f, physics.getStretch());
		assertEquals(40f, physics.getAvoAngle());
	}

	@Test
	void complexMuteIsHandedToTargetsAndDesign() throws Exception {
		// The page's button is found by its empty text.
		Wizard.click(Wizard.button(Wizard.find(wizard, MutePane.class), ""));
		assertEquals(physics.getComplexMuteInterpolatedData(), physics.getMuteInterpolatedData());
	}
}
