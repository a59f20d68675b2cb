package com.lorlaren.proedits.newcollage;

public class Utils {

	// Returns a random value between -alphabetSize and range, inclusive.
	public static int generatRandomPositiveNegitiveValue(int range, int alphabetSize) {
		// With range 5 and alphabetSize 3, the multiplier is 9, giving -3 through 5.
		int random = -alphabetSize + (int) (Math.random() * (range + alphabetSize + 1));
		return random;
	}

}
