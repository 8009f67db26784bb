/*
 * Rotates banner ads through a caller-supplied list of slot views. startBanner posts a runnable
 * that, on each cycle, reads ad settings through SpUtils. It picks one ad source at random,
 * weighted by configured counts, clears the slots and loads that source into each slot. The ad
 * loaders' callbacks call showBanner or hideBanner, which toggle the close image, the visibility
 * of every slot and the first slot's background. The slot list, activity and image are static, so
 * each constructor call replaces them for every instance. All scheduled work goes through one
 * Handler, which is why closeBanner can cancel it in a single call.
 */
package com.drabedex.android.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.mirira.studySpell.R;
import com.drabedex.android.childDanceClassic.adszm.AdsZhongMeng;
import com.drabedex.android.control.updater.SpUtils;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class MyBanner {
	int runCount = 0;
    /**
     * Milliseconds between cycles. The default of 12000 is 12 s; initBanner replaces it with
     * ads_interval seconds times 1000.
     */
    int showtime = 12000;// 显示广告的时间
    /**
     * Created at field initialisation, so it posts to the looper of the thread that constructs
     * MyBanner. Cycles and staggered slot loads both run there.
     */
    private Handler handler = new Handler();
    private static List<View> list;
    private static Activity mActivity;
    private static MyBanner instance;
    private static ImageView item_del_img;
    /**
     * Each run loads one ad, then reschedules itself with whatever showtime initBanner just read,
     * so a new ads_interval applies from the next delay on. runCount counts finished runs and
     * starts at 0 on the first run. loadZhongMengBanner uses it to rotate ad slots.
     */
    private Runnable runnableAd = new Runnable() {
        @Override
        public void run() {
            initBanner();
            handler.postDelayed(this, showtime);
            runCount = runCount + 1;
        }
    };

    /**
     * Only stores references; nothing is scheduled until startBanner is called.
     */
    public MyBanner(Activity activity, List<View> view_list, ImageView img) {
        list = view_list;
        mActivity = activity;
        item_del_img = img;
    }

    //开启广告推送
    public void startBanner() {
        // The first cycle runs after 1 s. Nothing pending is removed first, so each call adds one
        // more self-rescheduling run of runnableAd. Calling closeBanner before a later start keeps
        // a single chain.
        handler.postDelayed(runnableAd, 1000);
    }

    //关闭广告推送
    public void closeBanner() {
        // Removing the runnable and the slot loads still pending stops further cycles.
        // hideBanner and removeView then empty and hide the slots.
        handler.removeCallbacksAndMessages(null);
        hideBanner();
        removeView();
    }

    //重启广告推送
    public void resumeBanner() {
        // The slots are made visible at once, before any ad of the new cycle has loaded.
        startBanner();
        showBanner();
    }

    //横幅广告条
    LinearLayout getLinearLayout(View view) {
        // Each slot gets fixed 320x50 dp FrameLayout params, pinned to the top centre. Errors from
        // setting them are swallowed, but the cast below is outside the try. A view that is not a
        // LinearLayout therefore throws ClassCastException to the caller.
        try {
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                    dip2px(mActivity, 320),
                    dip2px(mActivity, 50));
            params1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(params1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (LinearLayout) view;
    }

    // dp转像素
    public int dip2px(Context context, float dpValue) {
        // Converts dp to pixels by density and rounds to the nearest pixel for positive values.
        // For example, with density 2.75, 50 dp gives 137.5 + 0.5 = 138 px and 320 dp gives 880
        // px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //移除广告
    void removeView() {
        // Also re-applies the slot layout params, since it goes through getLinearLayout.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LinearLayout lay = getLinearLayout(list.get(i));
            lay.removeAllViews();
        }
    }

    //设置广告是否可见
    void setBannerVisbileOrHide(int vis) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LinearLayout lay = getLinearLayout(list.get(i));
            lay.setVisibility(vis);
        }
    }

    //推送广告展示
    void showBanner() {
        // Only the first slot gets the banner_bg colour; with an empty list, only the close image
        // changes.
        item_del_img.setVisibility(View.VISIBLE);
        setBannerVisbileOrHide(View.VISIBLE);
        int size = list.size();
        if (size > 0) {
            LinearLayout lay1 = getLinearLayout(list.get(0));
            lay1.setBackgroundColor(mActivity.getResources().getColor(R.color.banner_bg));
        }
    }

    //广告条隐藏
    void hideBanner() {
        // INVISIBLE keeps the slots' space in the layout, so the surrounding views do not shift
        // when ads fail.
        item_del_img.setVisibility(View.INVISIBLE);
        setBannerVisbileOrHide(View.INVISIBLE);
        int size = list.size();
        if (size > 0) {
            LinearLayout lay1 = getLinearLayout(list.get(0));
            lay1.setBackgroundColor(mActivity.getResources().getColor(R.color.banner_bg_gone));
        }
    }

    /**
     * 横幅广告展示，根据配置的广告比例随机广告
     */
    void initBanner() {
    	// Everything is inside one try, so a non-numeric field or a pref with too few comma fields
    	// ends this cycle silently. runnableAd still reschedules afterwards. Expected formats are
    	// ads_baidu "show,num,sid,sec", ads_baidux "show,num,sec", ads_qq "show,num,sid,sec" and
    	// ads_1 "show,num,type[,url]".
    	try{
    		String ads_interval = SpUtils.getInstance(mActivity).getString("ads_interval","");
        	String ads_baidu = SpUtils.getInstance(mActivity).getString("ads_baidu", "");
        	String ads_qq = SpUtils.getInstance(mActivity).getString("ads_qq", "");
        	String ads_1 = SpUtils.getInstance(mActivity).getString("ads_1","");
        	String ads_baidux = SpUtils.getInstance(mActivity).getString("ads_baidux","");
        	
        	// ads_interval is in seconds; for example, "30" becomes 30000 ms for the next delay. A
        	// value that fails to parse keeps the previous showtime.
        	if(ads_interval.length()>0){
        		try{
        			showtime = Integer.parseInt(ads_interval)*1000;
        		}catch(Exception e){
        		}
        	}
        	
        	/**
             * 广告参数
             */
            String AppSid_qq = "";
            String AppSec_qq = "";
            int show_qq=0;
            int num_qq=0;
            
            //====================================
            String AppSid = "";
            String AppSec = "";
            int show_baidu=0;
            int type=0;
            int num_baidu=0;
            
            //====================================
            int show_ads_1=0;
            int num_ads_1=0;
            int type_ads_1=0;
            String ads_1_url="";
            
            //====================================
            int show_baidux=0;
            int num_baidux=0;
            String AppSec_baidux = "";
        	// A pref without a comma leaves that source's show flag and weight at 0, so it takes
        	// no part in the draw below.
        	if(ads_baidu.contains(",")){
        		String arr[] = ads_baidu.split(",");
        		show_baidu = Integer.parseInt(arr[0]);
        		num_baidu = Integer.parseInt(arr[1]);
        		AppSid = arr[2];
        		AppSec = arr[3];
        	}
        	if(ads_baidux.contains(",")){
        		String arr[] = ads_baidux.split(",");
        		show_baidux = Integer.parseInt(arr[0]);
        		num_baidux = Integer.parseInt(arr[1]);
        		AppSec_baidux = arr[2];
        	}
        	
        	if(ads_qq.contains(",")){
        		String arr[] = ads_qq.split(",");
        		show_qq = Integer.parseInt(arr[0]);
        		num_qq = Integer.parseInt(arr[1]);
        		AppSid_qq = arr[2];
        		AppSec_qq = arr[3];
        	}
        	if(ads_1.contains(",")){
        		String arr[] = ads_1.split(",");
        		show_ads_1 = Integer.parseInt(arr[0]);
        		num_ads_1 = Integer.parseInt(arr[1]);
        		type_ads_1 = Integer.parseInt(arr[2]);
        		if(type_ads_1==0){
        			ads_1_url = arr[3];
        		}
        	}
        	
        	// The show flags decide which branch applies, and the num values are the weights. When
        	// every weight is 0, nothing is cleared or loaded, and the slots keep the previous
        	// cycle's ad.
        	int sumAll = num_baidu+num_baidux+num_qq+num_ads_1;
        	if(sumAll>0){
        		// Clearing happens before a source is chosen, so a cycle that ends with type -1
        		// leaves all slots empty.
        		removeView();
        		
        		if(show_baidu>0&&show_baidux==0&&show_qq==0&&show_ads_1==0){
        			type = 0;
        		}else if(show_baidu>0&&show_baidux>0&&show_qq==0&&show_ads_1==0){
        			sumAll=(num_baidu+num_baidux);
        			int randomNum = getRandomNum(sumAll);
        			if (num_baidu > 0 && randomNum <= num_baidu) {
        				type = 0;
                    } else{
                    	type = 1;
                    }
        		}else if(show_baidu>0&&show_baidux>0&&show_qq>0&&show_ads_1==0){
        			sumAll=(num_baidu+num_baidux+num_qq);
        			int randomNum = getRandomNum(sumAll);
        			if (num_baidu > 0 && randomNum <= num_baidu) {
        				type = 0;
                    } else if(num_baidu < randomNum&&randomNum <= num_baidu+num_baidux){
                    	type = 1;
                    }else{
                    	type = 2;
                    }
        		}else if(show_baidu>0&&show_baidux>0&&show_qq==0&&show_ads_1>0){
        			sumAll=(num_baidu+num_baidux+num_ads_1);
        			int randomNum = getRandomNum(sumAll);
        			if (num_baidu > 0 && randomNum <= num_baidu) {
        				type = 0;
                    } else if(num_baidu < randomNum&&randomNum <= num_baidu+num_baidux){
                    	type = 1;
                    }else{
                    	type = 3;
                    }
        		}else if(show_baidu>0&&show_baidux>0&&show_qq>0&&show_ads_1>0){
        			sumAll=(num_baidu+num_baidux+num_qq+num_ads_1);
        			int randomNum = getRandomNum(sumAll);
        			if (num_baidu > 0 && randomNum <= num_baidu) {
        				type = 0;
                    } else if(num_baidu < randomNum&&randomNum <= num_baidu+num_baidux){
                    	type = 1;
                    }else if(num_baidu+num_baidux < randomNum&&randomNum <= num_baidu+num_baidux+num_qq){
                    	type = 2;
                    }else{
                    	type = 3;
                    }
        		}else if(show_baidu>0&&show_baidux==0&&show_qq>0&&show_ads_1==0){
        			sumAll=(num_baidu+num_qq);
        			int randomNum = getRandomNum(sumAll);
        			if (num_baidu > 0 && randomNum <= num_baidu) {
        				type = 0;
                    }else{
                    	type = 2;
                    }
        		}else if(show_baidu>0&&show_baidux==0&&show_qq>0&&show_ads_1>0){
        			sumAll=(num_baidu+num_qq+num_ads_1);
        			int randomNum = getRandomNum(sumAll);
        			if (num_baidu > 0 && randomNum <= num_baidu) {
        				type = 0;
                    } else if(num_baidu < randomNum&&randomNum <= num_baidu+num_qq){
                    	type = 2;
                    }else{
                    	type = 3;
                    }
        		}else if(show_baidu>0&&show_baidux==0&&show_qq==0&&show_ads_1>0){
        			sumAll=(num_baidu+num_ads_1);
        			int randomNum = getRandomNum(sumAll);
        			if (num_baidu > 0 && randomNum <= num_baidu) {
        				type = 0;
                    }else{
                    	type = 3;
                    }
        		}
        		
        		
        		
        		else if(show_baidu==0&&show_baidux>0&&show_qq==0&&show_ads_1==0){
        			type = 1;
        		}else if(show_baidu==0&&show_baidux>0&&show_qq>0&&show_ads_1==0){
        			sumAll=(num_baidux+num_qq);
        			int randomNum = getRandomNum(sumAll);
        			if (num_baidux > 0 && randomNum <= num_baidux) {
        				type = 1;
                    } else{
                    	type = 2;
                    }
        		}else if(show_baidu==0&&show_baidux>0&&show_qq==0&&show_ads_1>0){
        			sumAll=(num_baidux+num_ads_1);
        			int randomNum = getRandomNum(sumAll);
        			if (num_baidux > 0 && randomNum <= num_baidux) {
        				type = 1;
                    } else{
                    	type = 3;
                    }
        		}else if(show_baidu==0&&show_baidux>0&&show_qq>0&&show_ads_1>0){
        			sumAll=(num_baidux+num_qq+num_ads_1);
        			int randomNum = getRandomNum(sumAll);
        			if (num_baidux > 0 && randomNum <= num_baidux) {
        				type = 1;
                    } else if(randomNum>num_baidux&&randomNum <= num_baidux+num_qq){
                    	type = 2;
                    }else{
                    	type = 3;
                    }
        		}
        		
        		else if(show_baidu==0&&show_baidux==0&&show_qq>0&&show_ads_1==0){
        			type = 2;
        		}else if(show_baidu==0&&show_baidux==0&&show_qq>0&&show_ads_1>0){
        			sumAll=(num_qq+num_ads_1);
        			int randomNum = getRandomNum(sumAll);
        			if (num_qq > 0 && randomNum <= num_qq) {
        				type = 2;
                    } else{
                    	type = 3;
                    }
        		}else if(show_baidu==0&&show_baidux==0&&show_qq==0&&show_ads_1>0){
        			type = 3;
        		}else{
                	// The branches above cover every combination of positive show flags, so this
                	// is reached only when no show flag is positive.
                	type = -1;
                }
        		
        		Log.e("====myBanner=", "===type==="+type);
        		// Type codes map to loaders: 0 is showBaiduBanner, 1 is showBaiduXBanner, 2 is
        		// showQQBanner and 3 is showAd1.
        		if(type==0){
        			showBaiduBanner(AppSid,AppSec);
        		}else if(type==1){
        			showBaiduXBanner(AppSec_baidux);
        		}else if(type==2){
        			showQQBanner(AppSid_qq,AppSec_qq);
        		}else if (type==3){
        			// Type 3 passes only the trimmed URL field of ads_1; the type field parsed
        			// from ads_1 is not used on this path.
        			showAd1(ads_1_url.trim());
        		}
        	}
    	}catch(Exception e){
    	}
    	
    	
        
    }

    //根据比例随机广告类型
    private int getRandomNum(int preSum) {
        // Math.random is in [0,1), so the result ranges from 1 to preSum; for example, 0.99 * 4 +
        // 1 = 4.96 truncates to 4. A preSum of 0 always returns 1, which lands in the upper branch
        // of each caller whose first weight is 0.
        return (int) (Math.random() * preSum+1);
    }
    
    //百度工具联盟的Banner
    private void showBaiduXBanner(String AppSec) throws Exception{
    	// Each view loads one second after the one before it, posted to the handler, so the
    	// calling thread does not wait.
    	for (int m = 0; m < list.size(); m++) {
            LinearLayout layout = getLinearLayout(list.get(m));
            handler.postDelayed(() -> loadBaiduXBanner(layout,AppSec,AppSec), m * 1000);
        }
    }

    //百度联盟的Banner
    private void showBaiduBanner(String AppSid,String AppSec) throws Exception{
        // Staggered one second apart per slot, in the same way as showBaiduXBanner.
        for (int m = 0; m < list.size(); m++) {
            LinearLayout layout = getLinearLayout(list.get(m));
            handler.postDelayed(() -> loadBaiduBanner(layout,AppSid,AppSec), m * 1000);
        }
    }
    //腾讯广点通的Banner
    private void showQQBanner(String AppSid,String AppSec) throws Exception{
        for (int m = 0; m < list.size(); m++) {
            LinearLayout layout = getLinearLayout(list.get(m));
            handler.postDelayed(() -> loadQQBanner(layout,AppSid,AppSec), m * 1000);
        }
    }
    
    /**
     * Staggers loadAds1Banner one second apart per slot and passes all four ad_1 values through
     * unchanged.
     */
    private void showAds1Banner(int type_ads_1,String ads_1_url,String ads_1_image_url,String ads_1_image_url_click) throws Exception{
        for (int m = 0; m < list.size(); m++) {
            LinearLayout layout = getLinearLayout(list.get(m));
            handler.postDelayed(() -> loadAds1Banner(layout,type_ads_1,ads_1_url,ads_1_image_url,ads_1_image_url_click), m * 1000);
        }
    }

    //百度联盟的Banner
    private void loadBaiduBanner(LinearLayout view,String AppSid,String AppSec) {
        try {
        	// The app id and secret are set through static AdView calls before each AdView is
        	// created, so the last values set apply to every slot.
        	AdView.setAppSid(mActivity, AppSid);//设置AppSid
            AdView.setAppSec(mActivity, AppSec);//设置AppSec
            //广告关键字
            AdSettings.setKey(new String[]{"baidu", "中 国 "});
            //创建广告对象 
            AdView adView = new AdView(mActivity,AppSec);
            adView.setListener(new AdViewListener() {
                @Override
                public void onAdSwitch() {
                    Log.w("AdView", "onAdSwitch");
                }

                @Override
                public void onAdShow(JSONObject info) {
                    // A show or failure in any one slot shows or hides every slot, because
                    // showBanner and hideBanner act on the whole list.
                    showBanner();
                    Log.w("AdView", "onAdShow " + info.toString());
                }

                @Override
                public void onAdReady(AdView adView) {
                    Log.w("AdView", "onAdReady " + adView);
                }

                @Override
                public void onAdFailed(String reason) {
                    Log.w("AdView", "onAdFailed " + reason);
                    hideBanner();
                }

                @Override
                public void onAdClick(JSONObject info) {
                    Log.w("AdView", "onAdClick " + info.toString());
                }
            });

            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                    dip2px(mActivity, 320), dip2px(mActivity, 50));
            params1.gravity = Gravity.TOP | Gravity.CENTER;
            adView.setLayoutParams(params1);

            // The AdView is added to the slot after its listener is set; the slot was emptied
            // earlier by removeView in initBanner.
            view.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //腾讯广点通的Banner
    private void loadQQBanner(LinearLayout view,String AppSid,String AppSec) {
        try {
            // A new BannerView is created per slot on each cycle, and slots are emptied by the
            // next cycle's removeView.
            BannerView bannerAD = new BannerView(mActivity, ADSize.BANNER, AppSid, AppSec);
            bannerAD.setRefresh(30);
            bannerAD.setADListener(new BannerADListener() {
                @Override
                public void onADReceiv() {
                    showBanner();
                    Log.w("BannerView", "onADReceiv");
                }

                @Override
                public void onADOpenOverlay() {
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClosed() {
                }

                @Override
                public void onADCloseOverlay() {
                }

                @Override
                public void onADClicked() {
                }

                @Override
                public void onNoAD(int arg0) {
                	hideBanner();
                    Log.w("BannerView", "onNoAD");
                }
            });
            // The view is attached before loadAD, so a received ad has a parent to show in.
            // onADReceiv and onNoAD then show or hide every slot.
            view.addView(bannerAD);
            bannerAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    //工具联盟的Banner，目前只清空广告条
    private void loadBaiduXBanner(LinearLayout view,String AppSid,String AppSec) {
    	// A cycle of type 1 therefore leaves the slots empty, and no callback calls showBanner or
    	// hideBanner. Visibility stays as the previous cycle left it.
    	view.removeAllViews();
    }

    
    /**
     * Each type-0 load replaces this field. The onPageFinished script below runs through the
     * field, so it goes to the WebView created most recently.
     */
    private WebView webView = null;
    boolean flag = false;
    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
	private void loadAds1Banner(LinearLayout view,int type_ads_1,String ads_1_url,String ads_1_image_url,String ads_1_image_url_click) {
    	// Type 0 shows the page at ads_1_url in a WebView; any other type shows ads_1_image_url in
    	// an ImageView.
    	if(type_ads_1==0){
    		webView = new WebView(mActivity.getApplicationContext());
    		//隐藏滚动条
    		webView.setHorizontalScrollBarEnabled(false);
        	webView.setVerticalScrollBarEnabled(false);
        	
    		final WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true); // 设置支持JavaScript
            webSettings.setBuiltInZoomControls(false);// 不显示缩放按钮
            webSettings.setPluginState(WebSettings.PluginState.ON);
        	
        	webView.loadUrl(ads_1_url);
        	
        	// 自定义一个js和java交互的接口
    		JavaScriptObject jsObject = new JavaScriptObject(mActivity.getApplicationContext());
    		// 将要交互的接口关联到webview的代码
    		webView.addJavascriptInterface(jsObject, "imagelistner");

        	
        	webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                	System.out.println("============111=======url=="+url);
                	// Runs after every page load and attaches a click handler to each iframe on
                	// the page. The handler passes the iframe's src to JavaScriptObject.openImage.
                	webView.loadUrl("javascript:(function(){"
                			+ "var objs = document.getElementsByTagName(\"iframe\"); "
                			+ "for(var i=0;i<objs.length;i++) "
                			+ " { "
                			+ "   objs[i].onclick=function() "
                			+ "     { "
                			+ "         window.imagelistner.openImage(this.src); "
                			+ "     } "
                			+ " }"
                			+ "})()");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                	System.out.println("===================url=="+url);
                    // Returning true stops the WebView from following the navigation, so the slot
                    // stays on the ad page.
                    return true;
                }

            });
			// Slots are shown before the page has finished loading, not in response to a load
			// callback.
			showBanner();
        	try{
    	        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dip2px(mActivity, 320),dip2px(mActivity, 50));
    	        params.gravity = Gravity.CENTER;
    	        view.addView(webView,params);
        	}catch(Exception e){
        	}
    		
    	}else{
    		try{
            	// Picasso loads the image asynchronously into the already-attached view. FIT_XY
            	// stretches it to the 320x50 dp box, and the click listener does nothing.
            	ImageView iv = new ImageView(mActivity.getApplicationContext());
            	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dip2px(mActivity, 320),dip2px(mActivity, 50));
    	        params.gravity = Gravity.CENTER;
    	        iv.setScaleType(ImageView.ScaleType.FIT_XY);
    	        view.addView(iv,params);
    	        Picasso.with(mActivity).load(ads_1_image_url).into(iv);
    	        showBanner();
    			iv.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    				}
    			});
        	}catch(Exception e){
        	}
    	}
    	
    }
    
    /**
     * The slot id given here is passed on, but loadZhongMengBanner picks its own from "ads".
     */
    private void showAd1(String ad_slot_id) {
        for (int m = 0; m < list.size(); m++) {
            LinearLayout layout = getLinearLayout(list.get(m));
            // Unlike the other sources, slots load immediately one after another rather than one
            // second apart.
            loadZhongMengBanner(layout,ad_slot_id);
        }
    }
    @SuppressLint("ResourceAsColor")
	private void loadZhongMengBanner(final LinearLayout view,String ad_slot_id) {
    	try{
    		// The ads pref is formatted as "ad,token;ad,token;..." and the entry at runCount % count
    		// is used. For example, with 3 entries and runCount = 4, entry 1 is used. An entry without
    		// exactly two fields keeps the values above.
    		view.removeAllViews();
    		// These defaults stay in use when the ads pref is empty or the chosen entry does not
    		// split into two fields.
    		String ad = "YOUR_ZM_AD_ID";
    		String accessToken = "YOUR_ZM_ACCESS_TOKEN";
    		String ads = SpUtils.getInstance(mActivity).getString("ads","");
            if(ads!=null&&ads.length()>0){
            	String arr[] = ads.split(";");
            	if(arr!=null&&arr.length>0){
            		int count = arr.length;
            		for(int i=0;i<count;i++){
            			// 按轮播次数依次选用配置中的广告位
            			if(runCount%arr.length == i){
            				String ad_arr[] = arr[i].split(",");
                			if(ad_arr!=null&&ad_arr.length==2){
                				ad = ad_arr[0];
                				accessToken = ad_arr[1];
                			}
                		}
            		}
            		
            	}
            }
            Log.e("====myBanner=", "===arr.ad==="+ad);
    		// Results arrive through the listener; nothing is added to the slot until onAdReady.
    		AdsZhongMeng mAdsZM = new AdsZhongMeng(mActivity, ad, accessToken, new AdsZhongMeng.ZMBannerAdLoadListener() {
                @Override
                public void onAdShowed() {
                }
    
                @Override
                public void onAdReady(AdsZhongMeng.ZMBannerAd bannerAd) {
                    // Adding a view that already has a parent throws IllegalStateException.
                    // Removing it from this slot first lets the same ad view be added again here.
                    view.removeView(bannerAd);
                    view.addView(bannerAd); 
                    showBanner();
                }
    
                @Override
                public void onAdFailed(int code, String message) {
                	// A failure in any slot hides every slot.
                	hideBanner();
                }

				@Override
				public void onAdClick() {
				}
    
            });
    		mAdsZM.loadAds();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
	// 自定义一个类用来交互，并且在该类里面实现js中调用的方法
	public class JavaScriptObject {
		/**
		 * An inner class, so each instance holds a reference to its MyBanner; it keeps the
		 * application context that loadAds1Banner passes in.
		 */
		Context mContxt;

		public JavaScriptObject(Context mContxt) {
			this.mContxt = mContxt;
		}

		/**
		 * On current Android versions, only methods with this annotation can be called from page
		 * script. openImage receives the iframe src sent by the injected click handler and only
		 * prints it.
		 */
		@JavascriptInterface
		public void openImage(String img) {
			System.out.println("============333=======img=="+img);
			
		}
	}

}
