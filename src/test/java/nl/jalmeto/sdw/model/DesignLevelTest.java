/*
 * Checks how a design level derives its station spacing, line intervals, offsets and fold from
 * three target levels over a muted profile. Every test builds a fresh level through design(). That
 * method runs calculateFold with both flags true and then fillColumn, so the values list is filled
 * before any check.
 */
package nl.jalmeto.sdw.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DesignLevelTest {
	/**
	 * The three target levels lie at depths 1000, 1500 and 2000, and the argument gives the design
	 * index.
	 */
	private static DesignLevel design(int design) throws Exception {
		Physics physics = Profiles.muted(40f);
		TargetLevel sd = TargetLevelTest.level(physics, 1000, 40);
		TargetLevel md = TargetLevelTest.level(physics, 1500, 50);
		TargetLevel dd = TargetLevelTest.level(physics, 2000, 60);
		DesignLevel level = new DesignLevel(sd, md, dd, physics, design);
		level.calculateFold(true, true);
		level.fillColumn();
		return level;
	}

	/** Whole stations, rounding up only from three quarters of a station. */
	private static int stations(float length, float spacing) {
		// Example with spacing 40: a length of 290 gives (290 + 10) / 40 = 7.5, which the cast
		// makes 7, while 310 gives 320 / 40 = 8.
		return (int) ((length + spacing / 4) / spacing);
	}

	@Test
	void firstDesignRoundsTheRecommendationsToWholeStations() throws Exception {
		DesignLevel level = design(0);
		float spacing = level.getStationSpacing();
		// The spacing is the recommended spacing rounded down, and NR and NS then set the line
		// intervals as whole stations.
		assertEquals((float) Math.floor(level.getRecStationSpacing()), spacing);
		assertEquals(stations(level.getRecSourceLine(), spacing), level.getNR());
		assertEquals(level.getNR() * spacing, level.getSourceLine(), 1e-3);
		assertEquals(level.getNS() * spacing, level.getReceiverLine(), 1e-3);
		assertEquals(level.getInlineFold() * level.getSourceLine(), level.getMaxInlineOffset(), 1e-3);
		// fillColumn must produce 17 values.
		assertEquals(17, level.getValues().size());
	}

	@Test
	void otherDesignsShiftTheLineIntervalsByOneStation() throws Exception {
		DesignLevel first = design(0);
		DesignLevel third = design(2);
		// Design index 2 adds a station to NR and takes one from NS, while index 1 only adds one
		// to NR.
		assertEquals(first.getNR() + 1, third.getNR());
		assertEquals(first.getNS() - 1, third.getNS());
		DesignLevel second = design(1);
		assertEquals(first.getNR() + 1, second.getNR());
		assertEquals(first.getNS(), second.getNS());
	}

	@Test
	void foldIsTheNominalFoldWhereTheMuteCoversThePatch() throws Exception {
		DesignLevel level = design(0);
		// Nominal fold is the inline times the crossline offset over the area of one source line
		// by receiver line cell.
		float nominal = level.getMaxInlineOffset() * level.getMaxCrosslineOffset()
				/ (level.getSourceLine() * level.getReceiverLine());
		assertEquals(nominal, level.fold(), 1e-3);
		FloatContainer fold = level.getFoldData();
		assertEquals(nominal, fold.getLast(), 0.01);
		// The fold column starts at 0 at the top and reaches the nominal fold at the deepest
		// sample. Entry 5 of the values list holds it as well.
		assertEquals(0f, fold.get(0), 1e-6);
		assertEquals(nominal, level.getValues().get(5), 1e-3);
	}

	@Test
	void foldForALevelIsInterpolatedAndZeroBelowTheProfile() throws Exception {
		DesignLevel level = design(0);
		Physics physics = Profiles.muted(40f);
		FloatContainer depths = physics.getDepthInterpolatedData();
		// The fold at the profile sample closest to 1500 must match the fold computed for a level
		// there, within 0.01.
		float fold = level.getFoldData().get(depths.findDepthIndexClosestTo(1500));
		assertEquals(fold, level.calculateFoldForLevel(TargetLevelTest.level(physics, 1500, 40)), 0.01);
		TargetLevel below = new TargetLevel(physics.getStretch(), physics.getRayleigh());
		// A level 100 below the last profile depth must get zero fold.
		below.setDefaults(depths.getLast() + 100, 40, 30, 70, 15, 40, 10, 800, 1500, 30);
		assertEquals(0f, level.calculateFoldForLevel(below));
	}

	@Test
	void chosenStationSpacingAndMultipliersAreKept() throws Exception {
		DesignLevel level = design(0);
		level.setStationSpacing(25);
		level.setNR(10);
		level.setInlineFold(5);
		// With both flags false, the chosen spacing and multipliers are kept: 10 × 25 = 250 for
		// the source line and 5 × 250 = 1250 for the offset.
		level.calculateFold(false, false);
		assertEquals(25f, level.getStationSpacing());
		assertEquals(250f, level.getSourceLine());
		assertEquals(1250f, level.getMaxInlineOffset());
		// A new station spacing derives everything again.
		level.calculateFold(true, true);
		assertEquals((float) Math.floor(level.getRecStationSpacing()), level.getStationSpacing());
	}
}
