/*
 * Runs every DemoScreenTests button test on this package's MainActivity, with the five ids given
 * in init, login, pay, notice, exit order.
 */
package com.qualatec.unicom.test;

import com.cydevan.angrybirds.tw.R;
import com.qualatec.test.DemoScreenTests;

public class MainActivityTest extends DemoScreenTests {
	public MainActivityTest() {
		super(MainActivity.class, R.integer.abc_config_activityDefaultDur, R.integer.status_bar_notification_info_maxnum,
				R.integer.cancel_button_image_alpha, R.integer.abc_max_action_buttons,
				com.example.talkwebofflinesdk_tw.R.id.payView);
	}
}
