/*
 * Wraps one private SharedPreferences file as a lazily created singleton that reads and writes the
 * settings keys. Key names come from string resources, resolved through the first context given to
 * getInstance. Text-type and text-size strings become DisplaySettings constants, refresh and
 * keep-screen-on are booleans with fixed defaults, and the Sina and Tencent bind flags are ints
 * that read -1 until marked and 1 after.
 */
package com.zalrito.ZAKER_HD.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrito.ZAKER_HD.R;

public final class SettingsPreferences {
    private Context context;
    /**
     * Static and assigned in the constructor, so it is set once, when the first instance is built.
     */
    private static SharedPreferences prefs = null;
    private static SettingsPreferences instance = null;

    private SettingsPreferences(final Context context) {
        prefs = context.getSharedPreferences("ZAKERPAD_SHARE", Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * Returns the instance created on the first call; later contexts are ignored, and the first
     * one is held for the life of the process.
     */
    public static SettingsPreferences getInstance(final Context context) {
        if (instance == null) {
            instance = new SettingsPreferences(context);
        }
        return instance;
    }

    private String readString(final int resId) {
        String key = this.context.getString(resId);
        return prefs.getString(key, null);
    }

    /**
     * Writes 1 with a synchronous commit and returns whether the write succeeded.
     */
    private static boolean markFlag(final String key) {
        return prefs.edit().putInt(key, 1).commit();
    }

    private static int getFlagValue(final String key) {
        return prefs.getInt(key, -1);
    }

    /**
     * Any stored type other than "texttype_default", or none at all, gives TEXT_SIZE_LARGE (2),
     * the value DisplaySettings treats as the non-system font mode.
     */
    public final int getTextTypeMode() {
        String texttype = this.readString(R.string.setting_texttype_key);
        if (texttype == null || !texttype.equals("texttype_default")) {
            return DisplaySettings.TEXT_SIZE_LARGE;
        }
        return DisplaySettings.TEXT_SIZE_DEFAULT;
    }

    /**
     * Returns the stored text size type.
     * @return TEXT_SIZE_DEFAULT, TEXT_SIZE_LARGE or TEXT_SIZE_SMALL
     **/
    public final int getTextSizeType() {
        // A null value and any unrecognised string, such as "textsize_middle", both give
        // TEXT_SIZE_DEFAULT.
        String textsize = this.readString(R.string.setting_textsize_key);
        int ret = DisplaySettings.TEXT_SIZE_DEFAULT;
        if (textsize != null) {
            if (textsize.equals("textsize_large")) {
                ret = DisplaySettings.TEXT_SIZE_LARGE;
            } else if (textsize.equals("textsize_small")) {
                ret = DisplaySettings.TEXT_SIZE_SMALL;
            }
        }
        return ret;
    }

    /**
     * The Boolean is unboxed for putBoolean, so a null value throws NullPointerException.
     */
    public final boolean saveBoolean(final int resId, final Boolean value) {
        return prefs.edit().putBoolean(this.context.getString(resId), value).commit();
    }

    public final boolean saveTextSize(final String textsize) {
        return prefs.edit().putString(this.context.getString(R.string.setting_textsize_key), textsize).commit();
    }

    public final boolean readRefreshFlag() {
        return prefs.getBoolean(this.context.getString(R.string.setting_refresh_key), true);
    }

    public final boolean isRefreshEnabled() {
        return this.readRefreshFlag();
    }

    public final boolean readTorchFlag() {
        return prefs.getBoolean(this.context.getString(R.string.setting_screen_torch_key), false);
    }

    public final boolean isTorchEnabled() {
        return this.readTorchFlag();
    }

    /**
     * Both branches write 1, so the flag becomes 1 whatever it held before.
     */
    public final void markSinaBindTime() {
        if (this.getSinaBindTime() == -1) {
            markFlag(this.context.getString(R.string.setting_time_bind_sina));
        } else {
            markFlag(this.context.getString(R.string.setting_time_bind_sina));
        }
    }

    public final int getSinaBindTime() {
        return getFlagValue(this.context.getString(R.string.setting_time_bind_sina));
    }

    public final void markTencentBindTime() {
        if (this.getTencentBindTime() == -1) {
            markFlag(this.context.getString(R.string.setting_time_bind_tengxun));
        } else {
            markFlag(this.context.getString(R.string.setting_time_bind_tengxun));
        }
    }

    public final int getTencentBindTime() {
        return getFlagValue(this.context.getString(R.string.setting_time_bind_tengxun));
    }
}
