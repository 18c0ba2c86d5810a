package nl.jalmeto.sdw.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Frame;
import javax.swing.ImageIcon;
import org.junit.jupiter.api.Test;

class WatermarkPlotAreaTest {
	@Test
	void demoShowsAChartOverTheBackgroundPicture() {
		WatermarkPlotArea.main(new String[0]);
		Frame shown = Wizard.frame("Chart with background image");
		WatermarkPlotArea chart = Wizard.find(shown, WatermarkPlotArea.class);
		assertNotNull(chart.watermark);
		assertEquals(100, new ImageIcon(chart.watermark).getIconWidth());
		shown.dispose();
	}
}
