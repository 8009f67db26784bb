/*
 * A write-only request part; AdsZhongMengTest expects it sent as
 * "mimes":"icon","slotWidth":640,"slotHeight":100, with the keys in field order.
 */
package com.drabedex.android.childDanceClassic.adszm;

/** The adSlotInfo part of a ZhongMeng ad request: the kind and size of ad asked for. */
public class ZMadSlotInfo {
	private String mimes;
	private int slotWidth;
	private int slotHeight;

	public void setMimes(String mimes) {
		this.mimes = mimes;
	}

	public void setSlotWidth(int slotWidth) {
		this.slotWidth = slotWidth;
	}

	public void setSlotHeight(int slotHeight) {
		this.slotHeight = slotHeight;
	}
}
