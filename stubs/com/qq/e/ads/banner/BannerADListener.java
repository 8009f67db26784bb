// Stand-in for the GDT ad SDK's banner listener.
package com.qq.e.ads.banner;

public interface BannerADListener {
    void onADReceiv();

    void onNoAD(int errorCode);

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
