package nl.jalmeto.sdw.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

/**
 * Writes an image in GIF format, for SaveImage.createGifImage.
 */
public class GIFEncoder {
	private BufferedImage image;

	/**
	 * The image must be loaded, so that its size is known.
	 */
	public GIFEncoder(Image source) {
		image = new BufferedImage(source.getWidth(null), source.getHeight(null), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		g2.drawImage(source, 0, 0, null);
		g2.dispose();
	}

	/**
	 * Writes the GIF to the stream; the stream stays open.
	 */
	public void Write(OutputStream os) throws IOException {
		ImageIO.write(image, "gif", os);
	}
}
