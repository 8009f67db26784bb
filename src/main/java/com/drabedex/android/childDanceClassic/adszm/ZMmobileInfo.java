/*
 * A write-only holder for the device part of the request. Its keys go out under the field names
 * and in declaration order, and AdsZhongMengTest checks that osVersion is among them. The setters
 * only store their values and check nothing.
 */
package com.drabedex.android.childDanceClassic.adszm;

/** The mobileInfo part of a ZhongMeng ad request: the device it is shown on. */
public class ZMmobileInfo {
	private String osVersion;
	private String appVersion;
	private String mobileModel;
	private String vendor;
	private int connectionType;
	private int operatorType;
	private String imei;
	private String imsi;
	private String androidId;
	private String idfa;
	private String idfv;
	private String openUdid;
	private String mac;
	private int deviceType;
	private int osType;

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	/**
	 * Expects the codes of DeviceUtil.getConnectionType, 0 to 3.
	 */
	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}

	/**
	 * Expects the codes of DeviceUtil.getOperatorType, where 0 also covers any SIM it cannot
	 * place.
	 */
	public void setOperatorType(int operatorType) {
		this.operatorType = operatorType;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}

	public void setIdfv(String idfv) {
		this.idfv = idfv;
	}

	public void setOpenUdid(String openUdid) {
		this.openUdid = openUdid;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}
}
