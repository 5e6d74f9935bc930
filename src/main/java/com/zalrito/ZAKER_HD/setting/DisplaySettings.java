/*
 * Applies stored display preferences to process-wide state: typefaces and a text scale factor
 * written into LayoutDimens static fields, plus the keep-screen-on window flag. It also reads and
 * marks the Sina and Tencent first-bind flags kept by SettingsPreferences. Every method fetches
 * the shared SettingsPreferences singleton; the only state here is the three static typefaces.
 */
package com.zalrito.ZAKER_HD.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.WindowManager;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

public class DisplaySettings {
	public final static int TEXT_SIZE_DEFAULT = 1;
	public final static int TEXT_SIZE_LARGE = 2;
	public final static int TEXT_SIZE_SMALL = 3;
	public static Typeface fontSmall = null;
	public static Typeface fontMiddle = null;
	public static Typeface fontLarge = null;
	public static void initTextSettings(Context context) {
		try {
			fontSmall = Typeface.DEFAULT;
			fontMiddle = Typeface.DEFAULT;
			fontLarge = Typeface.DEFAULT;
		} catch (Exception e) {
			ErrorReporter.logError(DisplaySettings.class.toString(), e, "解析字体出错");
		}
		SettingsPreferences settings = SettingsPreferences.getInstance(context);
		// 1, typeface.
		int texttypemail = settings.getTextTypeMode();
		try {
			// getTextTypeMode yields 2 for any stored type other than "texttype_default",
			// including none, so a fresh install takes this branch and copies the three
			// Typeface.DEFAULT values.
			if(texttypemail == 2){  //非系统字体
				LayoutDimens.subtitleTypeface=fontSmall;
				LayoutDimens.bodyTypeface=fontMiddle;
				LayoutDimens.titleTypeface=fontLarge;
			}else{  //系统 字体
				LayoutDimens.subtitleTypeface=null;
				LayoutDimens.bodyTypeface=null;
				LayoutDimens.titleTypeface=null;
			}
		} catch (Exception e) {
			ErrorReporter.logError(DisplaySettings.class.toString(), e, "解析字体出错");
		}
		// 2, adjust text size.
		applyTextScale(context);
	}

	/**
	 * Maps the stored size type to LayoutDimens.textScale: default gives 1.0, large 1.2, small
	 * 0.8, and anything else 1.0; e.g. a stored "textsize_small" reads as type 3 and gives scale
	 * 0.8.
	 */
	public static void applyTextScale(Context context) {
		SettingsPreferences settings = SettingsPreferences.getInstance(context);
		// Set text size.
		int textsize = settings.getTextSizeType();
		switch (textsize) {
		case DisplaySettings.TEXT_SIZE_DEFAULT:
			LayoutDimens.textScale = 1.0f;
			break;
		case DisplaySettings.TEXT_SIZE_LARGE:
			LayoutDimens.textScale = 1.2f;
			break;
		case DisplaySettings.TEXT_SIZE_SMALL:
			LayoutDimens.textScale = 0.8f;
			break;
		default:
			LayoutDimens.textScale = 1.0f;
			break;
		}
	}

	/**
	 * The context must be an Activity or the cast throws; the flag is only added when the torch
	 * preference is on and is never cleared here.
	 */
	public static void keepScreenOn(Context context) {
		SettingsPreferences settings = SettingsPreferences.getInstance(context);
		if (settings.isTorchEnabled())
			((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void markSinaBound(Context context) {
		SettingsPreferences settings = SettingsPreferences.getInstance(context);
		settings.markSinaBindTime();
	}

	public static void markTencentBound(Context context) {
		SettingsPreferences settings = SettingsPreferences.getInstance(context);
		settings.markTencentBindTime();
	}

	/**
	 * True while no bind flag is stored, since the flag reads as -1 when absent and as 1 once
	 * marked.
	 */
	public static boolean isSinaUnbound(Context context) {
		SettingsPreferences settings = SettingsPreferences.getInstance(context);
		return settings.getSinaBindTime() == -1;
	}

	public static boolean isTencentUnbound(Context context) {
		SettingsPreferences settings = SettingsPreferences.getInstance(context);
		return settings.getTencentBindTime() == -1;
	}
}
