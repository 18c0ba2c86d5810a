package nl.jalmeto.sdw.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import nl.jalmeto.sdw.model.Profiles;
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
	void startShowsFiveTabsWithTheLaterThreeLocked() {
		wizard = Wizard.start();
		assertEquals("Survey Design Wizard (4.1)", wizard.getTitle());
		JTabbedPane tabs = Wizard.find(wizard, JTabbedPane.class);
		String[] titles = { "Info", "Input", "Mute", "Targets", "Design" };
		assertEquals(titles.length, tabs.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], tabs.getTitleAt(i));
			assertEquals(i < 2, tabs.isEnabledAt(i));
		}
		wizard.doNext();
		assertEquals(1, tabs.getSelectedIndex());
		wizard.doNext();
		assertEquals(1, tabs.getSelectedIndex());
	}

	@Test
	void designsAreSavedAsCsv(@TempDir File dir) throws Exception {
		wizard = Wizard.start();
		TabbedPane pages = Wizard.find(wizard, TabbedPane.class);
		StartPane input = Wizard.find(wizard, StartPane.class);
		File profile = new File(dir, "profile.txt");
		Files.writeString(profile.toPath(), Profiles.RMS_TIME + "3000 2900\n4000 3200\n");
		File csv = new File(dir, "plan");
		Wizard.whenShown(JFileChooser.class, chooser -> {
			chooser.setSelectedFile(csv);
			chooser.approveSelection();
		});
		SwingUtilities.invokeAndWait(() -> {
			input.getPhysics().initialRead(profile.getPath(), "vel_rms_time", null);
			pages.doProcess();
			pages.setSelectedIndex(4);
			assertEquals(4, pages.getSelectedIndex());
			Wizard.find(wizard, DesignTabbedPane.class).doSave();
		});

		List<String> lines = Files.readAllLines(new File(dir, "plan.csv").toPath());
		assertTrue(lines.get(0).startsWith("Time;RMS vel;Depth;"));
		assertEquals(12, lines.get(1).split(";").length);
		assertTrue(lines.contains(";Design 1;Design 2;Design 3;Design 4"));
		assertTrue(lines.stream().anyMatch(line -> line.startsWith("Two-way travel time;")));
		assertTrue(lines.get(lines.size() - 1).startsWith("Crossline distance to full fold;"));
		assertFalse(lines.stream().anyMatch(line -> line.contains("NaN")));
	}
}
