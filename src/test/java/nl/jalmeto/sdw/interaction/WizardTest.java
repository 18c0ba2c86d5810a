package nl.jalmeto.sdw.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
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

	/** The shipped profile loaded and the Design page opened, as the Load button and tabs do. */
	private DesignTabbedPane design() throws Exception {
		wizard = Wizard.start();
		TabbedPane pages = Wizard.find(wizard, TabbedPane.class);
		StartPane input = Wizard.find(wizard, StartPane.class);
		SwingUtilities.invokeAndWait(() -> {
			input.getPhysics().initialRead("time_rmsvel.txt", "vel_rms_time", null);
			pages.doProcess();
			pages.setSelectedIndex(4);
		});
		assertEquals(4, pages.getSelectedIndex());
		return Wizard.find(wizard, DesignTabbedPane.class);
	}

	@Test
	void designsAreSavedAsCsv(@TempDir File dir) throws Exception {
		DesignTabbedPane design = design();
		File csv = new File(dir, "plan");
		AtomicReference<FileFilter> filter = new AtomicReference<FileFilter>();
		Wizard.whenShown(JFileChooser.class, chooser -> {
			filter.set(chooser.getFileFilter());
			chooser.setSelectedFile(csv);
			chooser.approveSelection();
		});
		SwingUtilities.invokeAndWait(design::doSave);
		assertTrue(filter.get().accept(new File("a.csv")));
		assertFalse(filter.get().accept(new File("a.txt")));

		List<String> lines = Files.readAllLines(new File(dir, "plan.csv").toPath());
		assertTrue(lines.get(0).startsWith("Time;RMS vel;Depth;"));
		assertEquals(12, lines.get(1).split(";").length);
		assertTrue(lines.contains(";Design 1;Design 2;Design 3;Design 4"));
		assertTrue(lines.stream().anyMatch(line -> line.startsWith("Two-way travel time;")));
		assertTrue(lines.get(lines.size() - 1).startsWith("Crossline distance to full fold;"));
		assertFalse(lines.stream().anyMatch(line -> line.contains("NaN")));
	}

	@Test
	void templateButtonOpensTheTemplate() throws Exception {
		DesignTabbedPane design = design();
		JButton template = null;
		for (Component child : ((Container) design.getComponent(0)).getComponents()) {
			if (child instanceof JButton && "Template".equals(((JButton) child).getText())) {
				template = (JButton) child;
			}
		}
		SwingUtilities.invokeAndWait(template::doClick);
		TemplateDlg dialog = null;
		for (Window window : Window.getWindows()) {
			if (window instanceof TemplateDlg && window.isShowing()) {
				dialog = (TemplateDlg) window;
			}
		}
		assertNotNull(dialog);
		assertNotNull(Wizard.find(Wizard.find(dialog, JScrollPane.class), JLabel.class).getIcon());
		dialog.dispose();
	}
}
