/*
 * Runs the demo's main method as a user would, finds the frame it shows by its title, and checks
 * its chart for two series in the first view and a visible legend.
 */
package nl.jalmeto.sdw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import nl.jalmeto.sdw.interaction.Wizard;
import org.junit.jupiter.api.Test;

class SimplestDataSourceTest {
	@Test
	void demoShowsTwoSeriesWithALegend() {
		SimplestDataSource.main(new String[0]);
		Frame shown = Wizard.frame("Simple DataSource");
		SimplestDataSource demo = Wizard.find(shown, SimplestDataSource.class);
		assertEquals(2, demo.chart.getDataView(0).getSeries().size());
		assertTrue(demo.chart.getLegend().isVisible());
		// The frame is disposed so the demo window does not stay open into later tests.
		shown.dispose();
	}
}
