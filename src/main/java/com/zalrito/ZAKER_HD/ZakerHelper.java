/*
 * Declares an empty final class with no fields or methods.
 */
package com.zalrito.ZAKER_HD;

public final class ZakerHelper {
}
