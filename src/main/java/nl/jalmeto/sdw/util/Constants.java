/*
 * Holds the platform file separator and three string keys naming kinds of velocity data, kept as
 * shared constants.
 */
package nl.jalmeto.sdw.util;

public class Constants {
	public final static String FILESEPARATOR = System.getProperty("file.separator");
	public final static String VEL_RMS_TIME = "vel_rms_time";
	public final static String VEL_INT_TIME = "vel_int_thickness";
	public final static String VEL_INT_DEPTH = "vel_int_depth";
	
}
