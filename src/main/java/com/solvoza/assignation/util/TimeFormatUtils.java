/*
 * Formats millisecond timestamps for display in the default locale and time zone. Dates up to two
 * days back become a day label plus HH:mm, and older ones become MM-dd. An expiry date gets a full
 * Chinese date, with a fallback text for zero.
 */
package com.solvoza.assignation.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatUtils {

	public static String formatRelativeDate(long timestamp) {
		String date = "";
		long now = System.currentTimeMillis();
		// days between the two local calendar dates, across months and years
		TimeZone zone = TimeZone.getDefault();
		// For example, now at 00:30 local and a timestamp at 23:50 the day before give 1, although
		// they are only 40 minutes apart; a future timestamp gives a negative count and falls to
		// MM-dd.
		int days = (int) ((now + zone.getOffset(now)) / 86400000L - (timestamp + zone.getOffset(timestamp)) / 86400000L);
		switch (days) {
			case 0:
				date = "今天 " + formatTime(timestamp);
				break;
			case 1:
				date = "昨天 " + formatTime(timestamp);
				break;
			case 2:
				date = "前天 " + formatTime(timestamp);
				break;
			default:
				date = formatMonthDay(timestamp);
				break;
		}
		return date;
	}

	/**
	 * 判断两个时间戳之间是否在2分钟以内
	 */
	public static boolean isWithinTwoMinutes(long timeA, long timeB) {
		long diff = timeB - timeA;
		if (diff < 0)
			diff = -diff;
		// The order of the arguments does not matter, and the bound is strict: timestamps exactly
		// 120000 ms apart return false.
		return diff < 2 * 60 * 1000;
	}

	public static String formatTime(long msgDate) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		return simpleDateFormat.format(new Date(msgDate));
	}

	public static String formatExpiryDate(long date) {
		// Zero returns this fixed text instead of a date.
		if (date == 0)
			return "未开通";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日到期", Locale.getDefault());
		return formatter.format(new Date(date));
	}

	public static String formatMonthDay(long date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
		return simpleDateFormat.format(new Date(date));
	}

}
