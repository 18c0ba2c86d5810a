/*
 * Renders a red 120 × 80 panel through SaveImage into memory, once as JPEG and once as GIF, and
 * reads each back with ImageIO to check its size and the colour at its centre.
 */
package nl.jalmeto.sdw.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class SaveImageTest {
	private static BufferedImage readBack(ByteArrayOutputStream out) throws Exception {
		return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
	}

	@Test
	void componentIsWrittenAsJpegAndGif() throws Exception {
		JPanel panel = new JPanel();
		panel.setBackground(Color.red);
		panel.setSize(120, 80);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		SaveImage.createJPEGImage(panel, jpeg);
		BufferedImage image = readBack(jpeg);
		assertEquals(120, image.getWidth());
		assertEquals(80, image.getHeight());
		// JPEG compression is lossy, so only the red channel is checked, to within 8 of 255; the
		// single colour comes back from the GIF exactly.
		assertEquals(0xff, (image.getRGB(60, 40) >> 16) & 0xff, 8);

		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		SaveImage.createGifImage(panel, gif);
		image = readBack(gif);
		assertEquals(120, image.getWidth());
		assertEquals(Color.red.getRGB(), image.getRGB(60, 40));
	}
}
