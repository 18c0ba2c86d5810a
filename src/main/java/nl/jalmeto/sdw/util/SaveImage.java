package nl.jalmeto.sdw.util;

import com.klg.jclass.chart.JCChart;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFrame;

import nl.jalmeto.sdw.interaction.BasicPane;

/**
 * This class saves the graph in Jpeg or Gif format, depending 
 * on the property ImageExportType: GIF gives a Gif file, 
 * any other value or no value defaults to JPG.  
 */
public class SaveImage extends BasicPane
{
	/**
	 * This creates a JPEG or GIF format image from the graph 
	 * using a file dialog for user choice.
	 */
	public void createImageFromChart(JFrame f, JCChart chart, Properties systemProps)
	{
		
		String dialogText = "Save as JPEG file";
		String extention = "jpg"; 
			
		// Only the exact, case-sensitive value "GIF" selects GIF; anything else, or no value,
		// gives JPEG.
		if ((systemProps.getProperty("ImageExportType") != null) && (systemProps.getProperty("ImageExportType").equals("GIF"))) {
			dialogText = "Save as Gif file";
			extention = "gif";
		}
			
		FileDialog dialog = new FileDialog(f, dialogText, FileDialog.SAVE);
		
		String dir = System.getProperty("WorkingDir");
		
		File file = new File(dir);
			
		// A missing path is neither a directory nor writable, so this falls back exactly when
		// WorkingDir does not exist.
		if (!file.exists() && !file.isDirectory() && !file.canWrite()){
			dir = System.getProperty("user.dir");
		}
			
		dialog.setDirectory(dir);
			
		// Blocks until the user closes the dialog; getFile is null on cancel.
		dialog.show();
		if (dialog.getFile() != null) {
			try
			{
				String name = dialog.getFile();
				// The check is case-sensitive, so "plot.JPG" becomes "plot.JPG.jpg".
				if(!name.endsWith("." + extention))
				{
					name += "." + extention;
				}
				FileOutputStream fos = new FileOutputStream(dialog.getDirectory() + name);
				if ((systemProps.getProperty("ImageExportType") != null) && (systemProps.getProperty("ImageExportType").equals("GIF"))) {
					this.createGifImage(chart, fos);
				} else { 
					this.createJPEGImage(chart, fos);
				}
				fos.close();
			}
			catch(Exception e)
			{
				// Failures are only printed; the caller gets no sign the save failed.
				e.printStackTrace();
			}
		}
	}

	/**
	 * This creates a JPEG format image for any JComponant (Chart) 
	 * in the given OutputStream.  To create an image file from a 
	 * JComponent run this method as follows: <BR>
	 * <code>
	 * path = "test.jpg"; <BR>
	 * FileOutputStream fos = new FileOutputStream(path); <BR>
	 * this.createJPEGImage(chart, fos); <BR>
	 * </code>
	 */
	public static void createJPEGImage(JComponent component, OutputStream os)  
	{  
		try {
			// Captures the component at its current size. A zero width or height makes
			// BufferedImage throw, so nothing is written.
			Dimension dim = component.getSize();
			// No alpha channel: unpainted or transparent areas come out black.
			BufferedImage image = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_3BYTE_BGR);  
			Graphics2D g2 = image.createGraphics();
			component.paint(g2);
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(os); 
			encoder.encode(image);   
		} catch (Exception e) {
			e.printStackTrace();
		}
	}  

	/**
	 * This creates a GIF format image for any JComponant (Chart) 
	 * in the given OutputStream.  To create an image file from a 
	 * JComponent run this method as follows: <BR>
	 * <code>
	 * path = "test.gif"; <BR>
	 * FileOutputStream fos = new FileOutputStream(path); <BR>
	 * this.createGifImage(chart, fos); <BR>
	 * </code>
	 */
	public static void createGifImage(JComponent component, OutputStream os)  
	{  
		try {
			// Same capture as the JPEG path; only the encoder differs.
			Dimension dim = component.getSize();
			BufferedImage image = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_3BYTE_BGR);  
			Graphics2D g2 = image.createGraphics();
			component.paint(g2); 
			GIFEncoder encode = new GIFEncoder(image);
			encode.Write(os);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}  

}
