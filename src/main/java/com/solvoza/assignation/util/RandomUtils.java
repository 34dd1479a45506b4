/*
 * Draws a uniformly random Integer from an inclusive range using one shared Random.
 */
package com.solvoza.assignation.util;

import java.util.Random;

public class RandomUtils {
	private static Random random = new Random();

	public static Integer randomInRange(Integer min, Integer max) {
		if (min > max)
			throw new RuntimeException(min + ">" + max);
		// The bound spans both ends: min 3 and max 5 give nextInt(3) + 3, so 3, 4 or 5; equal
		// bounds return min without drawing.
		return min.equals(max) ? min : random.nextInt(max - min + 1) + min;
	}
}
