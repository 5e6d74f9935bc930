/*
 * Holds client identification values as public static fields, appends them as query parameters to
 * request URLs, and carries the switch for console diagnostics. The append methods differ only in
 * which parameters they add and in whether _version comes from the version field or the fixed
 * "2.5". Each returns null for a null URL and otherwise joins with "?" or "&". The fields are
 * mutable and shared, so a change made anywhere affects every URL built afterwards.
 */
package com.zalrito.pad.support;

public final class AppParams {
	/**
	 * The fields udid, mac, version, debug, appId, platform, appVersion, deviceModel, screenSize
	 * and verifyCode are sent as _udid, _mac, _version, _debug, _appid, _dev, _v, _os, _bsize and
	 * _mcode respectively.
	 */
	public static String udid = "C4D35BFFCD8EC3F6EDAFE246BC1EFBA3";
	public static String mac = "74:2F:68:64:22:B3";
	public static String version = "2.1";// 版本已经作为一个参数加到url中
	public static String debug = "1";
	public static String appId = "AndroidPad";
	public static String platform = "common";
	public static String appVersion = "2.1";
	public static String deviceModel = "DellDellStreak10Pro";
	public static String screenSize = "1280,752";
	public static String verifyCode = "722d05bc";
	public static String signKey = "SIGN_KEY_PLACEHOLDER";

	public static String apiVersion = "2.2";
	public static String apiVersionLegacy = "2.2";

	/**
	 * Read through isDebugEnabled by MsgJsonParser to decide whether to print diagnostics.
	 */
	private static boolean debugEnabled = true;

	/**
	 * Adds the full set of ten parameters, appended verbatim without URL encoding. Example: "list"
	 * becomes "list?_udid=…&…&_mcode=…", and "list?id=3" becomes "list?id=3&_udid=…". Any "?"
	 * already in the string, wherever it is, selects "&".
	 */
	public static String appendParams(String url) {
		if (url == null)
			return null;

		StringBuilder sb = new StringBuilder();
		sb.append("_udid=").append(udid).append("&");
		sb.append("_mac=").append(mac).append("&");
		sb.append("_version=").append(version).append("&");
		sb.append("_debug=").append(debug).append("&");
		sb.append("_appid=").append(appId).append("&");
		sb.append("_dev=").append(platform).append("&");
		sb.append("_v=").append(appVersion).append("&");
		sb.append("_os=").append(deviceModel).append("&");
		sb.append("_bsize=").append(screenSize).append("&");
		sb.append("_mcode=").append(verifyCode);

		if (url.indexOf("?") == -1) {
			url += "?";
			url += sb.toString();
		} else {
			url += "&";
			url += sb.toString();
		}

		return url;

	}

    public static void setDebugEnabled(boolean enabled) {
        AppParams.debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

	/**
	 * Same ten parameters as appendParams, except that _version is always "2.5" instead of the
	 * version field.
	 */
	public static String appendParamsV25(String url) {
		if (url == null)
			return null;

		StringBuilder sb = new StringBuilder();
		sb.append("_udid=").append(udid).append("&");
		sb.append("_mac=").append(mac).append("&");
		sb.append("_version=").append("2.5").append("&");
		sb.append("_debug=").append(debug).append("&");
		sb.append("_appid=").append(appId).append("&");
		sb.append("_dev=").append(platform).append("&");
		sb.append("_v=").append(appVersion).append("&");
		sb.append("_os=").append(deviceModel).append("&");
		sb.append("_bsize=").append(screenSize).append("&");
		sb.append("_mcode=").append(verifyCode);

		if (url.indexOf("?") == -1) {
			url += "?";
			url += sb.toString();
		} else {
			url += "&";
			url += sb.toString();
		}

		return url;

	}
	
	/**
	 * Leaves out _udid, _mac, _os and _mcode, keeping the other six.
	 */
	public static String appendBasicParams(String url) {
		if (url == null)
			return null;

		StringBuilder sb = new StringBuilder();
		sb.append("_version=").append(version).append("&");
		sb.append("_debug=").append(debug).append("&");
		sb.append("_appid=").append(appId).append("&");
		sb.append("_dev=").append(platform).append("&");
		sb.append("_v=").append(appVersion).append("&");
		sb.append("_bsize=").append(screenSize);

		if (url.indexOf("?") == -1) {
			url += "?";
			url += sb.toString();
		} else {
			url += "&";
			url += sb.toString();
		}

		return url;

	}

	/**
	 * Like appendBasicParams without _bsize, so five parameters.
	 */
	public static String appendVersionParams(String url) {
		if (url == null)
			return null;

		StringBuilder sb = new StringBuilder();
		sb.append("_version=").append(version).append("&");
		sb.append("_debug=").append(debug).append("&");
		sb.append("_appid=").append(appId).append("&");
		sb.append("_dev=").append(platform).append("&");
		sb.append("_v=").append(appVersion);

		if (url.indexOf("?") == -1) {
			url += "?";
			url += sb.toString();
		} else {
			url += "&";
			url += sb.toString();
		}

		return url;

	}
	
	/**
	 * Builds exactly the same string as appendParamsV25.
	 */
	public static String appendParamsV25Alt(String url) {
		if(url == null) return null;
		
		StringBuilder sb = new StringBuilder();
		sb.append("_udid=").append(udid).append("&");
		sb.append("_mac=").append(mac).append("&");
		sb.append("_version=").append("2.5").append("&");
		sb.append("_debug=").append(debug).append("&");
		sb.append("_appid=").append(appId).append("&");
		sb.append("_dev=").append(platform).append("&");
		sb.append("_v=").append(appVersion).append("&");
		sb.append("_os=").append(deviceModel).append("&");
		sb.append("_bsize=").append(screenSize).append("&");
		sb.append("_mcode=").append(verifyCode);
		
		if(url.indexOf("?")==-1){
			url+="?";
			url+=sb.toString();
		}else{
			url+="&";
			url+=sb.toString();
		}
		
		return url;
		
	}

	/**
	 * Adds only _version=2.5 and _appid.
	 */
	public static String appendAppId(String url) {
		if (url == null)
			return null;

		StringBuilder sb = new StringBuilder();
		sb.append("_version=").append("2.5").append("&");
		sb.append("_appid=").append(appId);

		if (url.indexOf("?") == -1) {
			url += "?";
			url += sb.toString();
		} else {
			url += "&";
			url += sb.toString();
		}

		return url;

	}

	/**
	 * Adds _udid, _mac, _version=2.5 and _appid.
	 */
	public static String appendUdidMac(String url) {
		if (url == null)
			return null;

		StringBuilder sb = new StringBuilder();
		sb.append("_udid=").append(udid).append("&");
		sb.append("_mac=").append(mac).append("&");
		sb.append("_version=").append("2.5").append("&");
		sb.append("_appid=").append(appId);

		if (url.indexOf("?") == -1) {
			url += "?";
			url += sb.toString();
		} else {
			url += "&";
			url += sb.toString();
		}

		return url;

	}

}
