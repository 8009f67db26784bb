/*
 * Static readers that gather device, app and network facts for the ad request. They keep no state
 * and query the platform on every call, so values such as the connection type can change between
 * two calls. Every public method catches the platform's exceptions itself and falls back, with
 * orEmpty for text, so callers need no null checks or try blocks.
 */
package com.drabedex.android.childDanceClassic.adszm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

/**
 * Device values for a ZhongMeng ad request, read from the platform. A value that the platform
 * withholds (no permission, no service) comes back empty, or 0 for a type, so the request still
 * goes out.
 */
public class DeviceUtil {

	/**
	 * Maps null to empty, so every String getter returns non-null text, even for Build fields the
	 * platform leaves unset.
	 */
	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	public static String getOsVersion(Context context) {
		return orEmpty(Build.VERSION.RELEASE);
	}

	public static String getModel(Context context) {
		return orEmpty(Build.MODEL);
	}

	public static String getBrand(Context context) {
		return orEmpty(Build.BRAND);
	}

	public static String getVersionName(Context context) {
		try {
			return orEmpty(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getUserAgent(Context context) {
		try {
			// When the WebView stack throws instead of giving its default agent, the JVM's
			// http.agent property is used, and empty text when that is unset too.
			return orEmpty(WebSettings.getDefaultUserAgent(context));
		} catch (Exception e) {
			return orEmpty(System.getProperty("http.agent"));
		}
	}

	public static String getAndroidId(Context context) {
		try {
			return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		} catch (Exception e) {
			return "";
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei(Context context) {
		try {
			return orEmpty(telephony(context).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			return orEmpty(telephony(context).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	/** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or unknown (by the SIM's MCC+MNC). */
	public static int getOperatorType(Context context) {
		String operator;
		try {
			operator = orEmpty(telephony(context).getSimOperator());
		} catch (Exception e) {
			return 0;
		}
		// String.matches needs the whole code to match, so the five-digit 46001 gives 2, while the
		// six-digit 460011 matches no pattern and gives 0.
		if (operator.matches("4600[027]")) {
			return 1;
		} else if (operator.matches("4600[16]")) {
			return 2;
		} else if (operator.matches("4600[35]|46011")) {
			return 3;
		}
		return 0;
	}

	/** 1 wifi, 2 mobile data, 3 ethernet, 0 none or unknown. */
	public static int getConnectionType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network, or one not yet connected, gives 0 whatever its type.
			if (info == null || !info.isConnected()) {
				return 0;
			}
			switch (info.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					return 1;
				case ConnectivityManager.TYPE_MOBILE:
					return 2;
				case ConnectivityManager.TYPE_ETHERNET:
					return 3;
				default:
					return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	private static WifiInfo wifi(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo();
	}

	public static String getLocalMacAddress(Context context) {
		try {
			return orEmpty(wifi(context).getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	/** The wifi IPv4 address in dotted form, or empty when there is none. */
	public static String getIp(Context context) {
		try {
			int ip = wifi(context).getIpAddress();
			// The platform reports 0 when wifi has no address, and this turns that into empty text
			// rather than 0.0.0.0.
			if (ip == 0) {
				return "";
			}
			return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
		} catch (Exception e) {
			return "";
		}
	}
}
