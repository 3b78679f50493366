package com.mivaro.market.util;

/**
 * Usage statistics. The statistics service (Baidu Mobile Stat) is a plain stand-in here, so a start
 * is not reported anywhere.
 */
public final class StatisticsUtil {
	private StatisticsUtil() {
	}

	public static void onAppStart() {
	}
}
