/*
 * Formats seconds-based times into short Chinese labels for durations, countdowns, relative times
 * and dates. The relative forms share dayDiff, which compares the local-midnight starts of both
 * times, so "yesterday" means the previous calendar day rather than 24 hours back.
 */
package com.cyvorio.rc.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示格式。除 formatTime(long) 的参数为毫秒外，时间参数均为秒。
 */
public class TimeFormatUtils {

	/**
	 * 用时，如 "3分05秒"；负数返回 null。
	 */
	public static String formatDuration(long seconds) {
		if (seconds < 0) {
			return null;
		}
		long min = seconds / 60;
		long sec = seconds % 60;
		if (min == 0) {
			return sec + "秒";
		}
		// Example: 185 s gives min 3 and sec 5, padded to "3分05秒".
		return min + "分" + (sec < 10 ? "0" : "") + sec + "秒";
	}

	/**
	 * 倒计时，如 "04:59"。
	 */
	public static String formatSeconds(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		// Minutes are not capped at 59: 3725 s prints "62:05".
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * 毫秒时间戳转为日期时间。
	 */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}

	/**
	 * 相对时间，如 "刚刚"、"5分钟前"、"3小时前"，更早的显示日期。
	 */
	public static String formatTime(long time, long now) {
		long span = now - time;
		// A time later than now gives a negative span, which also lands here.
		if (span < 60) {
			return "刚刚";
		}
		if (span < 3600) {
			return span / 60 + "分钟前";
		}
		if (span < 86400) {
			return span / 3600 + "小时前";
		}
		// From one day back on, dayDiff decides: 23:00 yesterday seen at 23:30 today is over 24 h
		// but crosses one midnight, so it reads "昨天".
		return formatRelativeDate(time, now);
	}

	/**
	 * "今天"、"昨天"，其余为 "M月d日"。
	 */
	public static String formatRelativeDate(long time, long now) {
		int days = dayDiff(time, now);
		if (days == 0) {
			return "今天";
		}
		if (days == 1) {
			return "昨天";
		}
		return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(time * 1000));
	}

	/**
	 * 作业列表的日期："今天"、"昨天"，其余为日，如 "12日"。
	 */
	public static String formatDay(long time, long now) {
		int days = dayDiff(time, now);
		if (days == 0) {
			return "今天";
		}
		if (days == 1) {
			return "昨天";
		}
		return new SimpleDateFormat("d日", Locale.CHINA).format(new Date(time * 1000));
	}

	/**
	 * 月份，如 "12月"。
	 */
	public static String formatMonth(long time) {
		return new SimpleDateFormat("M月", Locale.CHINA).format(new Date(time * 1000));
	}

	/**
	 * 距 end 的剩余 {天, 小时, 分, 秒}，已过时全为 0。
	 */
	public static int[] splitCountdown(int end, int now) {
		int left = Math.max(0, end - now);
		// Example: left 90061 gives {1, 1, 1, 1}, since 90061 = 86400 + 3600 + 60 + 1.
		return new int[] { left / 86400, left % 86400 / 3600, left % 3600 / 60, left % 60 };
	}

	private static int dayDiff(long time, long now) {
		return (int) (startOfDay(now) - startOfDay(time)) / 86400;
	}

	/**
	 * Uses the device's default time zone; the result is back in seconds.
	 */
	private static long startOfDay(long seconds) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(seconds * 1000);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() / 1000;
	}
}
