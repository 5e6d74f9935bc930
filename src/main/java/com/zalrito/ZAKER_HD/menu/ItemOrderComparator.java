/*
 * Orders MenuBlock cells by ascending getIndex, which is how MenuPage.sortByOrder restores saved
 * positions.
 */
package com.zalrito.ZAKER_HD.menu;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator
{
    @Override
    public final int compare(Object obj1, Object obj2) {
    	MenuBlock item1 = (MenuBlock) obj1;
    	MenuBlock item2 = (MenuBlock) obj2;
    	return item1.getIndex() - item2.getIndex();
    }
}
