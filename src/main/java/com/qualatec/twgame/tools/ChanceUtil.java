/*
 * Returns true with roughly percentage-in-100 odds: Math.random() lies in [0,1), so 30 gives true
 * when it is at most 0.3, and 100 or more always does.
 */
package com.qualatec.twgame.tools;

public class ChanceUtil {
	public static boolean PercentageRandom(int percentage){
		double rand = Math.random();
        return rand >= 0 && rand <= (double)percentage/100;
    }
}
