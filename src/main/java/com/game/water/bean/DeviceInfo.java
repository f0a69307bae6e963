/*
 * Describes the device sent inside an SdkRequest. Identifiers, brand, model, OS, language, density
 * and resolution are strings, while devType and platform are plain ints. The setters assign
 * without range checks, so any int is accepted. Unset string fields stay null and unset ints stay
 * 0.
 */
package com.game.water.bean;

public class DeviceInfo {
	private String androidID;
	private String brand;
	/**
	 * Density and resolution are kept as strings rather than numbers, so their format is whatever
	 * the caller supplies.
	 */
	private String density;
	private int devType;
	private String imei;
	private String language;
	private String mac;
	private String model;
	private String os;
	private int platform;
	private String resolution;
	private String sdkUID;
	public String getAndroidID() {
		return androidID;
	}
	public String getBrand() {
		return brand;
	}
	public String getDensity() {
		return density;
	}
	public int getDevType() {
		return devType;
	}
	public String getImei() {
		return imei;
	}
	public String getLanguage() {
		return language;
	}
	public String getMac() {
		return mac;
	}
	public String getModel() {
		return model;
	}
	public String getOs() {
		return os;
	}
	public int getPlatform() {
		return platform;
	}
	public String getResolution() {
		return resolution;
	}
	public String getSdkUID() {
		return sdkUID;
	}
	public void setAndroidID(String androidID) {
		this.androidID = androidID;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setDensity(String density) {
		this.density = density;
	}
	public void setDevType(int devType) {
		this.devType = devType;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public void setPlatform(int platform) {
		this.platform = platform;
	}
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
	public void setSdkUID(String sdkUID) {
		this.sdkUID = sdkUID;
	}
}
