package com.mivaro.market.util.net;

public enum WifiApState {
	/** Wifi AP is currently being disabled. */
	WIFI_AP_STATE_DISABLING,
	/** Wifi AP is disabled. */
	WIFI_AP_STATE_DISABLED,
	/** Wifi AP is currently being enabled. */
	WIFI_AP_STATE_ENABLING,
	/** Wifi AP is enabled. */
	WIFI_AP_STATE_ENABLED,
	/** Wifi AP is in a failed state. */
	WIFI_AP_STATE_FAILED
}
