/*
 * Keeps per-key authorization marks in the private MenuAccredit shared preferences. A key counts
 * as accredited only when its stored string is non-null and non-empty. Save and remove commit
 * synchronously and return whether the write succeeded.
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.Context;
import android.content.SharedPreferences;

public final class MenuAccreditStore {
  private SharedPreferences menuPreferences = null;

  public MenuAccreditStore(Context context) {
    this.menuPreferences = context.getSharedPreferences("MenuAccredit", 0);
  }

  public final boolean isAccredited(String str) {
    String string = this.menuPreferences.getString(str, null);
    return string != null && string.length() > 0;
  }

  public final boolean saveAccredit(String str, String str2) {
    return this.menuPreferences.edit().putString(str, str2).commit();
  }

  public final boolean removeAccredit(String str) {
    return this.menuPreferences.edit().remove(str).commit();
  }
}
