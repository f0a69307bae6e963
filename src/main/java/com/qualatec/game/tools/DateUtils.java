/*
 * Formats the current time as text and reads the hour of a given date.
 */
package com.qualatec.game.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getSystemDate() {
		// Locale.US keeps the digits ASCII whatever the device locale is.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/**
	 * The hour of the day, 0-23.
	 */
	public static int getHour(Date date) {
		// Calendar.getInstance uses the device's default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
}
