/*
 * Drives the Design page of a loaded wizard. The tests save the designs to a CSV file through a
 * chooser answered from another thread, open the template dialog, and share a station spacing
 * across the designs except frozen ones. They also enable the other design tabs by processing, and
 * enter values on single design pages. Every test starts through design(), and the after-each hook
 * disposes the wizard that call set.
 */
package nl.jalmeto.sdw.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import nl.jalmeto.sdw.model.Physics;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesignTabbedPaneTest {
	/**
	 * Set by design() and disposed after each test, so each test must call design() before
	 * anything can fail.
	 */
	private SeisDlg wizard;

	@AfterEach
	void close() {
		wizard.dispose();
	}

	/** The shipped profile loaded and the Design page opened. */
	private DesignTabbedPane design() throws Exception {
		wizard = Wizard.loaded();
		// Index 4 is the fifth tab, the Design page, and it is selected on the event thread before
		// the pane is looked up.
		Wizard.onEventThread(() -> Wizard.find(wizard, TabbedPane.class).setSelectedIndex(4));
		return Wizard.find(wizard, DesignTabbedPane.class);
	}

	/**
	 * Each page of the inner tabbed pane is cast to DesignPane, so a page of another type would
	 * throw ClassCastException. The list keeps tab order, so index 1 is the second design.
	 */
	private static List<DesignPane> designs(DesignTabbedPane design) {
		List<DesignPane> designs = new ArrayList<DesignPane>();
		for (Component page : Wizard.find(design, JTabbedPane.class).getComponents()) {
			designs.add((DesignPane) page);
		}
		return designs;
	}

	@Test
	void designsAreSavedAsCsv(@TempDir File dir) throws Exception {
		DesignTabbedPane design = design();
		File csv = new File(dir, "plan");
		AtomicReference<FileFilter> filter = new AtomicReference<FileFilter>();
		// Registered before the click, since the chooser must be answered from another thread
		// while the click is still running. The handler records the active filter, picks a name
		// without extension and approves it.
		Wizard.whenShown(JFileChooser.class, chooser -> {
			filter.set(chooser.getFileFilter());
			chooser.setSelectedFile(csv);
			chooser.approveSelection();
		});
		// The file is read right after the click, so the save has to be complete by the time the
		// click returns.
		Wizard.click(Wizard.button(design, "Save as"));
		assertTrue(filter.get().accept(new File("a.csv")));
		assertFalse(filter.get().accept(new File("a.txt")));

		// The chooser was given plan, but the file read is plan.csv, so the save must add the
		// extension.
		List<String> lines = Files.readAllLines(new File(dir, "plan.csv").toPath());
		assertTrue(lines.get(0).startsWith("Time;RMS vel;Depth;"));
		// The first data row must split into 12 semicolon-separated cells.
		assertEquals(12, lines.get(1).split(";").length);
		// This header row has an empty first cell and then names the four designs.
		assertTrue(lines.contains(";Design 1;Design 2;Design 3;Design 4"));
		assertTrue(lines.stream().anyMatch(line -> line.startsWith("Two-way travel time;")));
		assertTrue(lines.get(lines.size() - 1).startsWith("Crossline distance to full fold;"));
		// No cell anywhere in the file may hold NaN.
		assertFalse(lines.stream().anyMatch(line -> line.contains("NaN")));
	}

	@Test
	void templateButtonOpensTheTemplate() throws Exception {
		DesignTabbedPane design = design();
		Wizard.click(Wizard.button(design, "Template"));
		// Wizard.shown throws AssertionError if no TemplateDlg is showing at this point.
		TemplateDlg dialog = Wizard.shown(TemplateDlg.class);
		// The label inside the dialog's scroll pane must carry an icon, which means the template
		// picture was loaded.
		assertNotNull(Wizard.find(Wizard.find(dialog, JScrollPane.class), JLabel.class).getIcon());
		dialog.dispose();
	}

	@Test
	void sharedStationSpacingSkipsFrozenDesigns() throws Exception {
		DesignTabbedPane design = design();
		List<DesignPane> designs = designs(design);
		// The spacing of design index 1 is remembered before that design is frozen.
		float before = designs.get(1).getDesignLevel().getStationSpacing();
		// The first check box on the page is the one that freezes it.
		Wizard.click(Wizard.find(designs.get(1), JCheckBox.class));
		assertTrue(designs.get(1).isFrozen());
		// The value 25 entered in the shared field must reach designs 0 and 3 but leave the frozen
		// design unchanged.
		Wizard.enter(design.getStationSpacingFld(), "25");
		assertEquals(25f, designs.get(0).getDesignLevel().getStationSpacing());
		assertEquals(25f, designs.get(3).getDesignLevel().getStationSpacing());
		assertEquals(before, designs.get(1).getDesignLevel().getStationSpacing());
	}

	@Test
	void processingEnablesTheOtherDesigns() throws Exception {
		DesignTabbedPane design = design();
		// After doProcess runs on the event thread, inner tab 3 must be enabled.
		Wizard.onEventThread(design::doProcess);
		assertTrue(Wizard.find(design, JTabbedPane.class).isEnabledAt(3));
	}

	@Test
	void ownStationSpacingIsShownAndUsedAtOnce() throws Exception {
		design();
		Physics physics = Wizard.find(wizard, StartPane.class).getPhysics();
		TargetPane targets = Wizard.find(wizard, TargetPane.class);
		// A page on its own, without the pane that refreshes every design after an entry.
		AtomicReference<DesignPane> alone = new AtomicReference<DesignPane>();
		// The page is built on the event thread from the loaded physics and the three target
		// levels, with design index 0.
		Wizard.onEventThread(() -> alone.set(new DesignPane(physics, targets.getSd(), targets.getMd(), targets.getDd(), 0)));
		List<JTextField> fields = Wizard.fields(alone.get());
		Wizard.enter(fields.get(0), "40");
		// The entry comes back reformatted with a leading space and one decimal.
		assertEquals(" 40.0", fields.get(0).getText());
		// The source line delta.
		assertEquals(" 40.0", fields.get(2).getText());
	}

	@Test
	void multiplierSetsTheSourceLineInterval() throws Exception {
		DesignPane first = designs(design()).get(0);
		// After the station spacing comes the source line multiplier.
		JTextField multiplier = Wizard.fields(first).get(1);
		// The leading space matches how the page formats its fields, and the entry must still
		// parse to 8.
		Wizard.enter(multiplier, " 8");
		assertEquals(8, first.getDesignLevel().getNR());
		// Worked rule: the source line interval is the multiplier times the station spacing.
		assertEquals(8 * first.getDesignLevel().getStationSpacing(), first.getDesignLevel().getSourceLine());
		assertEquals(" 8", multiplier.getText());
	}
}
