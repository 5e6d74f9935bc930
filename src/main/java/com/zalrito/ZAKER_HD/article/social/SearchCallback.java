/*
 * Receives the typed query when the search popup's search button is pressed.
 */
package com.zalrito.ZAKER_HD.article.social;

public interface SearchCallback {
    void onSearch(final String s);
}
