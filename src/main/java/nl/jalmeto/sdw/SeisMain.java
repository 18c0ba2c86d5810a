/*
 * Builds the survey configuration and opens the main dialog with it. init fills a Properties
 * object with defaults and then overlays any entries from a "system.props" file in the working
 * directory. start passes that object to a new SeisDlg and shows it. init must run before start,
 * because systemProps is created only in setDefaultProperties.
 */
package nl.jalmeto.sdw;

import java.applet.Applet;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

import nl.jalmeto.sdw.interaction.SeisDlg;

/**
 * Main class. 
 *
 */
public class SeisMain extends Applet
{
	private static final long serialVersionUID = -1153440157120164063L;
	/**
	 * Null until init runs, so calling start first would hand null to SeisDlg.
	 */
	private Properties systemProps;
	private SeisDlg dlg;
	public SeisMain() {}
	
	public void start()
	{				
		dlg = new SeisDlg(systemProps);
		dlg.setVisible(true);
	}
	
	public void init()
	{			
		// Defaults are set first so the file only overrides the keys it names; any key the file
		// omits keeps its default.
		setDefaultProperties();
		File propsFile = new File("system.props");
		// A missing file is not an error; the defaults alone are used.
		if(propsFile.exists())
		{
			try (FileInputStream in = new FileInputStream(propsFile))
			{
				// load adds to the existing entries and replaces any key that the file repeats.
				systemProps.load(in);
			}
			catch (IOException e)
			{				
				// The failure is reported but init still returns normally, so start runs with
				// whatever the Properties object holds.
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "Error loading property file for initialize system configuration", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	
	/**
	 * set default values
	 *
	 */
	private void setDefaultProperties()
	{
		// A fresh object replaces any earlier one, so values loaded before are dropped. All values
		// are strings and must be parsed by their users; the three depths match the default levels
		// in BlockDesignGraphPaneSimple.
		systemProps = new Properties();
		systemProps.setProperty("stretch_factor","1.15");
		systemProps.setProperty("rayleigh_criterion","0.715");
		systemProps.setProperty("sDepth","2000");
		systemProps.setProperty("mDepth","2500");
		systemProps.setProperty("dDepth","3000");
		systemProps.setProperty("sFold","40");
		systemProps.setProperty("mFold","50");
		systemProps.setProperty("dFold","60");
		systemProps.setProperty("sAngle","30");
		systemProps.setProperty("mAngle","30");
		systemProps.setProperty("dAngle","30");
		systemProps.setProperty("sFreq","70");
		systemProps.setProperty("mFreq","70");
		systemProps.setProperty("dFreq","70");
		systemProps.setProperty("sVertRes","15");
		systemProps.setProperty("mVertRes","15");
		systemProps.setProperty("dVertRes","15");
		systemProps.setProperty("max_avo_angle","40");
		systemProps.setProperty("sMax_dip","10");
		systemProps.setProperty("dMax_dip","10");
		systemProps.setProperty("mMax_dip","10");
		systemProps.setProperty("vGroundRoll","800");
		systemProps.setProperty("minAppVel","1500");
		systemProps.setProperty("maxFreqNoise","30");
		systemProps.setProperty("unitsFtOrM","m");
	}

	public void stop()
	{
		super.stop();
	}

	public void destroy()
	{
		super.destroy();
	}

	public static void main (String[] args)
	{

		// The lifecycle is driven by hand in applet order; stop and destroy only call the Applet
		// defaults, so they do not close the shown dialog.
		SeisMain main = new SeisMain();
		main.init();
		main.start();
		main.stop();
		main.destroy();
	}
}
