/*
 * Exposes four fixed int constants in a shared public static array.
 */
package com.zalrito.ZAKER_HD;

public final class StyleIds {
    public static final int[] styleIds = new int[] {
        2130771968,
        2130771969,
        2130771970,
        2130771971,
    };
}
