/*
 * A write-only pair sent as ip and ua, in the forms that DeviceUtil.getIp and getUserAgent return.
 */
package com.drabedex.android.childDanceClassic.adszm;

/** The networkInfo part of a ZhongMeng ad request. */
public class ZMnetworkInfo {
	private String ip;
	private String ua;

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}
}
