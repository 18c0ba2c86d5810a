/*
 * Checks the chart that paints a picture behind its plot. The demo main must show a frame whose
 * watermark is 100 pixels wide. A chart built from a plain red picture must paint its plot area
 * mostly red. Painting goes offscreen into a BufferedImage after a frame is packed and sized.
 */
package nl.jalmeto.sdw.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.klg.jclass.chart.JCChartArea;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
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

	@Test
	void watermarkFillsThePlotArea() {
		BufferedImage red = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		Graphics g = red.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 50, 50);
		// A solid red 50 by 50 picture lets each background pixel be matched exactly against
		// Color.red.
		WatermarkPlotArea chart = new WatermarkPlotArea(new ImageIcon(red));
		JCChartArea area = chart.getChartArea();
		// The area is made non-opaque so that it does not fill its own background over the
		// picture.
		area.setOpaque(false);
		JFrame frame = new JFrame();
		frame.add(chart);
		frame.pack();
		frame.setSize(400, 400);
		frame.validate();
		BufferedImage shot = new BufferedImage(area.getWidth(), area.getHeight(), BufferedImage.TYPE_INT_RGB);
		// The first paint measures the plot and makes the background, the second draws it.
		area.paint(shot.getGraphics());
		area.paint(shot.getGraphics());
		frame.dispose();
		Rectangle plot = area.getPlotRect();
		int redPixels = 0;
		for (int x = plot.x; x < plot.x + plot.width; x++) {
			for (int y = plot.y; y < plot.y + plot.height; y++) {
				redPixels += shot.getRGB(x, y) == Color.red.getRGB() ? 1 : 0;
			}
		}
		// Only exact matches with Color.red count, so blended pixels and whatever the chart draws
		// over the plot make up the rest.
		assertTrue(redPixels > plot.width * plot.height / 2, redPixels + " of " + plot);
	}
}
