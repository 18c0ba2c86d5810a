/*
 * Feeds the pane a three-point depth column with two fold curves, first with the level lines on
 * and then with both kinds switched off, and checks which chart views hold series.
 */
package nl.jalmeto.sdw.interaction;

import static nl.jalmeto.sdw.model.FloatContainerTest.of;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import nl.jalmeto.sdw.model.FloatContainer;
import org.junit.jupiter.api.Test;

class DesignGraphPaneTest {
	@Test
	void levelLinesCanBeSwitchedOff() {
		DesignGraphPane pane = new DesignGraphPane("depth");
		FloatContainer depth = of(0, 1000, 2000);
		List<FloatContainer> folds = List.of(of(0, 20, 40), of(0, 30, 60));
		pane.setData(depth, folds, "Fold", "Depth (m)");
		// Before anything is switched off, view 1 already holds one series.
		assertEquals(1, pane.getChart().getDataView(1).getSeries().size());
		pane.enableVerticalLines(false);
		pane.enableHorizontalLines(false);
		// After the data are set again with both switches off, view 0 still holds both fold curves
		// and views 1 to 3 must be empty.
		pane.setData(depth, folds, "Fold", "Depth (m)");
		assertEquals(2, pane.getChart().getDataView(0).getSeries().size());
		for (int view = 1; view <= 3; view++) {
			assertEquals(0, pane.getChart().getDataView(view).getSeries().size());
		}
	}
}
