/*
 * Checks FloatContainer lookups, searches and extremes on containers built by of(). Other tests
 * import of() to build containers from literals.
 */
package nl.jalmeto.sdw.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class FloatContainerTest {
	public static FloatContainer of(float... values) {
		FloatContainer container = new FloatContainer();
		for (float value : values) {
			container.add(value);
		}
		return container;
	}

	@Test
	void lookupsPastTheEndGiveTheLastValue() {
		FloatContainer container = of(10, 20, 30);
		// Index 7 is past the end and gives the last value. getBase1 counts from 1 and also
		// clamps, so 9 gives 30.
		assertEquals(30f, container.get(7));
		assertEquals(10f, container.getBase1(1));
		assertEquals(30f, container.getBase1(9));
		assertEquals(2, container.getFirst(2).size());
	}

	@Test
	void searchesFindTheDepthIndex() {
		FloatContainer container = of(0, 10, 20, 30);
		// The result is the last index whose value is strictly below the target: 15 gives index 1
		// (value 10), and 30 gives index 2 (value 20).
		assertEquals(1, container.findIndexAboveValue(15));
		assertEquals(2, container.findIndexAboveValue(30));
		// Past the deepest value: the last index.
		assertEquals(3, container.findIndexAboveValue(50));
		// 18 is nearest to 20 at index 2, and 3 is nearest to 0 at index 0.
		assertEquals(2, container.findDepthIndexClosestTo(18));
		assertEquals(0, container.findDepthIndexClosestTo(3));
	}

	@Test
	void extremesSkipZeros() {
		FloatContainer container = of(5, 0, 3, 9);
		// Zeros are skipped, so the minimum is 3 even when the zero comes first, and an empty
		// container gives 0 as its maximum.
		assertEquals(3f, container.minValue());
		assertEquals(3f, of(0, 5, 3).minValue());
		assertEquals(9f, container.maxValue());
		assertEquals(0f, new FloatContainer().maxValue());
	}
}
