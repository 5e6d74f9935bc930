/*
 * Builds a category, action and label triple: pk "12" and title "News" give {"Block", "Enter",
 * "BlockPK:12,BlockTitle:News"}. A null pk or title appears as the text null.
 */
package com.zalrito.ZAKER_HD.analytics;

public final class BlockEventParams {
    public  static String[] getBlockParams(String pk, String title) {
        StringBuilder sb = new StringBuilder();
        sb.append("BlockPK");
        sb.append(":");
        sb.append(pk);
        sb.append(",");
        sb.append("BlockTitle");
        sb.append(":");
        sb.append(title);
        String[] m = new String[] {"Block","Enter",sb.toString()};
        return m;

    }
}
