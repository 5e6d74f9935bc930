/*
 * Gathers device and build identity into static AppParams fields in a single collectDeviceInfo
 * pass. The values come from telephony, Wi-Fi, manifest meta-data, Build and display metrics.
 * Several helpers catch exceptions and return a default or null instead of throwing. The verify
 * code is derived from platform, udid and appVersion, so those three must already be assigned
 * earlier in the same call.
 */
package com.zalrito.ZAKER_HD.background;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.pad.support.AppParams;

import java.security.MessageDigest;

public final class DeviceInfoCollector {
	
	/**
	 * Returns the lowercase hex MD5 of the text's bytes in the platform default charset, which is
	 * 32 characters long, or null if any exception is thrown, including for a null text.
	 */
	private static String md5Hex(String text) {
		char[] entities = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
		String hex = null;
		try {
			byte[] b = text.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(b);
			byte[] md5Buff = md.digest();
			int j = md5Buff.length;
			char[] str = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md5Buff[i];
				// Each digest byte yields two characters, high nibble first; the mask after the
				// unsigned shift drops the sign-extended bits, so byte 0xA3 (-93) gives 'a' then
				// '3'.
				str[k++] = entities[byte0 >>> 4 & 15];
				str[k++] = entities[byte0 & 15];
			}
			hex = new String(str);
		} catch (Exception exception) {}
		return hex;
	}
	
	// 2 即 ApplicationInfo.FLAG_DEBUGGABLE
	private static boolean isDebuggable(Context context) {
		boolean flag = false;
		try {
			if ((context.getApplicationInfo().flags & 2) != 0) {
				flag = true;
			}
		} 
		catch (Exception exception) {}
		return flag;
	}
	
	/**
	 * Reads the float meta-data VERSION and returns it as a string, so 2.1 gives "2.1"; a missing
	 * key reads as 0.0, and a failed package lookup keeps "0.0" after logging.
	 */
	private String getVersion(Context context) {
		String version = "0.0";
		try {
			PackageManager manager = context.getPackageManager();
			ApplicationInfo applicationInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			float number = 0.0F;
			if (applicationInfo != null) {
				number = applicationInfo.metaData.getFloat("VERSION");
			}
			version = String.valueOf(number);
		} catch (PackageManager.NameNotFoundException e) {
			ErrorReporter.logError(getClass().toString(), e, "获取version时异常");
		}
		if(AppParams.isDebugEnabled()){
			new StringBuilder(String.valueOf(version)).append("  ").toString();
		}
		return new StringBuilder(String.valueOf(version)).toString();
	}
	
	/**
	 * Reads the meta-data DEV as a string first and, if that is null, as an int, so a numeric
	 * value such as 123 becomes "123" and a missing key becomes "0"; "common" remains only when
	 * the lookup fails or finds no info.
	 */
	private String getDev(Context context) {
		String dev = "common";
		try {
			PackageManager packagemanager = context.getPackageManager();
			ApplicationInfo appInfo = packagemanager.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			if(appInfo!=null){
				dev = appInfo.metaData.getString("DEV");
				if(dev==null){
					dev = String.valueOf(appInfo.metaData.getInt("DEV"));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			ErrorReporter.logError(getClass().toString(), e, "获取DEV时异常");
		}
		if(AppParams.isDebugEnabled()){
			new StringBuilder(String.valueOf(dev)).append("  ").toString();
		}
		return dev;
	}
	
	/**
	 * Returns the Wi-Fi adapter's MAC address from the current connection info, or null when there
	 * is no connection info.
	 */
	private static String mac(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		String mac = null;
		if (wifiInfo != null) {
			mac = wifiInfo.getMacAddress();
		}
		if(AppParams.isDebugEnabled()){
			new StringBuilder(String.valueOf(mac)).append("  ").toString();
		}
		return mac;
	}
	

	
	public final void collectDeviceInfo(Context context) {
		// The debug flag is set first so that every later isDebugEnabled check in this call sees
		// the manifest value.
		AppParams.setDebugEnabled(isDebuggable(context));
		String x = "debug=="+AppParams.isDebugEnabled();
		// 设备唯一标识：优先使用 IMEI，没有时使用 Mac 地址
		String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// Also falls back to the MAC when the IMEI is only zeros, such as "000000000000000".
		if (deviceId == null || deviceId.trim().length() == 0 || deviceId.matches("[0]*")) {
			deviceId = mac(context);
		}
		if(AppParams.isDebugEnabled()){
			new StringBuilder(String.valueOf(deviceId)).append("  ").toString();
		}
		AppParams.udid = deviceId;
		// The MAC is read again, so this field holds it even when udid came from the IMEI.
		AppParams.mac = mac(context);
		AppParams.version = getVersion(context);
		AppParams.debug = "1";
		AppParams.appId = "AndroidPad";
		AppParams.platform = getDev(context);
		AppParams.appVersion = "2.1";
		// Joins brand and model with the spaces removed, so brand "Acme" with model "Tab 10" gives
		// "AcmeTab10".
		AppParams.deviceModel = new StringBuilder(String.valueOf(Build.BRAND.replace(" ", ""))).append(Build.MODEL.replace(" ", "")).toString();
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Pixel width and height joined by a comma, for example "1280,800".
		AppParams.screenSize = new StringBuilder(String.valueOf(displayMetrics.widthPixels)).append(",").append(
				displayMetrics.heightPixels).toString();
		AppParams.verifyCode = md5Hex(md5Hex(md5Hex(new StringBuilder(String.valueOf(AppParams.platform)).append(AppParams.udid).append(
				AppParams.appVersion).toString()))).substring(0, 8);
		AppParams.apiVersion = Build.VERSION.RELEASE.replace(" ", "");
		AppParams.apiVersionLegacy = Build.MODEL.replace(" ", "");
		String udidText = "" + AppParams.udid;
		String macText = "" + AppParams.mac;
		String deviceModelText = "" + AppParams.deviceModel;
		String screenSizeText = "" + AppParams.screenSize;
		String verifyCodeText = "" + AppParams.verifyCode;
	}
	
}
