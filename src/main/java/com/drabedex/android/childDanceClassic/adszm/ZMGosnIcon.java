/*
 * Answer classes filled by JSON key name. An answer holds its ads, and each ad pairs a list of
 * materials with a list of tracking entries; a nonzero errorCode reaches the load listener's
 * onAdFailed together with the raw body, as AdsZhongMengTest expects.
 */
package com.drabedex.android.childDanceClassic.adszm;

import java.util.List;

/** A ZhongMeng ad answer: errorCode 0 on success, with its ads. */
public class ZMGosnIcon {
	private int errorCode;
	private List<ZMAd> ads;

	public int getErrorCode() {
		return errorCode;
	}

	public List<ZMAd> getAds() {
		return ads;
	}

	/** One ad of the answer: its materials and its tracking URLs. */
	public static class ZMAd {
		private List<AdMaterialMeta> materialMetas;
		private List<AdTracking> adTracking;

		public List<AdMaterialMeta> getMaterialMetas() {
			return materialMetas;
		}

		public List<AdTracking> getAdTracking() {
			return adTracking;
		}
	}
}
