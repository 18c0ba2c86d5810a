/*
 * Caches ImageIcon objects by URL in a static weak map, so later lookups of the same URL reuse the
 * loaded icon; a null URL gives null.
 */
package nl.jalmeto.sdw.util;

import java.net.URL;
import java.util.WeakHashMap;

import javax.swing.ImageIcon;

public class ImageResource {

	protected ImageResource() {
	}

	public static ImageIcon getImageIcon(URL url) {
		ImageIcon image = null;
		if (url != null) {
			image = (ImageIcon) images.get(url);
			if (image == null) {
				image = new ImageIcon(url);
				images.put(url, image);
			}
		}
		return image;
	}

	private static WeakHashMap images = new WeakHashMap();
}
