/*
 * Checks the normal deviates from gfmMath against a standard normal.
 */
package gfm.basic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class gfmMathTest {

	@Test
	void normalDeviateIsAStandardNormalDraw() {
		int n = 400000;
		double sum = 0, sumOfSquares = 0, largest = 0;
		for (int i = 0; i < n; i++) {
			double x = gfmMath.normalDeviate();
			sum += x;
			sumOfSquares += x * x;
			largest = Math.max(largest, Math.abs(x));
		}
		double mean = sum / n;
		// Over 400000 draws the mean's spread is about 0.0016, so 0.03 leaves a wide margin.
		assertEquals(0, mean, 0.03);
		assertEquals(1, sumOfSquares / n - mean * mean, 0.03);
		// About 0.27% of draws pass 3, so roughly a thousand are expected.
		assertTrue(largest > 3, "largest |x| " + largest);
	}
}
