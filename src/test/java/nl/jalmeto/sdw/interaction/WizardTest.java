/*
 * Tests the wizard window as a whole. It checks the title and the five tabs, of which the last
 * three are disabled at start, and that Prev and Next stop at the enabled range. It also checks
 * the close confirmation, loading the shipped profile and clearing it with New, and saving the
 * shown graph as a JPEG. Each test sets the wizard field, and the after-each hook disposes it.
 */
package nl.jalmeto.sdw.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WizardTest {
	private SeisDlg wizard;

	@AfterEach
	void close() {
		wizard.dispose();
	}

	@Test
	void startShowsFiveTabsWithTheLaterThreeLocked() throws Exception {
		wizard = Wizard.start();
		assertEquals("Survey Design Wizard (4.1)", wizard.getTitle());
		JTabbedPane tabs = Wizard.find(wizard, JTabbedPane.class);
		String[] titles = { "Info", "Input", "Mute", "Targets", "Design" };
		assertEquals(titles.length, tabs.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], tabs.getTitleAt(i));
			// Only Info and Input, at indexes 0 and 1, are enabled before a profile is loaded.
			assertEquals(i < 2, tabs.isEnabledAt(i));
		}
		// From Info, two Next presses stop at Input because the next tab is disabled, and two Prev
		// presses then stop at Info.
		Wizard.onEventThread(() -> {
			wizard.doNext();
			wizard.doNext();
		});
		assertEquals(1, tabs.getSelectedIndex());
		Wizard.onEventThread(() -> {
			wizard.doPrev();
			wizard.doPrev();
		});
		assertEquals(0, tabs.getSelectedIndex());
	}

	@Test
	void closingAsksAndNoKeepsTheWindow() throws Exception {
		wizard = Wizard.start();
		Object[] asked = new Object[1];
		// NO_OPTION is registered before the close event, so the window must stay visible after
		// the question.
		Wizard.answer(JOptionPane.NO_OPTION, message -> asked[0] = message);
		// A WINDOW_CLOSING event is dispatched directly instead of clicking the frame's close box.
		Wizard.onEventThread(() -> wizard.dispatchEvent(new WindowEvent(wizard, WindowEvent.WINDOW_CLOSING)));
		assertEquals("Please confirm to exit program ", asked[0]);
		assertTrue(wizard.isVisible());
	}

	@Test
	void loadFillsTheInputPageAndNewClearsIt() throws Exception {
		wizard = Wizard.loaded();
		StartPane input = Wizard.find(wizard, StartPane.class);
		JTabbedPane tabs = Wizard.find(wizard, JTabbedPane.class);
		// The shipped file gives 13 time samples. Loading must enable the Design tab at index 4
		// and lock both input buttons.
		assertEquals(13, input.getPhysics().getTimeData().size());
		assertTrue(tabs.isEnabledAt(4));
		assertFalse(Wizard.button(input, "Load").isEnabled());
		assertFalse(Wizard.button(input, "Time - Int Vel").isEnabled());
		Wizard.click(Wizard.button(input, "Units in Feet"));
		assertEquals("ft", input.getUnitsInFtOrM());
		// The RMS graphs show the resampled profile, as when their tab is chosen.
		GraphPane rms = (GraphPane) Wizard.find(input, JTabbedPane.class).getComponentAt(3);
		// The GraphPane at inner tab 3 must hold one x value per resampled depth sample.
		assertEquals(input.getPhysics().getDepthInterpolatedData().size(), rms.getXSeries(0).length);

		Wizard.click(Wizard.button(input, "New"));
		// New must empty the time data, lock the tabs from Mute onward again, and unlock both
		// input buttons.
		assertEquals(0, input.getPhysics().getTimeData().size());
		assertFalse(tabs.isEnabledAt(2));
		assertTrue(Wizard.button(input, "Load").isEnabled());
		assertTrue(Wizard.button(input, "Time - Int Vel").isEnabled());
	}

	@Test
	void saveGraphWritesTheShownChartAsJpeg(@TempDir File dir) throws Exception {
		wizard = Wizard.loaded();
		StartPane input = Wizard.find(wizard, StartPane.class);
		Wizard.onEventThread(() -> Wizard.find(input, JTabbedPane.class).setSelectedIndex(1));
		// The name is given without extension, so the save must add .jpg.
		Wizard.answerFileDialog(dir, "velocity");
		Wizard.click(Wizard.button(input, "Save Graph"));
		BufferedImage image = ImageIO.read(new File(dir, "velocity.jpg"));
		// The image width must equal the block chart's width, so the chart is saved at the size it
		// is shown.
		assertEquals(Wizard.find(input, BlockGraphPane.class).getChart().getWidth(), image.getWidth());
	}
}
