/*
 * Checks the Targets page of a loaded wizard. A new shallow depth recomputes that level, and a max
 * depth beyond the profile is refused with a message. The resolution button and the spacing combo
 * box must reach all three levels. Each test opens a fresh wizard on tab index 3 and disposes it
 * afterwards.
 */
package nl.jalmeto.sdw.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TargetPaneTest {
	private SeisDlg wizard;
	private TargetPane targets;
	private List<JTextField> fields;

	@BeforeEach
	void openTargetsPage() throws Exception {
		wizard = Wizard.loaded();
		Wizard.onEventThread(() -> Wizard.find(wizard, TabbedPane.class).setSelectedIndex(3));
		targets = Wizard.find(wizard, TargetPane.class);
		// Row by row: depth min, mid and max, then fold, aperture, dip and so on.
		fields = Wizard.fields(targets);
	}

	@AfterEach
	void close() {
		wizard.dispose();
	}

	@Test
	void depthRecomputesTheLevelAndTooDeepIsRefused() throws Exception {
		// This is the first value of the shallow level before its depth changes.
		float time = targets.getSd().getLevel().get(0);
		Wizard.enter(fields.get(0), "1500");
		assertEquals(1500f, targets.getSd().getDepth());
		// The shallower depth must lower that first value, and the level must still hold 14
		// entries.
		assertTrue(targets.getSd().getLevel().get(0) < time);
		assertEquals(14, targets.getSd().getLevel().size());

		Object[] shown = new Object[1];
		// Registered before the entry so that the warning pane is answered from another thread.
		Wizard.answer(JOptionPane.OK_OPTION, message -> shown[0] = message);
		Wizard.enter(fields.get(2), "99999");
		assertTrue(String.valueOf(shown[0]).startsWith("Max depth cannot be deeper than"));
		// The refused value leaves the deep level at its depth from before the entry.
		assertEquals(3000f, targets.getDd().getDepth());
	}

	@Test
	void resolutionModeAndSpacingChoiceReachEveryLevel() throws Exception {
		Wizard.click(Wizard.button(targets, "Use vertical resolution "));
		assertFalse(targets.getSd().isMaxFreq());
		assertFalse(targets.getDd().isMaxFreq());
		assertEquals(15f, targets.getMd().getVerticalResolution());
		assertEquals(targets.getMd().getFreq(), targets.getMd().getLevel().get(2), 1e-3);
		// Choosing index 3 in the page's first combo box must reach the shallow and deep levels
		// too, not only the one shown.
		Wizard.onEventThread(() -> Wizard.find(targets, JComboBox.class).setSelectedIndex(3));
		assertEquals(3, targets.getSd().getStationSpacingIndex());
		assertEquals(3, targets.getDd().getStationSpacingIndex());
	}
}
