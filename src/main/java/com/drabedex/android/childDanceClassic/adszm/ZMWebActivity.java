/*
 * Shows a full-screen web page with a top bar holding a back button; the banner uses it to open
 * landing pages. onCreate builds the layout in code, then setViews reads the "url" extra,
 * configures the WebView and starts loading, and setListeners wires the back button. This order
 * matters because both calls use views created just before them. A progress dialog covers loading
 * until a page finishes. Back walks the WebView history and closes the activity once none remains,
 * and downloads are handed to the system as view intents.
 */
package com.drabedex.android.childDanceClassic.adszm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirira.studySpell.R;

public class ZMWebActivity extends Activity {

	Context mContext;
	LinearLayout contentView;
	ImageView back_img;
	private WebView webView = null;
	/**
	 * Used only when the starting intent carries no "url" extra.
	 */
	private String url = "https://www.baidu.com";
	private ProgressDialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 建立布局
		contentView = new LinearLayout(this);
		contentView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams contentView_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		addContentView(contentView, contentView_params);

		// 上下文
		mContext = this;

		// topView
		LinearLayout topLayout = new LinearLayout(this);
		topLayout.setBackgroundResource(R.color.title_click_color);
		LinearLayout.LayoutParams topLayout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Tools.dip2px(this, 50));
		topLayout.setLayoutParams(topLayout_params);
		contentView.addView(topLayout);
		// back布局
		back_img = new ImageView(this);
		back_img.setImageResource(R.drawable.activity_back);
		back_img.setBackgroundResource(R.drawable.back_item_selector);
		back_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		int padding = Tools.dip2px(this, 5);
		back_img.setPadding(padding, padding, padding, padding);
		LinearLayout.LayoutParams back_img_params = new LinearLayout.LayoutParams(
				Tools.dip2px(this, 50), Tools.dip2px(this, 50));
		back_img.setLayoutParams(back_img_params);
		topLayout.addView(back_img);

		// webView
		webView = new WebView(this);
		LinearLayout.LayoutParams web_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// With weight 1 the WebView takes all the height left below the 50 dp bar.
		web_params.weight = 1.0f;
		webView.setLayoutParams(web_params);
		contentView.addView(webView);

		// 找到视图
		findViews();

		// 设置视图
		setViews();

		// 设置监听
		setListeners();
	}

	public void findViews() {

	}

	public void setViews() {
		if(getIntent().getStringExtra("url") != null){
			url = getIntent().getStringExtra("url");
		}

		// Shown before loadUrl so it covers the first load; onPageFinished runs for every finished
		// page, so later pages find the dialog already hidden.
		pd = new ProgressDialog(this);
		pd.setMessage("正在加载中...");
		pd.show();

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setDomStorageEnabled(true);
		// The cache is limited to 1024 * 1024 * 8 = 8,388,608 bytes and kept in the app's cache
		// directory.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);

		String appCachePath = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

		// 自适应屏幕
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// 不显示缩放按钮
		webSettings.setSupportZoom(true);
		// Zoom stays available through gestures; setDisplayZoomControls(false) hides only the
		// on-screen buttons.
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);

		// 允许访问文件URL
		webSettings.setAllowFileAccess(true);

		// 支持通过js打开新窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// 设置自动加载图片
		webSettings.setLoadsImagesAutomatically(true);

		// 设置默认编码
		webSettings.setDefaultTextEncodingName("utf-8");

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			}
		});

		// The WebView does not download files itself; the listener passes each download to another
		// app.
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		webView.loadUrl(url);
	}

	public void setListeners() {
		back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, Back goes one page back and consumes the key. Without history, it finishes
		// the activity and still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			} else
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens each download URL with whatever app handles a view intent; the user agent, content
	 * disposition, mime type and length are ignored.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
}
