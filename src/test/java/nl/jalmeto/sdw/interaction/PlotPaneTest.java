/*
 * Writes a three-row data file at the path the pane reads, builds the pane and checks its chart.
 * The chart must have two series in view 0 and a visible header titled Graph title. The finally
 * block removes the file and its folders whether or not the checks pass.
 */
package nl.jalmeto.sdw.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;

class PlotPaneTest {
	@Test
	void paneChartsTheDataFileItNames() throws Exception {
		// The pane names p:/nl.jalmeto.sdw/const/data.dat, a relative path on this system.
		File top = new File("p:");
		File data = new File(top, "nl.jalmeto.sdw/const/data.dat");
		data.getParentFile().mkdirs();
		Files.writeString(data.toPath(), "1 10 20\n2 15 25\n3 12 30\n");
		try {
			PlotPane pane = new PlotPane("results");
			assertEquals(2, pane.chart.getDataView(0).getSeries().size());
			assertTrue(pane.chart.getHeader().isVisible());
			assertEquals("Graph title", ((JLabel) pane.chart.getHeader()).getText());
		} finally {
			// Deletion goes from the file upward, because a folder is only removed once it is
			// empty.
			data.delete();
			data.getParentFile().delete();
			data.getParentFile().getParentFile().delete();
			top.delete();
		}
	}
}
