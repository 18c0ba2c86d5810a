/*
 * Checks the values TargetLevel computes for one target depth on the INT_DEPTH profile that
 * Profiles.muted loads and mutes: layers at 1500, 2000 and 3000 m/s ending at 0, 1000 and 2500 m.
 * The helper level repeats the set-up order. It constructs the level with the profile's stretch
 * and Rayleigh value, then calls setDefaults, then setContainers to hand over the Physics series,
 * then levelCalculations. The vertical resolution test calls levelCalculations again after
 * vertRes, while the station spacing is read straight after setStationSpacingIndex.
 */
package nl.jalmeto.sdw.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TargetLevelTest {
	/** A level on the test profile, set up the way the Targets page sets it up. */
	static TargetLevel level(Physics physics, float depth, float fold) {
		// The stretch and Rayleigh value (0.715 from props) come from the loaded Physics, so the
		// level uses the same ones as the mutes.
		TargetLevel level = new TargetLevel(physics.getStretch(), physics.getRayleigh());
		level.setDefaults(depth, fold, 30, 70, 15, 40, 10, 800, 1500, 30);
		level.setContainers(physics);
		level.levelCalculations();
		return level;
	}

	@Test
	void levelOnASampleUsesTheVelocityAtThatSample() throws Exception {
		TargetLevel level = level(Profiles.muted(40f), 1500, 40);
		// 1000 ms down to 1000 m, then 500 m at 3000.
		assertEquals(1333.3f, level.getTwoWayTime(), 0.1);
		// 0.715 * 3000 / (2 * 70).
		assertEquals(15.32f, level.getVerticalResolution(), 0.01);
		// 3000 / (2 * 70 * sin 30).
		assertEquals(42.86f, level.getStationSpacing(), 0.01);
		// The level holds fourteen values, and the items list has one entry for each of them.
		assertEquals(14, level.getLevel().size());
		assertEquals(level.getItems().size(), level.getLevel().size());
	}

	@Test
	void levelBetweenSamplesUsesTheLayerBelow() throws Exception {
		TargetLevel level = level(Profiles.muted(40f), 1505, 40);
		// 5 m deeper adds 2 × 5 / 3000 s = 3.3 ms, so 1333.3 becomes 1336.7, still in the 3000
		// layer that ends at 2500 m.
		assertEquals(1336.7f, level.getTwoWayTime(), 0.1);
	}

	@Test
	void levelAtTheSurfaceIsNotComputed() throws Exception {
		TargetLevel level = level(Profiles.muted(40f), 0, 40);
		// At depth 0, levelCalculations leaves the level series empty.
		assertEquals(0, level.getLevel().size());
	}

	@Test
	void stationSpacingChoiceSelectsTheSpacing() throws Exception {
		TargetLevel level = level(Profiles.muted(40f), 1500, 40);
		level.setStationSpacingIndex(1);
		// Lowest interval velocity of the profile: 1500 / (2 * 70 * sin 30).
		assertEquals(21.43f, level.getStationSpacing(), 0.01);
		level.setStationSpacingIndex(2);
		// Index 2 gives 1 / (30 × (1/800 + 1/1500)) = 17.39, and index 3 gives 800 / 60 = 13.33,
		// each read without another levelCalculations.
		assertEquals(1f / (30f * (1f / 800 + 1f / 1500)), level.getStationSpacing(), 0.01);
		level.setStationSpacingIndex(3);
		assertEquals(800f / 60, level.getStationSpacing(), 0.01);
	}

	@Test
	void verticalResolutionModeGivesTheFrequency() throws Exception {
		TargetLevel level = level(Profiles.muted(40f), 1500, 40);
		// Setting the resolution turns the formula round: 0.715 × 3000 / (2 × 15) = 71.5 Hz, which
		// then stands as value 2 of the level.
		level.setVerticalResolution(15);
		level.vertRes();
		level.levelCalculations();
		assertEquals(0.715f * 3000 / 30, level.getFreq(), 0.01);
		assertEquals(level.getFreq(), level.getLevel().get(2), 0.01);
	}

	@Test
	void lineIntervalFollowsTheFold() throws Exception {
		Physics physics = Profiles.muted(40f);
		TargetLevel low = level(physics, 1500, 2);
		// Fold 2 halves the mute offset, while fold 16 multiplies it by sqrt(π / 16) / 2 ≈ 0.222,
		// and LMOS is that interval times √2.
		assertEquals(low.getOffsetMute() / 2, low.getLineInterval(), 0.01);
		TargetLevel high = level(physics, 1500, 16);
		assertEquals(high.getOffsetMute() * Math.sqrt(Math.PI / 16) / 2, high.getLineInterval(), 0.01);
		assertEquals(high.getLineInterval() * Math.sqrt(2), high.getLMOS(), 0.01);
	}

	@Test
	void zoiRayAddsOneWaveletLengthToTheTwoWayTime() throws Exception {
		// One velocity throughout, so the extra time of the ray has a closed form.
		Physics physics = Profiles.muted("0 2000\n3000 2000\n", 40f);
		// The level is set up by hand to give 30 instead of 70 as the fourth setDefaults value.
		TargetLevel level = new TargetLevel(physics.getStretch(), physics.getRayleigh());
		level.setDefaults(1500, 40, 30, 30, 15, 40, 10, 800, 1500, 30);
		level.setContainers(physics);
		level.levelCalculations();
		// calculateZOI takes an index on the depth grid, here the sample nearest 1500 m, and
		// returns p, where 2000p is the sine of the ray angle.
		double p = level.calculateZOI(physics.getDepthInterpolatedData().findDepthIndexClosestTo(1500));
		// The extra time is the slant two-way time minus the vertical one, 1.5 s / cosθ − 1.5 s;
		// for 0.1133 s, 1/cosθ ≈ 1.0756, so sinθ ≈ 0.368.
		double extra = 2 * 1500 / (2000 * Math.sqrt(1 - Math.pow(2000 * p, 2))) - 2 * 1500 / 2000.0;
		// 30 Hz gives a wavelet of 1.7 / 15 s; Newton ends well inside its 0.5 ms stop.
		assertEquals(1.7 / 15, extra, 0.0001);
	}

	@Test
	void migrationApronIsDipOffsetPlusZoiRadius() throws Exception {
		TargetLevel level = level(Profiles.muted(40f), 1500, 40);
		FloatContainer values = level.getLevel();
		// Both parts must be positive, so zeros cannot pass the sum check.
		assertTrue(values.get(11) > 0 && values.get(12) > 0);
		assertEquals(values.get(11) + values.get(12), values.get(13), 0.01);
	}
}
