/*
 * Write-only; AdsZhongMengTest expects accessToken sent before adSlotId in field order, so
 * reordering the fields changes the request text.
 */
package com.drabedex.android.childDanceClassic.adszm;

/** The reqInfo part of a ZhongMeng ad request. */
public class ZMreqInfo {
	private String accessToken;
	private String adSlotId;

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAdSlotId(String adSlotId) {
		this.adSlotId = adSlotId;
	}
}
