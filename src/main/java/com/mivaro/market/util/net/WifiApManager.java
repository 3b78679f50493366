/*
 * Wraps the system WifiManager to switch between hotspot and ordinary Wi-Fi. It uses reflection to
 * reach hidden WifiManager methods (getWifiApState, setWifiApEnabled) and, where it exists, a
 * hidden mWifiApProfile field. The constructor records the SSID and network id connected at
 * creation; setWifiEnabled(true) later uses them to remove the network saved under apSsid, which
 * HotspotTask sets, and to reconnect to that earlier network. Reflection failures are logged and
 * reported as false or as WIFI_AP_STATE_FAILED rather than thrown.
 */
package com.mivaro.market.util.net;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class WifiApManager {

	private Context context;
	private WifiManager wifiManager;
	private WifiInfo connectionInfo;
	private int currentNetworkId;
	String apSsid;
	private List<WifiConfiguration> configuredNetworks;
	private List<ScanResult> scanResults;
	private String currentSsid;

	public WifiApManager(Context context) {
		this.context = context;
		wifiManager = (WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE);
		this.connectionInfo = wifiManager.getConnectionInfo();
		this.currentSsid = getCurrentSsid();
		this.connectionInfo = wifiManager.getConnectionInfo();
		// With no connection info, the saved network id is 0.
		this.currentNetworkId = connectionInfo == null ? 0 : connectionInfo.getNetworkId();
	}
	
	private WifiConfiguration findConfiguredNetwork(String ssid) {
		WifiConfiguration targetNetwork = null;
		if (ssid != null) {
			List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
			if (configs != null) {
				for (WifiConfiguration config : configs) {
					// Quotes are stripped on both sides, so a quoted Home matches an unquoted
					// Home. The first match is returned, or null when ssid is null or nothing
					// matches.
					if (config.SSID.replaceAll("\"", "").equals(ssid.replaceAll("\"", ""))) {
						targetNetwork = config;
						break;
					}
				}
			}
		}
		return targetNetwork;
	}
	
	/**
	 * WifiAp状态： 1.WIFI_AP_STATE_DISABLING 2.WIFI_AP_STATE_DISABLED
	 * 3.WIFI_AP_STATE_ENABLING 4.WIFI_AP_STATE_ENABLED 5.WIFI_AP_STATE_FAILED
	 */
	public final WifiApState getApState() {
		WifiApState state;
		try {
			Method method = wifiManager.getClass().getMethod("getWifiApState");
			int tmp = (Integer) method.invoke(wifiManager);
			// Values of 10 and above are shifted down by 10, e.g. 13 becomes 3, which then indexes
			// the enum in declaration order: 0 disabling, 1 disabled, 2 enabling, 3 enabled, 4
			// failed. A value of 5 to 9 or below 0 throws, and that is reported as
			// WIFI_AP_STATE_FAILED.
			if (tmp >= 10) {
				tmp = tmp - 10;
			}
			Class<WifiApState> wifiApState = WifiApState.class;
			WifiApState[] objs = wifiApState.getEnumConstants();
			state = objs[tmp];
		} catch (Exception e) {
			Log.e(this.getClass().toString(), "", e);
			state = WifiApState.WIFI_AP_STATE_FAILED;
		}
		return state;
	}

	public final boolean addAndEnableNetwork(WifiConfiguration config) {
		int netId = wifiManager.addNetwork(config);
		// addNetwork returns -1 on failure, and the result is then false with nothing enabled.
		// Otherwise enableNetwork with true also disables the other configured networks.
		return -1 == netId ? false : wifiManager.enableNetwork(netId, true);
	}

	public final boolean setApEnabled(boolean enabled) {
		try {
			if (enabled) { // turn WiFi off before enabling the hotspot
				wifiManager.setWifiEnabled(false);
			}
			boolean hasProfile = false;
			try {
				// getDeclaredField throws instead of returning null, so hasProfile is true exactly
				// when the field exists.
				hasProfile = WifiConfiguration.class
						.getDeclaredField("mWifiApProfile") != null;
			} catch (NoSuchFieldException ignored) {
			}

			WifiConfiguration mWifiConfig = new WifiConfiguration();
			mWifiConfig.SSID = "DemoShareAp";
			mWifiConfig.preSharedKey = "12345678";// 至少8位

			mWifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

			// Where mWifiApProfile exists, the SSID and key are also copied into that profile
			// object and dhcpEnable is set to 1. A failure in this block is printed, and the call
			// still goes on to setWifiApEnabled.
			if (hasProfile) {
				try {
					Field wmApConfigField = WifiConfiguration.class
							.getDeclaredField("mWifiApProfile");
					wmApConfigField.setAccessible(true);
					Object wmApConfig = wmApConfigField.get(mWifiConfig);
					wmApConfigField.setAccessible(false);
					if (wmApConfig != null) {
						Field ssidField = wmApConfig.getClass()
								.getDeclaredField("SSID");
						ssidField.setAccessible(true);
						ssidField.set(wmApConfig, mWifiConfig.SSID);
						ssidField.setAccessible(false);
						Field pskField = wmApConfig.getClass().getDeclaredField(
								"key");
						pskField.setAccessible(true);
						pskField.set(wmApConfig, mWifiConfig.preSharedKey);
						pskField.setAccessible(false);
						Field dhcpEnabledField = wmApConfig.getClass()
								.getDeclaredField("dhcpEnable");
						dhcpEnabledField.setAccessible(true);
						dhcpEnabledField.setInt(wmApConfig, 1);
						dhcpEnabledField.setAccessible(false);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Method method = wifiManager.getClass().getMethod("setWifiApEnabled",
							WifiConfiguration.class, boolean.class);
			// Returns the result of the hidden setWifiApEnabled. Disabling passes the same
			// configuration, and Wi-Fi is not turned back on here.
			return (Boolean) method.invoke(wifiManager, mWifiConfig, enabled);
		} catch (Exception e) {
			Log.e(this.getClass().toString(), "", e);
			return false;
		}
	}

	public final void setWifiEnabled(boolean enabled) {
		if (enabled) {
			if (!wifiManager.isWifiEnabled()) {
				enableWifi();
			}
			// apSsid stays null until HotspotTask has run, and until then no network is removed.
			WifiConfiguration network = findConfiguredNetwork(apSsid);
			if (network != null) {
				wifiManager.disableNetwork(network.networkId);
				wifiManager.disconnect();
				wifiManager.removeNetwork(network.networkId);
			}
			// Reconnects to the network id saved at construction, but only if its SSID is still
			// configured.
			if (findConfiguredNetwork(currentSsid) != null) {
				wifiManager.enableNetwork(currentNetworkId, true);
			}
		} else {
			if (wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(false);
			}
		}
	}
	
	public final boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Enable the Wifi adapter
	 */
	public final void enableWifi() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	/**
	 * List available WiFi networks
	 */
	public final void scanNetworks() {
		wifiManager.startScan();
		// startScan only requests a scan and returns at once, so the results read right after it
		// can come from an earlier scan.
		this.scanResults = wifiManager.getScanResults();
		this.configuredNetworks = wifiManager.getConfiguredNetworks();
	}

	/**
	 * Get the current WiFi SSID.
	 * 
	 * @return The name of the network which the service is currently connected
	 *         to
	 */
	public final String getCurrentSsid() {
		// Refreshes the stored connectionInfo as a side effect. The SSID comes back as the system
		// gives it, possibly quoted, which findConfiguredNetwork handles by stripping quotes.
		connectionInfo = wifiManager.getConnectionInfo();
		if (connectionInfo != null) {
			return connectionInfo.getSSID();
		} else {
			return null;
		}
	}
	
	public final void startHotspotAsync() {
		// Each call starts a new thread running a HotspotTask; calls are neither queued nor
		// merged.
		new Thread(new HotspotTask(this)).start();
	}
}
