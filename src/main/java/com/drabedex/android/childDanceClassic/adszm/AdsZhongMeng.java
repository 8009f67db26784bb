/*
 * Builds a banner ad request from device and network details, posts it as JSON, and turns the
 * first material of the first returned ad into a clickable banner view. The constructor builds the
 * request body once and keeps it in json; if that fails, json stays null and loadAds does nothing.
 * On success, display tracking URLs fire at once, the click tracking URL goes to the banner, and
 * the listener receives the ready view. Server, parsing and network errors all go to onAdFailed. A
 * click reports itself, requests the click tracking URL, then opens a page, dialer or messaging
 * screen by interaction type.
 */
package com.drabedex.android.childDanceClassic.adszm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsZhongMeng {

	private final String url = "http://adalliance.zmeng123.com/zmtmobads/v4/getAd.do";
	private Activity mActivity = null;

	private String json = null;
	private Gson gson = null;

	/**
	 * Builds its child views from the outer instance's mActivity rather than from its own context.
	 */
	public class ZMBannerAd extends RelativeLayout{
		ImageView imageView = null;
		TextView textView = null;
		public ZMBannerAd(Context context) {
			super(context);
		}
		public ZMBannerAd(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}
		public ZMBannerAd(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		/**
		 * Removes all children and rebuilds them for creativeType: 1 or 3 gives an image with the
		 * title to its right, 2 gives a bare 320x50 dp image, and any other value leaves the view
		 * empty with no click handler. adLinkClick is null when the response had no click tracking
		 * entry.
		 */
		void setAdView(final int creativeType,final int interactionType,final String landingUrl,final String adLinkClick,String image,String title) {
			Log.e("======init===","====init==="+creativeType);
			this.removeAllViews();

			if (creativeType == 1
					|| creativeType == 3) {
				// 文字（含图文）
				if (imageView != null) {
					removeView(imageView);
					imageView = null;
				}
				if (textView != null) {
					removeView(textView);
					textView = null;
				}
				imageView = new ImageView(mActivity);
				// Fixed ids 1 and 2 let the text's RIGHT_OF rule point at the image, so the id
				// must be set before that rule is built.
				imageView.setId(1);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				this.addView(imageView);

				Picasso.with(mActivity).load(image).into(imageView);
				textView = new TextView(mActivity);
				textView.setId(2);
				textView.setText(title);
				textView.setTextColor(mActivity.getResources().getColor(android.R.color.black));
				RelativeLayout.LayoutParams textview_relLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				textview_relLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
				textview_relLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,imageView.getId());
				textview_relLayoutParams.setMargins(Tools.dip2px(mActivity, 10), 0, 0, 0);

				this.addView(textView, textview_relLayoutParams);
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mZMBannerAdLoadListener.onAdClick();
						
						adShowClick(adLinkClick);

						// Types 1 and 2 both open ZMWebActivity with landingUrl, 3 dials
						// landingUrl as a phone number, 4 opens messaging to it, and any other
						// value only reports the click.
						if (interactionType == 1) {
							Intent intent = new Intent(mActivity,ZMWebActivity.class);
							intent.putExtra("url", landingUrl);
							mActivity.startActivity(intent);
						} else if (interactionType == 2) {
							Intent intent = new Intent(mActivity,ZMWebActivity.class);
							intent.putExtra("url", landingUrl);
							mActivity.startActivity(intent);
						} else if (interactionType == 3) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:"+landingUrl));
							mActivity.startActivity(intent);
						} else if (interactionType == 4) {
							Uri uri = Uri.parse("smsto:"+landingUrl);  
							Intent intent_messaging = new Intent(Intent.ACTION_VIEW, uri);  
							mActivity.startActivity(intent_messaging);
						}
					}
				});
			} else if (creativeType == 2) {
				// 纯图片
				if (imageView != null) {
					removeView(imageView);
					imageView = null;
				}
				imageView = new ImageView(mActivity);
				imageView.setId(1);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// At density 2.0, 320 dp and 50 dp round to 640 px and 100 px, which matches the
				// 640x100 slot requested in the constructor.
				LayoutParams imageview_relLayoutParams = new LayoutParams(dip2px(mActivity, 320), dip2px(mActivity, 50));
				this.addView(imageView, imageview_relLayoutParams);
				Picasso.with(mActivity).load(image).into(imageView);
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mZMBannerAdLoadListener.onAdClick();
						adShowClick(adLinkClick);
						if (interactionType == 1) {
							Intent intent = new Intent(mActivity,ZMWebActivity.class);
							intent.putExtra("url", landingUrl);
							mActivity.startActivity(intent);
						} else if (interactionType == 2) {
							Intent intent = new Intent(mActivity,ZMWebActivity.class);
							intent.putExtra("url", landingUrl);
							mActivity.startActivity(intent);
						} else if (interactionType == 3) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:"+landingUrl));
							mActivity.startActivity(intent);
						} else if (interactionType == 4) {
							Uri uri = Uri.parse("smsto:"+landingUrl);  
							Intent intent_messaging = new Intent(Intent.ACTION_VIEW, uri);  
							mActivity.startActivity(intent_messaging);
						}
					}
				});
			}
		}
	}

	private ZMBannerAdLoadListener mZMBannerAdLoadListener = null;
	public interface ZMBannerAdLoadListener {
		void onAdReady(ZMBannerAd ad);
		void onAdFailed(int errorCode, String message);
		void onAdShowed();
		void onAdClick();
	}

	/**
	 * Only prepares the request; nothing is sent until loadAds. An exception while gathering
	 * details leaves json null, so a later loadAds returns without calling the listener.
	 */
	public AdsZhongMeng(Activity activity, String adSlotId, String accessToken,
			final ZMBannerAdLoadListener listener) {

		mZMBannerAdLoadListener= listener;
		mActivity = activity;

		try {
	        ZMreqInfo reqInfo = new ZMreqInfo();
			reqInfo.setAccessToken(accessToken); // APP标识
			reqInfo.setAdSlotId(adSlotId); // 媒体广告位ID

			//adSlotInfo设置请求的广告信息
	        ZMadSlotInfo adSlotInfo = new ZMadSlotInfo();
			adSlotInfo.setMimes("icon");//图标

			adSlotInfo.setSlotWidth(640);//广告位宽度
			adSlotInfo.setSlotHeight(100);//广告位高度

			ZMnetworkInfo networkInfo = new ZMnetworkInfo();//设置终端网络信息
			networkInfo.setIp(DeviceUtil.getIp(activity));//用户IP
			networkInfo.setUa(DeviceUtil.getUserAgent(activity));//User Agent

			// The map keys become the top-level JSON field names, and Gson writes each info object
			// out by its fields.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("reqInfo", reqInfo);
			map.put("adSlotInfo", adSlotInfo);
			map.put("mobileInfo", getZMmobileInfo()); //设置终端设备信息
			map.put("networkInfo", networkInfo);


			gson = new GsonBuilder().create();
			json = gson.toJson(map);
		} catch (Exception e) {
			json = null;
			e.printStackTrace();
		}
	}

	/**
	 * Gathers device details through DeviceUtil; the three empty strings and the fixed deviceType
	 * 1 and osType 0 go out unchanged with every request.
	 */
	private ZMmobileInfo getZMmobileInfo() {
		Context mContext = mActivity;
		ZMmobileInfo mobileInfo = new ZMmobileInfo();
		mobileInfo.setOsVersion(DeviceUtil.getOsVersion(mContext));
		mobileInfo.setAppVersion(DeviceUtil.getVersionName(mContext));
		mobileInfo.setMobileModel(DeviceUtil.getModel(mContext));
		mobileInfo.setVendor(DeviceUtil.getBrand(mContext));
		mobileInfo.setConnectionType(DeviceUtil.getConnectionType(mContext));
		mobileInfo.setOperatorType(DeviceUtil.getOperatorType(mContext));
		mobileInfo.setImei(DeviceUtil.getImei(mContext));
		mobileInfo.setImsi(DeviceUtil.getImsi(mContext));
		mobileInfo.setAndroidId(DeviceUtil.getAndroidId(mContext));
		mobileInfo.setIdfa("");
		mobileInfo.setIdfv("");
		mobileInfo.setOpenUdid("");
		mobileInfo.setMac(DeviceUtil.getLocalMacAddress(mContext));
		mobileInfo.setDeviceType(1);
		mobileInfo.setOsType(0);
		return mobileInfo;
	}

	/**
	 * Posts the same prepared body on every call, since json is built only once; results arrive in
	 * the callback.
	 */
	public void loadAds() {
		if (json != null && json.length() > 0) {
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.postJson(url, json, new HttpUtils.HttpCallback() {
				@Override
				public void onSuccess(String result) {
					Log.e("======onSuccess==", "====="+result);
					try {
						// A body that does not match ZMGosnIcon, or one that lacks ads, material
						// metas or images, throws and is reported by the catch as code -1.
						ZMGosnIcon zmGosnIcon = gson.fromJson(result, ZMGosnIcon.class);
						//判断是否请求成功
						Log.e("======onSuccess==", "====="+zmGosnIcon.getErrorCode());
						int ad_code = zmGosnIcon.getErrorCode();
						if (ad_code == 0) {  //code=0为成功
							// Only the first ad and its first material are used; an empty list
							// throws and ends in onAdFailed(-1, ...).
							AdMaterialMeta mAdMaterialMeta = zmGosnIcon.getAds().get(0).getMaterialMetas().get(0);

							//创意类型：1表示图片+文字，2表示纯图片，3表示文字
							int creativeType = mAdMaterialMeta.getCreativeType();

							if (creativeType == 3) {
								Log.e("======onSuccess3333==", "===文字广告==");
							} else if (creativeType == 2) {
								Log.e("======onSuccess4444==", "===纯图片广告==");
							} else if (creativeType == 1) {
								Log.e("======onSuccess5555==", "===图片+文字广告==");
							}
							
							int interactionType = mAdMaterialMeta.getInteractionType();
							Log.e("======onSuccess6666==", "====interactionType="+interactionType);

							//landingUrl 为URL链接或电话号码
							String landingUrl = mAdMaterialMeta.getLandingUrl();
							String title = mAdMaterialMeta.getTitle();
							String image = mAdMaterialMeta.getImageSrcs()[0];
							
							ZMBannerAd bannerAd = new ZMBannerAd(mActivity);

							// Type 1 entries fire every display URL before the listener sees the
							// banner. For type 0 the first URL is kept, so with several type 0
							// entries the last one wins. Each entry's first URL is read up front,
							// so an entry with an empty URL array throws.
							List<AdTracking> list = zmGosnIcon.getAds().get(0).getAdTracking();
							String adLinkClick = null;
							for(AdTracking mAdTracking : list){
								int trackingEventType = mAdTracking.getTrackingEventType();
								String firstTrackingUrl = mAdTracking.getTrackingUrls()[0];
								if(trackingEventType == 1){  //广告展示
									for(String trackingUrl : mAdTracking.getTrackingUrls()){
										adShow(trackingUrl);
									}
								}else if(trackingEventType == 0){  //广告点击
									adLinkClick = firstTrackingUrl;
								}
							}
							bannerAd.setAdView(creativeType,interactionType,landingUrl,adLinkClick,image,title);
							mZMBannerAdLoadListener.onAdReady(bannerAd);
							// Returning keeps the error report below from running after a
							// successful build.
							return;
						}
						// A non-zero code passes the server's code and the raw response text.
						mZMBannerAdLoadListener.onAdFailed(ad_code, result);
					} catch (Exception e) {
						e.printStackTrace();
						mZMBannerAdLoadListener.onAdFailed(-1, e.toString());
					}
				}
				@Override
				public void onError(String message) {
					Log.e("======onError==", "====="+message);
					// Every network failure is reported with the fixed code 404, whatever its
					// cause.
					mZMBannerAdLoadListener.onAdFailed(404, message);
				}
			});
		}
	}

	/**
	 * Sends a GET whose outcome does not affect the ad; only success is logged.
	 */
	private void adShow(String url) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.get(url, new HttpUtils.HttpCallback() {

			@Override
			public void onSuccess(String result) {
				Log.e("======adShow==", "====广告展示成功="+result);
			}
		});
	}

	/**
	 * Same as adShow, but for the click tracking URL.
	 */
	private void adShowClick(String url) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.get(url, new HttpUtils.HttpCallback() {

			@Override
			public void onSuccess(String result) {
				Log.e("======adShow==", "====广告点击成功="+result);
			}
		});
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 10 dp at density 1.5 gives 15 + 0.5 =
		// 15.5, which casts to 15.
		return (int) (dpValue * scale + 0.5f);
	}
}
