/*
 * Keeps the menu grid in memory as numbered pages of MenuBlock cells and mirrors it to the "menu"
 * SharedPreferences. ensureLoaded must run first: it restores pages from preferences or, when none
 * are stored, builds them from the bundled default asset. Static methods then read, move and
 * remove cells in the shared page map. Instance methods add or update cells and write the layout
 * back with saveToPreferences, while per-channel details are stored and read through MenuAction.
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.Context;
import android.content.SharedPreferences;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.pad.action.MenuAction;
import com.zalrito.pad.model.BoxPicModel;
import com.zalrito.pad.model.ChannelBox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 用来管理菜单布局（数据存取 ， 排列调整，角标 等）
 *
 */
public class MenuStore {

    /**
     * 菜单格子集合
     */
    private static Map<String, MenuPage> pages = new HashMap<String, MenuPage>();

    /**
     * 系统上下文
     */
    private Context context = null;

    /**
     * 每页的格数
     */
    private int pageSize = 8;

    /**
     * pages is static, so every instance shares one grid; only context and pageSize belong to an
     * instance, and this constructor leaves pageSize at 8.
     */
    public MenuStore(Context context) {
        super();
        this.context = context;
    }

    public MenuStore(Context context, int pageSize) {

        super();
        this.context = context;
        this.pageSize = pageSize;
    }

    /**
     * 删除一个格子
     *
     * @return 如果该页作为唯一一个被删除了，则返回新的位置序号
     */
    public static int removeItem(int page, int index) {

        // Pages are keyed by their number as a decimal string, "0" to count-1; a missing page
        // makes p null and this line throws NullPointerException.
        MenuPage p = pages.get(page + "");
        p.removeAt(index);

        // 回流后面的页
        for (int i = page + 1; i < getPageCount(); i++) {
            MenuPage p1 = pages.get((i - 1) + "");// 前一页
            MenuPage p2 = pages.get(i + "");
            if (p2 != null && p2.size() > 0) {
                p1.add(p2.removeAt(0));
            }
        }
        // 如果最后一页为空，则删除最后一页
        if (pages.get((getPageCount() - 1) + "").size() == 0) {
            pages.remove(getPageCount() - 1 + "");
        }
        // page equals the new count only when the emptied last page was dropped; in the 8,1
        // example this returns 0, and otherwise it returns -1.
        if (page == getPageCount()) // 如果删除的是最后一页
        {
            return getPageCount() - 1;
        } else {
            return -1;
        }
    }

    /**
     * 移动一个格子的位置
     */
    public static boolean moveItem(int page1, int index1, int page2, int index2) {

        // Within one page the cell is taken out before it is reinserted, so index2 counts
        // positions after the removal.
        if (page1 == page2) {
            MenuBlock item = pages.get(page1 + "").removeAt(index1);
            pages.get(page1 + "").insertAt(index2, item);
        } else if (page2 > page1) {
            MenuBlock item = pages.get(page1 + "").removeAt(index1);
            // 向后移动
            for (int i = page1; i < page2; i++) {
                MenuBlock p_item = pages.get(i + 1 + "").removeAt(0); // 把头部的
                pages.get(i + "").add(p_item);
            }
            pages.get(page2 + "").insertAt(index2, item);
        } else if (page1 > page2) {
            MenuBlock item = pages.get(page1 + "").removeAt(index1);
            // 往前移动
            for (int i = page1; i > page2; i--) {
                MenuBlock p_item = pages.get(i - 1 + "").removeAt(pages.get(i - 1 + "").size() - 1); // 把尾部的
                pages.get(i + "").insertAt(0, p_item);
            }
            pages.get(page2 + "").insertAt(index2, item);
        }

        return true;
    }

