/*
 * Maps a short image name to an ImageIcon. Each resource URL is resolved once, when the class
 * loads, relative to this class's package. getImageIcon picks one of the four by exact string
 * match.
 */
package nl.jalmeto.sdw.images;

import java.net.URL;

import javax.swing.ImageIcon;

import nl.jalmeto.sdw.util.ImageResource;

/**
 * The Images class...
 *
 */
public class SeisImages extends ImageResource
{
	static public ImageIcon getImageIcon(String image)
	{
		ImageIcon icon = null;
		// image must not be null because equals is called on it; an unrecognised name returns
		// null.
		if (image.equals("RisingSun"))
		{
			icon = ImageResource.getImageIcon(RisingSun);
		}
		else if (image.equals("Template"))
		{
			icon = ImageResource.getImageIcon(Template);
		}
		else if (image.equals("JalmeTo"))
		{
			icon = ImageResource.getImageIcon(JalmeTo);
		}
		else if (image.equals("TNOBig"))
		{
			icon = ImageResource.getImageIcon(TNOBig);
		}
		return icon;
	}

	/**
	 * getResource returns null if the file is not found beside this class.
	 */
	static public final URL RisingSun = SeisImages.class.getResource(
	"RisingSun_groen.gif");
	static public final URL Template = SeisImages.class.getResource(
	"geometry.gif");
	static public final URL JalmeTo = SeisImages.class.getResource(
	"3dsslogo.png");
	static public final URL TNOBig = SeisImages.class.getResource(
	"tnologo100.gif");

}
