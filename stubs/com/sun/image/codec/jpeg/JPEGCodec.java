/* Stand-in for the JPEG codec that is gone from the JDK: only the members this project calls, written through javax.imageio. */
package com.sun.image.codec.jpeg;

import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public class JPEGCodec {
	private JPEGCodec() {
	}

	public static JPEGImageEncoder createJPEGEncoder(final OutputStream out) {
		return image -> {
			if (!ImageIO.write(image, "jpg", out)) {
				throw new IOException("No JPEG writer for this image");
			}
		};
	}
}
