/*
 * Checks each time mapping's length and frame index at start, middle and end for a ten-frame
 * stack.
 */
package timemapper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import caldatec.ITimeMapping;
import caldatec.Ictx;
import caldatec.PixelData;

public class TimeMapperTest {

	private static void check(ITimeMapping tm, int len, float first, int mid, float at_mid, float last) {
		tm.setContext(new Ictx(new PixelData[10], 10));
		assertEquals(len, tm.len());
		assertEquals(first, tm.di_to_ti(0), 1e-4f);
		assertEquals(at_mid, tm.di_to_ti(mid), 1e-4f);
		assertEquals(last, tm.di_to_ti(len - 1), 0.1f);
	}

	@Test
	void lengthsAndFrames() {
		check(new Linear(), 10, 0, 4, 4, 9);
		// OneMinusLinear runs backwards as 9 − di, so di 4 maps to 5.
		check(new OneMinusLinear(), 10, 9, 4, 5, 0);
		// Sinus peaks at di = len, clamped to the last frame, and comes back near 0.
		check(new Sinus(), 20, 0, 10, 9, 0.2447f);
		// OneMinusSinus mirrors Sinus: 9 − 9 = 0 at mid and 9 − 0.2447 = 8.7553 at the end.
		check(new OneMinusSinus(), 20, 9, 10, 0, 8.7553f);
	}
}
