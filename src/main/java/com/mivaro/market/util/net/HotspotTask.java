/*
 * Runs on its own thread, started by WifiApManager.startHotspotAsync. It scans, waits one second,
 * then builds a WPA-PSK configuration for a hidden network with a fixed SSID and key, and adds and
 * enables it through the owner. Setting apSsid on the owner lets WifiApManager.setWifiEnabled find
 * and remove this configuration later.
 */
package com.mivaro.market.util.net;

import android.net.wifi.WifiConfiguration;

final class HotspotTask implements Runnable {

	final WifiApManager owner;
	
	HotspotTask(WifiApManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		try {
			
			owner.scanNetworks();
			Thread.sleep(1000);
			WifiConfiguration apConfig = new WifiConfiguration();
			apConfig.allowedAuthAlgorithms.clear();
			apConfig.allowedGroupCiphers.clear();
			apConfig.allowedKeyManagement.clear();
			apConfig.allowedPairwiseCiphers.clear();
			apConfig.allowedProtocols.clear();
			
			String ssid = "DemoShareAp";
			String key = "12345678";
			// The SSID and key are wrapped in double quotes, the form WifiConfiguration uses for
			// ASCII values as opposed to hex.
			apConfig.SSID = "\"" + ssid + "\"";
			owner.apSsid = apConfig.SSID;
			apConfig.preSharedKey = "\"" + key + "\"";
			apConfig.hiddenSSID = true;

			apConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			
			apConfig.status = 2;
			
			owner.addAndEnableNetwork(apConfig);
			
		} catch (InterruptedException e) {
			// An interrupt during the one-second wait ends the task before the network is added.
			e.printStackTrace();
		}
	}
}
