/* Stand-in for the JPEG codec that is gone from the JDK: only the members this project calls, written through javax.imageio. */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder {
	/** Writes the image as a JPEG to the encoder's stream. */
	void encode(BufferedImage image) throws IOException;
}
