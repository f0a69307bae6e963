/*
 * Callback that receives an ad type as an int through resultAdType.
 */
package com.qualatec.twgame.callback;

public interface ADTypeCallback {
	public void resultAdType(int adType);
}
