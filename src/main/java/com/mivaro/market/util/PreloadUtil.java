package com.mivaro.market.util;

/**
 * Start-up preloading. The pages load their data themselves (with JsonResultCache), so there is
 * nothing to fetch ahead.
 */
public final class PreloadUtil {
	private PreloadUtil() {
	}

	public static void preload() {
	}
}
