package com.mivaro.market.util;

/**
 * What runs after a login gate: onPass when the user is logged in, onReject when not.
 */
public interface GateCallback {
	boolean onPass();

	boolean onReject();
}