    /**
     * 根据key查找格子的实际位置
     *
     * @return {页序号, 页内位置}，找不到时返回null
     */
    public static int[] findItemPosition(String key) {
        int[] postion = null;
        // Pages are searched in HashMap key order, so if a pk were on several pages, the page
        // found would not depend on page number.
        Set set = pages.keySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            String page = (String) it.next();
            MenuPage p = pages.get(page);
            int index = p.indexOfKey(key);
            if (index != -1) {
                postion = new int[]{Integer.parseInt(page), index};
                break;
            }
        }
        return postion;
    }

    /**
     * 获取一页菜单
     */
    public static MenuPage getPage(int page) {
        return pages.get(page + "");
    }

    /**
     * 取得总页数
     */
    public static int getPageCount() {
        return pages.size();
    }

    /**
     * 把一个频道的角标 转换为 一个格子对象
     */
    private static MenuBlock toMenuItem(ChannelBox box) {
        MenuBlock item = new MenuBlock();
        item.setPk(box.getPk());
        item.setPic(box.getPic());
        item.setTitle(box.getTitle()); // 频道的默认名称
        item.setBgstat(box.getBlockBgkey());
        item.setType(box.getType());
        item.setBlockBgColor(box.getBlockBgColor());
        return item;
    }

    /**
     * 装入默认（刚安装应用）的菜单
     */
    private boolean loadDefaultMenu() {

        try {
            // 获取默认的菜单
            MenuAction action = new MenuAction();
            // An IOException or JSONException in this block is logged and makes the method return
            // false; any pages already filled stay in the map.
            List channelboxs = action.loadPreLocalMenu(context.getAssets().open("AllAddedBlock.dat"));

            // 整页
            int fullPages = channelboxs.size() / pageSize;
            for (int i = 0; i < fullPages; i++) {
                MenuPage page = new MenuPage();
                for (int j = 0; j < pageSize; j++) {
                    ChannelBox box = (ChannelBox) channelboxs.get(i * pageSize + j);
                    page.add(toMenuItem(box));
                }
                pages.put(i + "", page);
            }
            // 非整页
            int ramainItems = channelboxs.size() % pageSize;
            if (ramainItems != 0) {
                MenuPage page = new MenuPage();
                for (int j = 0; j < ramainItems; j++) {
                    ChannelBox box = (ChannelBox) channelboxs.get(pageSize * fullPages + j);
                    // Remainder cells are built here instead of by toMenuItem, so only pk, pic and
                    // title are set, and the title comes from getBlockTitle.
                    MenuBlock item = new MenuBlock();
                    item.setPk(box.getPk());
                    item.setPic(box.getPic());
                    item.setTitle(box.getBlockTitle()); // 角标的默认名称
                    page.add(item);
                }
                pages.put(fullPages + "", page);
            }

            // Each default box is also written through addLocalMenu before the layout is saved, so
            // later loads find a stored layout instead of reading the asset again.
            action = new MenuAction();
            for (int i = 0; i < channelboxs.size(); i++) {
                action.addLocalMenu((ChannelBox) channelboxs.get(i));
            }
            this.saveToPreferences();
            return true;
        } catch (java.io.IOException e) {
            e.printStackTrace();
            ErrorReporter.logError(MenuStore.class.getName(), e, "刚安装应用初始化九宫格数据失败");

        } catch (org.json.JSONException je) {
            je.printStackTrace();
            ErrorReporter.logError(MenuStore.class.getName(), je, "刚安装应用初始化九宫格数据失败");
        }
        return false;
    }

    /**
     * 从SharePreferences里面还原无序的菜单对象，并排序
     */
    private void loadFromPreferences() {
        // Once any instance has filled the shared map, later calls keep the in-memory state and do
        // not reread preferences.
        if (pages.size() > 0) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("menu", Context.MODE_PRIVATE);
        Map map = preferences.getAll();
        if (map != null && map.size() > 0) {
            Set keySet = map.keySet();
            for (Iterator it = keySet.iterator(); it.hasNext(); ) {
                String key = (String) it.next();// key={page}<.>{index}<.>{pk}
                // split takes a regular expression, and "<.>" matches '<', any character and '>',
                // so it splits on the stored separators; part 0 is the page, part 1 the position
                // and part 2 the pk.
                String[] keyparts = key.split("<.>");
                if (!pages.containsKey(keyparts[0])) {
                    pages.put(keyparts[0], new MenuPage());
                }
                MenuBlock item = new MenuBlock();
                item = item.fromJson((String) map.get(key));
                int index = Integer.parseInt(keyparts[1]);
                // Entries come out of the map in no fixed order, so each block is appended with
                // its saved position recorded, and the pages are sorted by that position
                // afterwards.
                pages.get(keyparts[0]).addWithTiming(index, item);
            }
            for (Iterator it = pages.keySet().iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                pages.get(key).sortByOrder();
            }
        }
    }

    /**
     * 添加一个格子
     *
     * @param box 角标对象
     * @return 页序号，出错时返回-1
     */
    public final int addItem(ChannelBox box) {
        int addTo = -1;
        // 保存该角标到文件中
        MenuAction action = new MenuAction();
        try {
            action.addLocalMenu(box);
            // At least one page must be loaded; with an empty map the key "-1" finds no page, and
            // the NullPointerException is not caught here.
            MenuPage page = pages.get((getPageCount() - 1) + ""); // 最后一页
            if (page.size() == pageSize) // 该页已满
            {
                MenuPage newpage = new MenuPage();
                newpage.add(toMenuItem(box));
                // When the last page is full, a new page takes the next number; e.g. with pages 0
                // to 2 and page 2 full, the box goes to a new page 3, and 3 is returned.
                pages.put(getPageCount() + "", newpage);
                addTo = getPageCount() - 1;
            } else {
                page.add(toMenuItem(box));
                addTo = getPageCount() - 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
            ErrorReporter.logError(MenuStore.class.getName(), e, "添加一个格子发生了错误");
        }


        // The changed layout lives only in memory until saveToPreferences is called; -1 means
        // addLocalMenu threw an IOException.
        return addTo;
    }

    /**
     * 获取所有格子的pk
     */
    public final List getAllItemKeys() {
        this.loadFromPreferences(); // 读取pages对象

        // Keys are gathered page by page in HashMap key order, which does not follow page number;
        // null, not an empty list, means no page is in memory.
        if (pages.size() > 0) {
            List keys = new ArrayList();
            for (Iterator it = pages.keySet().iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                MenuPage page = pages.get(key);
                keys.addAll(page.getKeys());
            }
            return keys;
        } else {
            return null;
        }
    }

    /**
     * 更新一个格子的Logo
     *
     * @param key   Pk值
     * @param model BoxPicModel角标对象
     */
    public final boolean updateItem(String key, BoxPicModel model) {
        SharedPreferences preferences = context.getSharedPreferences("menu", Context.MODE_PRIVATE);
        Map map = preferences.getAll();
        // A stored layout and loaded pages are both required; otherwise nothing changes and false
        // is returned.
        if (map != null && map.size() > 0 && pages != null && pages.size() > 0) {
            Set keySet = map.keySet();
            for (Iterator it = keySet.iterator(); it.hasNext(); ) {
                String keyt = (String) it.next();
                String[] keyparts = keyt.split("<.>");
                // The first stored key whose pk part matches is rewritten under that same key, so
                // its page and position stay as saved.
                if (key.equals(keyparts[2])) {
                    MenuBlock item = new MenuBlock();
                    item = item.fromJson((String) map.get(keyt));
                    item.copyFrom(model);
                    preferences.edit().putString(keyt, item.toString()).commit();
                    // The stored page number picks the in-memory page, so the replacement takes
                    // effect only if memory holds the pk on that same page.
                    pages.get(keyparts[0]).replaceByKey(key, item);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 保存到SharePreferences里面 key={page}<.>{index}<.>{pk} value = 格子json
     */
    public final boolean saveToPreferences() {
        SharedPreferences preferences = context.getSharedPreferences("menu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Clearing first removes keys from earlier layouts, which would otherwise survive for
        // cells that have since moved or been removed.
        editor.clear();
        for (Iterator it = pages.keySet().iterator(); it.hasNext(); ) {
            String pageid = (String) it.next();
            MenuPage page = pages.get(pageid);
            for (int i = 0; i < page.size(); i++) {
                MenuBlock item = page.get(i);
                // Position i comes from the current list order, so a reload reproduces it; e.g.
                // the third cell of page 1 with pk p is saved as "1<.>2<.>p".
                editor.putString(pageid + "<.>" + i + "<.>" + item.getPk(), item.toString());
            }
        }

        boolean success = editor.commit();

        return success;
    }

    /**
     * 确保最终读入内存
     */
    public final boolean ensureLoaded() {

        this.loadFromPreferences(); // 读取pages对象
        // Falls back to the bundled default menu when nothing could be restored; the result of
        // loadDefaultMenu is ignored, and true is returned in every case.
        if (pages.size() <= 0) // 不存在Preferences或者Preferences被损坏，就重新读取原始数据
        {
            this.loadDefaultMenu();
        }

        return true;
    }

    /**
     * 读取所有角标信息列表
     */
    public final List loadAllMenus() {
        try {
            List channelboxList = new ArrayList();

            List keys = this.getAllItemKeys();
            // With no pages in memory the result is an empty list, while an IO or JSON failure
            // below gives null.
            if (keys == null) {
                return channelboxList;
            }
            MenuAction action = new MenuAction();
            for (Iterator it = keys.iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                // Boxes follow the order of getAllItemKeys and are read one pk at a time, so a
                // failure on any single pk drops the whole list.
                ChannelBox box = action.loadLocalSingleMenu(key);
                channelboxList.add(box);
            }
            return channelboxList;
        } catch (IOException e) {
            e.printStackTrace();
            ErrorReporter.logError(MenuStore.class.getName(), e, null);
        } catch (JSONException je) {
            je.printStackTrace();
            ErrorReporter.logError(MenuStore.class.getName(), je, null);
        }
        return null;
    }
}
