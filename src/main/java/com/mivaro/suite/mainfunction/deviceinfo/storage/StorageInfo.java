/*
 * Carries a snapshot of storage capacity and battery state as preformatted strings that
 * StorageInfoCollector fills in. There are three groups of space figures: ROM, the volume the
 * collector finds under the key "internal", and the one under "external". Any group whose volume
 * was missing or unmounted stays null, so readers must handle null for the SD card fields. No
 * value is parsed or checked here.
 */
package com.mivaro.suite.mainfunction.deviceinfo.storage;

public final class StorageInfo {
    /**
     * ROM figures come from StorageInfoUtil using its ROM_PATH, and they are set on every collect.
     */
    private String totalROM;
    private String usedROM;
    private String availableROM;
    /**
     * Filled from the volume mapped as "internal", and left null when that entry is absent or not
     * mounted.
     */
    private String totalSDCardMemory;
    private String usedSDCardMemory;
    private String availableSDCardMemeory;
    /**
     * Filled from the volume mapped as "external"; it follows the same null rule as the first SD
     * card group.
     */
    private String totalSDCard2Memory;
    private String usedSDCard2Memory;
    private String availableSDCard2Memeory;
    /**
     * Both battery strings are copied from BatteryReceiver's static fields when collect runs. They
     * hold whatever the receiver last stored, or its initial values if it has stored nothing.
     */
    private String batteryLevel;
    private String batteryStatus;
    
    public final String getTotalROM() {
        return totalROM;
    }

    public final void setTotalROM(String totalROM) {
        this.totalROM = totalROM;
    }
    
    public final String getUsedROM() {
        return usedROM;
    }
    
    public final void setUsedROM(String usedROM) {
        this.usedROM = usedROM;
    }

    public final String getAvailableROM() {
        return availableROM;
    }

    public final void setAvailableROM(String availableROM) {
        this.availableROM = availableROM;
    }
    
    public final String getTotalSDCardMemory() {
        return totalSDCardMemory;
    }

    public final void setTotalSDCardMemory(String totalSDCardMemory) {
        this.totalSDCardMemory = totalSDCardMemory;
    }

    public final String getUsedSDCardMemory() {
        return usedSDCardMemory;
    }

    public final void setUsedSDCardMemory(String usedSDCardMemory) {
        this.usedSDCardMemory = usedSDCardMemory;
    }
    
    public final String getAvailableSDCardMemory() {
        return availableSDCardMemeory;
    }

    public final void setAvailableSDCardMemory(String availableSDCardMemeory) {
        this.availableSDCardMemeory = availableSDCardMemeory;
    }
    
    public final String getTotalSDCard2Memory() {
        return totalSDCard2Memory;
    }

    public final void setTotalSDCard2Memory(String totalSDCard2Memory) {
        this.totalSDCard2Memory = totalSDCard2Memory;
    }

    public final String getUsedSDCard2Memory() {
        return usedSDCard2Memory;
    }

    public final void setUsedSDCard2Memory(String usedSDCard2Memory) {
        this.usedSDCard2Memory = usedSDCard2Memory;
    }
    
    public final String getAvailableSDCard2Memory() {
        return availableSDCard2Memeory;
    }

    public final void setAvailableSDCard2Memory(String availableSDCard2Memeory) {
        this.availableSDCard2Memeory = availableSDCard2Memeory;
    }    

    public final String getBatteryLevel() {
        return batteryLevel;
    }

    public final void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }
    
    public final String getBatteryStatus() {
        return batteryStatus;
    }

    public final void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

	@Override
	public final String toString() {
		// The text begins with "BaseInfo" and lists every field in declaration order.
		return "BaseInfo [totalROM=" + totalROM + ", usedROM=" + usedROM
				+ ", availableROM=" + availableROM + ", totalSDCardMemory="
				+ totalSDCardMemory + ", usedSDCardMemory=" + usedSDCardMemory
				+ ", availableSDCardMemeory=" + availableSDCardMemeory
				+ ", totalSDCard2Memory=" + totalSDCard2Memory
				+ ", usedSDCard2Memory=" + usedSDCard2Memory
				+ ", availableSDCard2Memeory=" + availableSDCard2Memeory
				+ ", batteryLevel=" + batteryLevel + ", batteryStatus="
				+ batteryStatus + "]";
	}
	
}
