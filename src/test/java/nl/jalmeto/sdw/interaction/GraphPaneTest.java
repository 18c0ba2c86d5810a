package nl.jalmeto.sdw.interaction;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import javax.swing.JFrame;
import nl.jalmeto.sdw.model.FloatContainer;
import org.junit.jupiter.api.Test;

class GraphPaneTest {
	/** Mean x of the reddish curve pixels in the given rows, or NaN when there are none. */
	private static double curveX(BufferedImage image, int fromRow, int toRow) {
		long sum = 0;
		int count = 0;
		for (int y = fromRow; y < toRow; y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int rgb = image.getRGB(x, y);
				int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
				if (r > 200 && g < 160 && b < 160) {
					sum += x;
					count++;
				}
			}
		}
		return count == 0 ? Double.NaN : (double) sum / count;
	}

	@Test
	void velocityCurvePaintsWithDepthDownward() {
		GraphPane pane = new GraphPane();
		FloatContainer velocity = new FloatContainer();
		FloatContainer depth = new FloatContainer();
		for (int i = 0; i <= 10; i++) {
			velocity.add(1500f + 200 * i);
			depth.add(300f * i);
		}
		pane.setData(velocity, depth, "Velocity (m/s)", "Depth (m)");
		JFrame frame = new JFrame();
		frame.add(pane);
		frame.pack();
		frame.setSize(500, 500);
		frame.validate();
		BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
		pane.paint(image.getGraphics());
		frame.dispose();
		int h = image.getHeight();
		double top = curveX(image, h / 5, h * 2 / 5);
		double bottom = curveX(image, h * 3 / 5, h * 4 / 5);
		// Slow and shallow at the top left, fast and deep at the bottom right.
		assertTrue(top < bottom, top + " / " + bottom);
	}
}
