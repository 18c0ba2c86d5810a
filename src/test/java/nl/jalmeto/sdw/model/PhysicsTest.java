/*
 * Checks what Physics derives from small three-point velocity profiles. Each profile is loaded
 * through Profiles, which writes the text to a temporary file and reads it with initialRead in one
 * of three modes: RMS by time, interval by time or interval by depth. All three profiles describe
 * the same layers, so the same depths, times and velocities come back whichever column was given.
 * Later tests check the 10 m resampling and the mute and AVO offsets that the calculate calls
 * produce.
 */
package nl.jalmeto.sdw.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PhysicsTest {
	/**
	 * Copies the container into doubles so the whole series is compared at once; the 0.5 tolerance
	 * absorbs float rounding, as in 2549.5098 against 2549.5.
	 */
	private static void assertValues(double[] expected, FloatContainer actual) {
		double[] values = new double[actual.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = actual.get(i);
		}
		assertArrayEquals(expected, values, 0.5);
	}

	@Test
	void timeAndRmsVelocityGiveIntervalVelocityDepthAndThickness() throws Exception {
		Physics physics = Profiles.load(Profiles.RMS_TIME, "vel_rms_time");
		// The expected interval velocities fit Dix: sqrt((2549.51² × 2000 − 2000² × 1000) / 1000)
		// = sqrt(9,000,000) = 3000, and that layer adds 0.5 s × 3000 = 1500 m below 1000 m.
		assertValues(new double[] { 1500, 2000, 3000 }, physics.getVelocityIntervalData());
		assertValues(new double[] { 0, 1000, 2500 }, physics.getDepthData());
		assertValues(new double[] { 0, 1000, 1500 }, physics.getThicknessData());
	}

	@Test
	void timeAndIntervalVelocityGiveRmsVelocityAndDepth() throws Exception {
		Physics physics = Profiles.load(Profiles.INT_TIME, "vel_int_thickness");
		// The RMS value at 2000 ms averages squared interval velocities over time: sqrt((2000² ×
		// 1000 + 3000² × 1000) / 2000) = 2549.5.
		assertValues(new double[] { 1500, 2000, 2549.5 }, physics.getSpeedData());
		assertValues(new double[] { 0, 1000, 2500 }, physics.getDepthData());
	}

	@Test
	void depthAndIntervalVelocityGiveTimeAndRmsVelocity() throws Exception {
		Physics physics = Profiles.load(Profiles.INT_DEPTH, "vel_int_depth");
		// Each layer's two-way time is 2 × thickness / velocity: 2 × 1500 / 3000 s = 1000 ms,
		// added to the 1000 ms above.
		assertValues(new double[] { 0, 1000, 2000 }, physics.getTimeData());
		assertValues(new double[] { 1500, 2000, 2549.5 }, physics.getSpeedData());
		assertValues(new double[] { 0, 1000, 1500 }, physics.getThicknessData());
	}

	@Test
	void sparseProfileIsResampledEveryTenMetres() throws Exception {
		Physics physics = Profiles.load(Profiles.INT_DEPTH, "vel_int_depth");
		// 251 samples run from 0 to 2500 m at 10 m, so sample 100 lies at 1000 m.
		FloatContainer depth = physics.getDepthInterpolatedData();
		assertEquals(251, depth.size());
		assertEquals(10f, depth.get(1), 1e-3);
		assertEquals(2500f, depth.getLast(), 1e-2);
		// The layer below each loaded point takes that point's interval velocity.
		assertEquals(2000f, physics.getVelocityIntervalInterpolatedData().get(100), 1e-3);
		// Sample 101 lies at 1010 m, inside the layer that ends at the 2500 m point, so it already
		// takes 3000.
		assertEquals(3000f, physics.getVelocityIntervalInterpolatedData().get(101), 1e-3);
		assertEquals(1000f, physics.getTimeInterpolatedData().get(100), 0.1);
	}

	@Test
	void denseProfileIsUsedAsLoaded() throws Exception {
		// Two-way times 10 ms apart at 1500 m/s put these points 7.5 m apart, closer than the 10 m
		// grid, and the interpolated series keeps their count and last depth.
		Physics physics = Profiles.load("0 1500\n10 1500\n20 1500\n30 1500\n", "vel_rms_time");
		assertEquals(physics.getDepthData().size(), physics.getDepthInterpolatedData().size());
		assertEquals(physics.getDepthData().getLast(), physics.getDepthInterpolatedData().getLast());
	}

	@Test
	void muteAndAvoOffsetsFollowStretchAndAngle() throws Exception {
		Physics physics = Profiles.muted(30f);
		// Profiles.muted computed the offsets with the stretch Physics took from props; after the
		// new stretch, the three interpolated offsets are computed again.
		physics.setStretch(1.1547005f);
		// A stretch of 2/sqrt(3) gives sqrt(s² − 1) = 0.57735, and 1.0 s × 2000 × 0.57735 =
		// 1154.7.
		physics.calculateMuteOffsetInterpolated();
		physics.calculateComplexMuteOffsetInterpolated();
		physics.calculateAvoOffsetInterpolated();
		// 1000 ms at an RMS velocity of 2000 with a stretch of 2/sqrt(3).
		assertEquals(1154.7f, physics.getSimpleMuteInterpolatedData().get(100), 0.5);
		// Where the RMS velocity does not change, the complex mute is the simple one.
		assertEquals(physics.getSimpleMuteInterpolatedData().get(100),
				physics.getComplexMuteInterpolatedData().get(100), 0.5);
		// 1000 m of layers at 2000 and 30 degrees: 2 * 1000 * tan(30).
		assertEquals(1154.7f, physics.getAvoOffsetInterpolatedData().get(100), 0.5);
	}

	@Test
	void complexMuteOrSimpleMuteIsHandedOn() throws Exception {
		Physics physics = Profiles.muted(40f);
		// Until setUseComplexMute(true), the mute handed on is the simple one; after it, the
		// complex one is handed on.
		assertEquals(physics.getSimpleMuteInterpolatedData(), physics.getMuteInterpolatedData());
		physics.setUseComplexMute(true);
		assertEquals(physics.getComplexMuteInterpolatedData(), physics.getMuteInterpolatedData());
	}
}
