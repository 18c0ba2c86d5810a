package nl.jalmeto.sdw.model;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;

/** Velocity profiles written to temporary files and loaded the way the Input page loads them. */
public class Profiles {
	/** Times 0, 1000, 2000 ms; depths 0, 1000, 2500; interval velocities 1500, 2000, 3000. */
	public static final String RMS_TIME = "0 1500\n1000 2000\n2000 2549.5098\n";
	public static final String INT_TIME = "0 1500\n1000 2000\n2000 3000\n";
	public static final String INT_DEPTH = "0 1500\n1000 2000\n2500 3000\n";

	public static Properties props() {
		Properties props = new Properties();
		props.setProperty("stretch_factor", "1.15");
		props.setProperty("rayleigh_criterion", "0.715");
		props.setProperty("max_avo_angle", "40");
		return props;
	}

	public static Physics load(String content, String mode) throws IOException {
		File file = File.createTempFile("profile", ".txt");
		file.deleteOnExit();
		Files.writeString(file.toPath(), content);
		Physics physics = new Physics(props());
		physics.initialRead(file.getPath(), mode, null);
		return physics;
	}

	/** Loaded and with the mutes computed, as the Mute page leaves it. */
	public static Physics muted(float avoAngle) throws IOException {
		return muted(INT_DEPTH, avoAngle);
	}

	public static Physics muted(String intervalVelocityByDepth, float avoAngle) throws IOException {
		Physics physics = load(intervalVelocityByDepth, "vel_int_depth");
		physics.setAvo(avoAngle);
		physics.calculateMuteOffset(physics.getStretch());
		physics.calculateMuteOffsetInterpolated();
		physics.calculateComplexMuteOffsetInterpolated();
		physics.calculateAvoOffsetInterpolated();
		return physics;
	}
}
