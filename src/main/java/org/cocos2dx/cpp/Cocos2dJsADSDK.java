/*
 * Keeps one activity and one full-screen RelativeLayout overlay in static fields, and shows or
 * removes three kinds of banner views (BDBannerAd, Baidu AdView and BannerView) on that overlay.
 * Each ad kind follows the same cycle: set* stores its IDs, show* builds the view on the UI thread
 * and adds it, and clear* removes and destroys it there. initSelf must run first, because every
 * show and clear path uses app, bannerContainer and the layout params it sets. Two further helpers
 * read a manifest meta-data value and URL-decode a string.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.baidu.appx.BDBannerAd;
import com.baidu.mobads.AdView;
import com.baidu.mobads.BaiduManager;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Cocos2dJsADSDK {
	
	public static AppActivity app = null;
	public static String adsID = null,adsPosID = null;
    public static BannerView adsBv = null;
	public static String mobadsID = null,mobadsPosID = null;
    public static AdView mobadsView = null;
	public static String appxID = null,appxPosID = null;

    public static BDBannerAd appxAdView = null;

    /**
     * rllp places the BDBannerAd and AdView banners at their own size; adsRllp places the
     * BannerView, whose width is fixed.
     */
    public static RelativeLayout.LayoutParams rllp = null,adsRllp = null;

    public static RelativeLayout bannerContainer = null;
	
	/**
	 * app is assigned before refreshBannerContainer runs, because that method builds the overlay
	 * from app.
	 */
	public static void initSelf(AppActivity appp) {

        app = appp;

        BaiduManager.init(app);

        refreshBannerContainer();

        rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        WindowManager wm = app.getWindowManager();
        Display display = wm.getDefaultDisplay();
        int width=display.getWidth();
        // Gives the BannerView 60% of the screen width, truncated; for example, 1080 px becomes
        // 648.
        width = (int)(width*0.6);
        adsRllp = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adsRllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adsRllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	}

    /**
     * Each call attaches another overlay to the content view and points bannerContainer at the
     * newest one. The field is assigned before addContentView runs, and any exception is
     * swallowed.
     */
    public static void refreshBannerContainer(){
        try {
            bannerContainer = new RelativeLayout(app);
            app.addContentView(bannerContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        } catch (Exception e) {
        }
    }

	/**
	 * Only stores the IDs, which are read when the next showAppx runnable executes.
	 */
	public static void setAppx(String aID, String aPosID){

        appxID = aID;
        appxPosID = aPosID;
	}

	public static void showAppx() {
		try {
        // The try only covers posting the runnable, so exceptions thrown inside run() on the UI
        // thread are not caught here.
        app.runOnUiThread(new Runnable() {
            public void run() {
                
            	appxAdView = new BDBannerAd(app, appxID, appxPosID);
                appxAdView.setAdSize(0);
                
                //만 마 광 고 켜 기
                bannerContainer.addView(appxAdView, rllp);
                
            }
        });
		}catch (Exception e) {}
	}

	public static void clearAppx() {
		try {
		// This check runs on the calling thread; the runnable checks again because two clears can
		// be queued before either of them runs.
		if (appxAdView != null) {
			app.runOnUiThread(new Runnable() {
	            public void run() {
	            	  
	            	//만 마 광 고 끄 기
	            	  if (appxAdView == null) return; // an earlier clear has run
	            	  bannerContainer.removeView(appxAdView);
	                  
	                  appxAdView.destroy();
	                  // Nulling the field turns any later clear into a no-op until show runs
	                  // again.
	                  appxAdView=null;
	                              
	            }	
		     });
		    }
		}catch (Exception e) {}
	}

	

	/**
	 * Works the same way as setAppx: the values take effect at the next showMobads.
	 */
	public static void setMobads(String mID, String mPosID) {
		System.out.println("==============setMobads====");
		mobadsID = mID;
        mobadsPosID = mPosID;
	}

	public static void showMobads(){
		System.out.println("============showMobads===");
		try {
        app.runOnUiThread(new Runnable() {
            public void run() {
            	System.out.println("============showMobads1111===");
                AdView.setAppSid(app, mobadsID);
                AdView.setAppSec(app, mobadsID);
                // A new AdView is created on each call, and mobadsView keeps only the latest one.
                mobadsView = new AdView(app, mobadsPosID);
                bannerContainer.addView(mobadsView, rllp);
            }
        });
		}catch (Exception e) {}
   }
   public static void clearMobads(){
	   try {
   		if (mobadsView != null) {
  		app.runOnUiThread(new Runnable() {
  	    public void run() {
          //마마광고 끄기
          if (mobadsView == null) return; // an earlier clear has run
   		  bannerContainer.removeView(mobadsView);
                  
          mobadsView.destroy();
          mobadsView=null;
                       
   		}
       });
   	    }
   	}catch (Exception e) {}
   }
   

   public static void setAds(String aID, String aPosID) {
		System.out.println("==============setAds====");
        adsID = aID;
        adsPosID = aPosID;
	}

	public static void showAds() {
		try {
        app.runOnUiThread(new Runnable() {
            public void run() {
                
            	adsBv = new BannerView(app, ADSize.BANNER, adsID, adsPosID);
                adsBv.setRefresh(30);							//设置广告轮播时间
                bannerContainer.addView(adsBv, adsRllp);
                // The ad is loaded after the view is attached to the overlay.
                adsBv.loadAD();
                
            }
        });
		}catch (Exception e) {}
	}

	/**
	 * Uses the same two-stage null check as clearAppx.
	 */
	public static void clearAds() {
		try {
		if (adsBv != null) {
			app.runOnUiThread(new Runnable() {
	            public void run() {
	            	  
	            	  if (adsBv == null) return; // an earlier clear has run
	            	  bannerContainer.removeView(adsBv);
	                  
	                  adsBv.destroy();
	                  adsBv=null;
	                              
	            }	
		     });
		    }
		}catch (Exception e) {}
	}
	/**
	 * Returns the UMENG_CHANNEL meta-data value as text through String.valueOf. If the package is
	 * not found or the value is absent, it returns the built-in default instead.
	 */
	public static String getUmKeyString(){
		 System.out.println("==============getUmKeyString====");
		String msg = "drabedex";	
		Context ctx = AppActivity.getContext();
		 PackageManager pkm = ctx.getPackageManager();
		    try {
		        //首先获取ApplicationInfo，然后获取到meta-data中的内容
		        ApplicationInfo applicationInfo = pkm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_CONFIGURATIONS).applicationInfo;
		        Object value = applicationInfo.metaData.get("UMENG_CHANNEL");
		        if(value!=null)
		        {
		        	msg = String.valueOf(value);
		        }
		    } catch (PackageManager.NameNotFoundException e) {
		        e.printStackTrace();
		    }
		 return msg;
	}

	/**
	 * Returns a constant string that does not depend on any state.
	 */
	public static String Empty() {
		return "pppiqinbao";
	}
	/**
	 * Decodes percent escapes and '+' as UTF-8; for example, "a%20b+c" becomes "a b c". For
	 * malformed input such as "%zz", the exception is caught and the input is returned unchanged.
	 */
	public static String getUrl(String id) {
		String result = id;
		try {
			result = URLDecoder.decode(id, "UTF-8");
			
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
