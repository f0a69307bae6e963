/*
 * Runs every DemoScreenTests button test on this package's MainActivity, ids given in init, login,
 * pay, notice, exit order.
 */
package com.qualatec.test;

import com.qualatec.game.ad.R;

public class MainActivityTest extends DemoScreenTests {
	public MainActivityTest() {
		super(MainActivity.class, R.menu.main, com.valvizo.pvz2cthdt.R.id.login, com.valvizo.pvz2cthdt.R.id.pay,
				com.valvizo.pvz2cthdt.R.id.getDeclareMsg, com.valvizo.pvz2cthdt.R.id.exit);
	}
}
