/*
 * Holds the ordered cells of one menu page in a LinkedList of MenuBlock, addressed by position or
 * by pk. MenuStore fills pages with add or addWithTiming, restores saved order with sortByOrder,
 * and moves cells with removeAt and insertAt.
 */
package com.zalrito.ZAKER_HD.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 菜单页面，用一个链表维护格子（菜单块）的顺序
 * 
 */
public final class MenuPage
{
	private LinkedList items = new LinkedList();
	
	/**
	 * 调试，拼接项的顺序索引
	 */
	private void dumpOrder()
	{
		String order = "";
		for(Iterator it = items.iterator(); it.hasNext();)
		{
			MenuBlock item = (MenuBlock) it.next();
			order = order + item.getIndex() + " . ";
		}
	}
	
	/**
	 * 个数
	 */
	public final int size()
	{
		return items.size();
	}
	
	/**
	 * 检查某一项的索引
	 * @return 找不到时返回-1
	 */
	public final int indexOfKey(String key)
	{
		// Linear scan that compares pks with equals, so every stored block needs a non-null pk;
		// the first match wins.
		for(int i = 0; i < items.size(); i++)
		{
			if(((MenuBlock) items.get(i)).getPk().equals(key))
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 删除一项
	 * @return 被删除的项，位置越界时返回null
	 */
	public final synchronized MenuBlock removeAt(int index)
	{
		// Only an index that is too large returns null; a negative index passes this check, and
		// LinkedList.remove throws IndexOutOfBoundsException.
		if(items.size() > index)
		{
			MenuBlock item = (MenuBlock) items.remove(index);
			return item;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * 在指定位置插入一项，位置超出时添加到末尾
	 */
	public final void insertAt(int index, MenuBlock item)
	{
		// An index equal to size also appends, through add(index, item); e.g. with 3 items, index
		// 3 and index 7 both put the item at position 3.
		if(index > items.size())
		{
			items.add(item);
		}
		else
		{
			items.add(index, item);
		}
	}
	
	/**
	 * 添加一个到已经排序的序列
	 * @param item
	 */
	public final void add(MenuBlock item)
	{
		items.add(item);
	}
	
	/**
	 * 替换格子信息
	 */
	public final void replaceByKey(String key, MenuBlock item)
	{
		for(int i = 0; i < items.size(); i++)
		{
			if(((MenuBlock) items.get(i)).getPk().equals(key))
			{
				// Removing and then adding at the same i keeps the new block in the old slot; only
				// the first matching pk is replaced, and an unknown key changes nothing.
				items.remove(i);
				items.add(i, item);
				break;
			}
		}
	}
	
	/**
	 * 获取位置index的格子
	 */
	public final MenuBlock get(int index)
	{
		return (MenuBlock) items.get(index);
	}
	
	/**
	 * 获取所有格子的标识集合（即PK字段）
	 */
	public final List getKeys()
	{
		List keys = new ArrayList();
		for(Iterator it = items.iterator(); it.hasNext();)
		{
			MenuBlock item = (MenuBlock) it.next();
			keys.add(item.getPk());
		}
		return keys;
	}
	
	/**
	 * 把一个格子填充到序列，并记录它的顺序
	 * @param item
	 */
	public final void addWithTiming(int order, MenuBlock item)
	{
		long t = System.currentTimeMillis();

		// The saved position is recorded on the block so that sortByOrder can restore it after
		// items arrive in any order.
		item.setIndex(order);
		items.add(item);

		String timing = "添加耗时" + (System.currentTimeMillis() - t);
	}
	
	/**
	 * 按顺序排列
	 */
	public final void sortByOrder()
	{
		dumpOrder();
		Collections.sort(items, new ItemOrderComparator());
		dumpOrder();
	}
	
	@Override
	public final String toString()
	{
		StringBuilder builder = new StringBuilder();
		// On an empty page this get(0) throws IndexOutOfBoundsException.
		builder.append(((MenuBlock) items.get(0)).toString());
		for(int i = 1; i < items.size(); i++)
		{
			builder.append("," + ((MenuBlock) items.get(i)).toString());
		}
		return builder.toString();
	}
}
