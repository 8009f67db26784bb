/*
 * One ad material as read from the answer JSON, whose keys match these field names; it has only
 * getters, so nothing in the app changes it after reading.
 */
package com.drabedex.android.childDanceClassic.adszm;

/** What a ZhongMeng ad shows and what a click on it does. */
public class AdMaterialMeta {
	private int creativeType;
	private int interactionType;
	private String landingUrl;
	private String title;
	private String[] imageSrcs;

	public int getCreativeType() {
		return creativeType;
	}

	public int getInteractionType() {
		return interactionType;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public String getTitle() {
		return title;
	}

	public String[] getImageSrcs() {
		return imageSrcs;
	}
}
