/*
 * Formats diagnostic text for error reports: the current Wi-Fi IP and DHCP DNS addresses, each as
 * a raw int and a dotted string, and a stack trace capped at fifty frames. The Wi-Fi lookups
 * return null on any exception.
 */
package com.log.sdk.statitistics;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

public final class NetworkDiagnostics {

	/**
	 * Reads the address lowest byte first, so 0x0100A8C0 becomes 192.168.0.1. Int arguments are
	 * sign-extended to long, but each octet is masked to 0-255.
	 */
	private static String longToIp(long longIp) {
		StringBuffer sb = new StringBuffer("");
		sb.append(String.valueOf((longIp & 0x000000FF)));
		sb.append(".");
		sb.append(String.valueOf((longIp & 0x0000FFFF) >>> 8));
		sb.append(".");
		sb.append(String.valueOf((longIp & 0x00FFFFFF) >>> 16));
		sb.append(".");
		sb.append(String.valueOf((longIp >>> 24) & 0xFF));
		return sb.toString();
	}

	public static String getDnsInfo(Context context) {
		try {
			DhcpInfo d = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
			int dns1 = d.dns1;
			int dns2 = d.dns2;
			return dns1 + " : " + dns2 + "\r\n" + longToIp(dns1) + ":"
					+ longToIp(Math.abs(dns2));
		} catch (Exception e) {
			return null;
		}
	}
	public static String getStackTrace(Throwable throwable) {
		final StringBuilder builder = new StringBuilder();
		builder.append(throwable.toString());
		builder.append("\r\n");
		StackTraceElement[] stackTraceElements = throwable.getStackTrace();
		// Only the first 50 frames are kept, so a 120-frame trace yields the exception line plus
		// 50 tab-indented frame lines.
		final int N = (stackTraceElements.length >50)?50:stackTraceElements.length;
		for (int i = 0; i < N; i++) {
			builder.append("\t" + stackTraceElements[i] + "\r\n");
		}
		return builder.toString();
	}
	
	public static String getIpInfo(Context context) {
		try {
			int ipInt = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
			return ipInt + " : " + longToIp(ipInt);
		} catch (Exception e) {
			return null;
		}
	}
}
