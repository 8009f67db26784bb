/*
 * Read-only and filled by JSON key; AdsZhongMengTest expects these URLs fetched with GET when the
 * ad is shown or clicked.
 */
package com.drabedex.android.childDanceClassic.adszm;

/** Tracking URLs of a ZhongMeng ad for one event type (1 shown, 0 clicked). */
public class AdTracking {
	private int trackingEventType;
	private String[] trackingUrls;

	public int getTrackingEventType() {
		return trackingEventType;
	}

	public String[] getTrackingUrls() {
		return trackingUrls;
	}
}
