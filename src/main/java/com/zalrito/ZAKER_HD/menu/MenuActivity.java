/*
 * Shows channel blocks in a paged grid and lets the user open, delete, add and drag-reorder them.
 * Block sizes are measured once per orientation by computeLayout and cached in the "menupageinfo"
 * preferences. On later starts and rotations, loadMetrics reads the cached sizes and updateMetrics
 * turns them into grid margins. Page data lives in MenuStore's static pages, and the view tree is
 * kept in step with it. A page view is tagged "<page>item" and a block "<index>.<page>", and after
 * a block changes slot the code calls setPosition with its new index and page. A drag starts in
 * onLongClick, moves in onTouchMove and ends in onTouchUp; all three share dragView, selectedItem,
 * dragPage and dragPosition.
 */
package com.zalrito.ZAKER_HD.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.background.ScreenInfo;
import com.zalrito.pad.action.MenuAction;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.support.AppParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses react to the four callbacks; this class calls them after menu load, page-count
 * changes, deletions and block taps.
 */
public abstract class MenuActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, TouchListener {

    //打开频道回调
    public abstract void openBox(ChannelBox box, View view);

    //菜单数据加载完成回调
    public abstract void onMenuLoaded();

    //删除栏目后页面变化回调
    public abstract void onPageCountChanged();

    //栏目被删除回调
    public abstract void onItemUpdated(String posts);

    /**
     * Pixel gap between neighbouring blocks and rows. Every width, height, margin and hit-test
     * formula adds it, so changing it moves both the layout and where a drag lands.
     */
    public static int gap = 7;
    /**
     * Paddings and side margins per orientation feed computeLayout's size formulas; the top
     * paddings also become gridPaddingTop.
     */
    public static int landscapeTopPadding = 50;
    public static int landscapeBottomPadding = 50;
    public static int portraitTopPadding = 50;
    public static int portraitBottomPadding = 50;
    public static int landscapeSideMargin = 50;
    public static int portraitSideMargin = 40;
    /**
     * Extra downward shift added to every computed gridTopMargin.
     */
    public static int gridTopOffset = 40;
    /**
     * Shared by all instances. It is set false after initPager and onResume, and true in onPause
     * and onDestroy.
     */
    static boolean paused = true;
    /**
     * Keys for the cached sizes; the _l entries are landscape and the _p entries portrait.
     */
    private final String keyHeaderHeight = "headerHeight";
    private final String keyItemWidthLandscape = "itemWidth_l";
    private final String keyItemWidthPortrait = "itemWidth_p";
    private final String keyItemHeightLandscape = "itemHeight_l";
    private final String keyItemHeightPortrait = "itemHeight_p";
    private final String keyPaddingHeightPortrait = "paddingHeight_p";
    private final String keyPaddingHeightLandscape = "paddingHeight_l";
    // 本地存储的栏目数据
    MenuStore menuStore = null;
    // 栏目图标左边距
    public int gridLeftMargin = 40;
    // 栏目图标距右边的距离 是右边界的距离
    int gridRightMargin = 0;
    /**
     * Y coordinate of the top edge of the first block row. onTouchMove subtracts it before turning
     * a touch into a row, and addChannel adds it when placing a new block.
     */
    int gridTopMargin = 10;
    // 栏目块高度，需要动态计算（横竖屏不同）
    int itemHeight = -1;
    // 栏目块宽度（横竖屏不同）
    int itemWidth = -1;
    // 栏目总数
    int menuCount = 8;
    /**
     * Blocks per row. It is overwritten from the second entry of R.array.menu_num in both
     * computeLayout and updateMetrics.
     */
    int columnCount = 4;
    /**
     * Top padding for the current orientation, taken from the landscape or portrait static.
     */
    int gridPaddingTop = 0;
    /**
     * Window width from display metrics. It limits how far the dragged copy can move and defines
     * the right-hand page-switch edge.
     */
    int screenWidth = 0;
    // 拖动时触屏区域：拖动时在此范围触屏切换页面
    private int edgeWidth = 85;
    // 拖动过程中页面切换延时：切换页面2s后才可以再切
    private long pageSwitchDelay = 2000L;
    // 用来标识每一个Item的Key后缀
    private final int itemTagId = R.id.itemtag;
    /**
     * Appended to a page index to build that page's view tag, for example page 2 gives "2item".
     */
    private final String itemKeySuffix = "item";
    // 表头和表尾的高度和
    int totalPaddingHeight = -1;
    TextView titleView = null;
    // 以下几个变量是用来为表头和表尾的距离赋值的值,有适配不同屏幕的相关功能
    int headerHeight = 0;
    /**
     * Copied from LayoutDimens in onCreate and applied to the header, footer and icons in
     * setChromeVisibility.
     */
    int footerHeight, footerPaddingBottom, iconRightMargin, iconHeight, iconWidth, logoHeight, logoWidth, logoLineHeight;
    /**
     * Measured height of the footer view. It is part of the padding that computeLayout subtracts
     * from the screen height.
     */
    int footerViewHeight = 0;
    private RootLayout rootLayout = null;
    SharedPreferences prefs = null;
    private WindowManager windowManager = null;
    private List itemList = new ArrayList<>();
    /**
     * Pager with swipe toggling and a touch listener. Its child pages are found by tag, and
     * findViewWithTag yields null for a page that is not currently built.
     */
    ViewPager2 pager;
    Runnable reloadTask = new MenuReloadTask(this);
    Runnable refreshTask = new MenuRefreshTask(this);
    /**
     * Time of the last accepted tap. onClick ignores any tap that comes less than clickInterval
     * (650 ms) after it.
     */
    private long lastClickTime = 0L;
    private static final Long clickInterval = 650L;
    // 用来存放正被拖动的项目
    ImageView dragView = null;
    // 存放Item项目信息
    GridItem selectedItem = null;
    // 拖动开始时的页面，位置
    private int dragPage = 0;
    /**
     * Index the dragged block occupies right now. onTouchMove updates it after each move, and
     * onTouchUp resets it to 0.
     */
    private int dragPosition = 0;
    /**
     * Posted 650 ms after every tap, once swiping has been disabled.
     */
    Runnable showGridTask = new MenuShowGridTask(this);
    /**
     * True until the first move of a drag has recorded the finger's offset inside the floating
     * copy.
     */
    boolean firstTouch = true;
    /**
     * Time of the last edge page flip during a drag. Flips are spaced by at least pageSwitchDelay.
     */
    private long lastPageSwitchTime = 0L;
    /**
     * Finger position relative to the copy's top-left corner. It keeps the copy from jumping under
     * the finger.
     */
    int touchOffsetX = 0;
    int touchOffsetY = 0;
    MenuPagerAdapter pagerAdapter;
    ViewPager.OnPageChangeListener pageChangeListener = new MenuPageChangeListener(this);
    Runnable pageRefreshTask = new MenuPageRefreshTask(this);
    Context context;

    @Override
    public void onClick(View view) {
        // A tap that lands while a drag copy exists is ignored, with no debounce and no swipe
        // change.
        if (dragView != null) {
            return;
        }
        // The x of the block's GridPosition is its slot index on the page.
        int position = ((GridItem) view).getPosition().x;
        long currentTime = System.currentTimeMillis();
        // Debounce: if taps come at 1000 ms, 1500 ms and 1700 ms, the first and the third are
        // handled (1500 − 1000 = 500 is below 650, 1700 − 1000 = 700 is not).
        if (currentTime - lastClickTime >= clickInterval) {
            lastClickTime = currentTime;
            // Close buttons visible means edit mode, so the tap deletes the block instead of
            // opening it.
            if (GridItem.showCloseButton) {
                // 编辑模式下删除栏目
                int currentPage = pager.getCurrentItem();
                RelativeLayout pageLayout = (RelativeLayout) pager.findViewWithTag(currentPage + itemKeySuffix);
                MenuBlock item = MenuStore.getPage(currentPage).get(position);
                // Only user-type blocks can be deleted; tapping any other block in edit mode does
                // nothing.
                if (item != null && item.isUserType()) {
                    onItemUpdated(item.getPk());
                    // When the page holds a single block, only the store is changed and the
                    // adapter rebuilds the pages; no slide animation runs.
                    if (pageLayout.getChildCount() == 1) {
                        MenuStore.removeItem(currentPage, position);
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        RelativeLayout clickedLayout = (RelativeLayout) view;
                        int selectedIndex = position + 1;
                        RelativeLayout.LayoutParams selectedParams = (RelativeLayout.LayoutParams) clickedLayout.getLayoutParams();
                        // Params of the page's last slot, read before the shift. The block pulled
                        // in from the next page is placed there.
                        RelativeLayout.LayoutParams lastItemParams = (RelativeLayout.LayoutParams) findGridItem(pageLayout, pageLayout.getChildCount() - 1).getLayoutParams();
                        int i = selectedIndex;
                        // Each later block takes the layout params of the slot before it, and its
                        // index drops by one. The animation starts at its old offset: a block
                        // moving from left margin 450 to left margin 150 starts shifted +300 and
                        // slides to 0.
                        while (i < pageLayout.getChildCount()) {
                            GridItem currentItem = (GridItem) findGridItem(pageLayout, i);
                            RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams) currentItem.getLayoutParams();
                            currentItem.setPosition(i - 1, currentPage);
                            TranslateAnimation slideAnimation = new TranslateAnimation((float) (currentParams.leftMargin - selectedParams.leftMargin), (float) 0, (float) (currentParams.topMargin - selectedParams.topMargin), (float) 0);
                            slideAnimation.setDuration(500L);
                            // A block still mid-slide from an earlier move has that animation
                            // cancelled and ended first, so the new one starts from a settled
                            // state.
                            if (currentItem.getAnimation() != null) {
                                currentItem.getAnimation().cancel();
                                currentItem.clearAnimation();
                                currentItem.onAnimationEnd();
                            }
                            currentItem.setLayoutParams(selectedParams);
                            currentItem.startAnimation(slideAnimation);
                            i++;
                            // This block's old params become the target for the next block in the
                            // chain.
                            selectedParams = currentParams;
                        }
                        pageLayout.removeView(clickedLayout);
                        boolean atLastPage = false;
                        int pageCount = MenuStore.getPageCount();
                        // Computed before removeItem, because removing a block can change the page
                        // count.
                        if (pageCount - 1 == currentPage) {
                            atLastPage = true;
                        }
                        MenuStore.removeItem(currentPage, position);
                        // After the removal, the code reads the page's last entry and shows it in
                        // the freed last slot. It slides in from one screen width to the right and
                        // from the page's top edge.
                        if (!atLastPage) {
                            // 从下一页补入一个栏目
                            MenuPage slots = MenuStore.getPage(currentPage);
                            MenuBlock itemToAdd = slots.get(MenuStore.getPage(currentPage).size() - 1);
                            GridItem newItem = (GridItem) LayoutInflater.from(this).inflate(R.layout.griditem, null);
                            newItem.setItem(itemToAdd);
                            newItem.setCloseVisible(GridItem.showCloseButton);
                            pageLayout.addView(newItem, lastItemParams);
                            newItem.setPosition(pageLayout.getChildCount() - 1, currentPage);
                            newItem.setOnClickListener(this);
                            newItem.setOnLongClickListener(this);
                            RelativeLayout.LayoutParams sourceParams = (RelativeLayout.LayoutParams) findGridItem(pageLayout, pageLayout.getChildCount() - 1).getLayoutParams();
                            TranslateAnimation itemAnimation = new TranslateAnimation((float) (sourceParams.leftMargin + this.screenWidth), (float) 0, (float) (-sourceParams.topMargin), (float) 0);
                            itemAnimation.setDuration(500L);
                            // MenuPageSwitchCallback receives the new block and page index as it
                            // animates.
                            newItem.setAnimationListener(new MenuPageSwitchCallback(this, newItem, currentPage));
                            newItem.startAnimation(itemAnimation);
                            pager.getCurrentItem();
                            onPageCountChanged();
                        }
                    }
                }
            } else {
                // Outside edit mode, the tap loads the channel by the block's key and passes it to
                // openBox. A failure is printed and reported, not thrown.
                try {
                    MenuBlock block = ((GridItem) view).getItem();
                    openBox(new MenuAction().loadLocalSingleMenu(block.getPk()), view);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.logError(MenuActivity.class.toString(), e, "点击进入文章列表出错");
                }
            }
        }

        // After every tap that is not ignored as a drag, pager swiping is turned off and
        // showGridTask runs 650 ms later.
        pager.setSwipeEnabled(false);
        pager.postDelayed(showGridTask, 650L);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Cached sizes for the new orientation must be loaded before updateMetrics, because the
        // margins are computed from itemWidth, itemHeight and totalPaddingHeight.
        loadMetrics();
        updateMetrics();
        setChromeVisibility(0);
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.menu);
        logoLineHeight = LayoutDimens.menuLogoLineHeight;
        logoWidth = LayoutDimens.menuLogoWidth;
        logoHeight = LayoutDimens.menuLogoHeight;
        iconWidth = LayoutDimens.menuIconWidth;
        iconHeight = LayoutDimens.menuIconHeight;
        iconRightMargin = LayoutDimens.menuIconRightMargin;
        footerPaddingBottom = LayoutDimens.menuFooterPaddingBottom;
        footerHeight = LayoutDimens.menuFooterHeight;
        // "window" is the WINDOW_SERVICE name.
        this.windowManager = (WindowManager) getSystemService("window");
        this.pager = (ViewPager2) findViewById(R.id.pager);
        this.rootLayout = (RootLayout) findViewById(R.id.root);
        this.context = this;
        this.pager.setFadingEdgeLength(0);
        this.pager.setTouchListener(this);
        this.pager.setOnPageChangeListener(this.pageChangeListener);
        // 4 is View.INVISIBLE. Header and footer stay hidden until initPager or a rotation shows
        // them with 0 (VISIBLE).
        setChromeVisibility(4);
        // Mode 0 is MODE_PRIVATE.
        this.prefs = getSharedPreferences("menupageinfo", 0);
        loadMetrics();
        // itemWidth is −1 when no size has been cached for this orientation. In that case nothing
        // is built now: reloadTask is posted for one second later and a short toast is shown
        // (duration 0 is LENGTH_SHORT).
        if (this.itemWidth != -1) {
            updateMetrics();
            initPager();
        } else {
            this.pager.postDelayed(this.reloadTask, 1000L);
            Toast.makeText(this.context, "正在加载数据...", 0).show();
        }
    }

    // 拖动过程中系统会监听
    @Override
    public final void onTouchMove(float x, float y) {
        if (this.dragView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.dragView.getLayoutParams();
            // On the first move of a drag, the offset between the finger and the copy's corner is
            // stored, so the copy keeps its grip point instead of snapping its corner to the
            // finger.
            if (this.firstTouch) {
                this.touchOffsetX = ((int) x) - params.leftMargin;
                this.touchOffsetY = ((int) y) - params.topMargin;
                this.firstTouch = false;
            }
            // Only the horizontal position is clamped. For example, with screenWidth 1280 and a
            // 300 px wide copy, destX 1100 becomes 980 and −20 becomes 0; the vertical position
            // follows the finger freely.
            int destX = (int) (x - (float) touchOffsetX);
            if (destX > this.screenWidth - params.width) {
                params.leftMargin = this.screenWidth - params.width;
            } else if (destX < 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = destX;
            }
            params.topMargin = (int) (y - ((float) this.touchOffsetY));
            this.dragView.setLayoutParams(params);
            long currentTime = System.currentTimeMillis();
            // A finger within edgeWidth (85 px) of the left edge turns back one page. This happens
            // only if the pager is not on page 0 and more than 2000 ms have passed since the last
            // flip.
            if (x < ((float) this.edgeWidth) && pager.getCurrentItem() > 0 && currentTime - this.lastPageSwitchTime > this.pageSwitchDelay) {
                this.pager.setCurrentItem(this.pager.getCurrentItem() - 1);
                this.lastPageSwitchTime = System.currentTimeMillis();
            } else if (x > ((float) (this.screenWidth - this.edgeWidth)) && this.pager.getCurrentItem() < this.pagerAdapter.getCount() && currentTime - this.lastPageSwitchTime > this.pageSwitchDelay) {
                this.pager.setCurrentItem(this.pager.getCurrentItem() + 1);
                this.lastPageSwitchTime = System.currentTimeMillis();
            } else {
                int currentPage = this.pager.getCurrentItem();
                ImageView dragView = this.dragView;
                RelativeLayout targetLayout = (RelativeLayout) this.pager.findViewWithTag(currentPage + itemKeySuffix);
                // Touches above the first row are skipped so they do not turn into a negative row.
                if (targetLayout != null && !(y - ((float) this.gridTopMargin) < 0.0f)) {
                    // Slot under the finger. With gridLeftMargin 40, itemWidth 280, gap 7, x = 700
                    // gives column (700 − 40) / 287 = 2. With gridTopMargin 200, itemHeight 250, y
                    // = 500 gives row 300 / 257 = 1. With 4 columns, the index is 1 × 4 + 2 = 6.
                    GridItem targetItem = (GridItem) findGridItem(targetLayout,
                            (int) ((x - ((float) this.gridLeftMargin)) / ((float) (this.itemWidth + gap)))
                                    + (int) ((y - ((float) this.gridTopMargin)) / ((float) (this.itemHeight + gap))) * this.columnCount);
                    // A move only happens when the hovered block differs from the dragged block's
                    // current index, or when the pager is on a different page from where the
                    // dragged block now sits.
                    if (targetItem != null && (this.dragPosition != targetItem.getPosition().x || this.dragPage != this.pager.getCurrentItem())) {
                        int targetPosition = targetItem.getPosition().x;
                        RelativeLayout.LayoutParams targetParams = (RelativeLayout.LayoutParams) targetItem.getLayoutParams();
                        moveItemBetweenPages(this.dragPage, this.dragPosition, this.pager.getCurrentItem(), targetPosition, targetParams);
                        // The dragged block now sits at the hovered slot on the current page, so
                        // later moves are measured from there.
                        this.dragPage = this.pager.getCurrentItem();
                        this.dragPosition = targetPosition;
                    }
                }
            }
        }
    }

    public final void setCurrentPage(int page) {
        this.pager.setCurrentItem(page);
    }

    // 根据页面标签和序号查找栏目块
    private static View findGridItem(RelativeLayout pageLayout, int index) {
        int itemIndex = pageLayout.getTag().toString().indexOf("item");
        int pageIndex = Integer.parseInt(pageLayout.getTag().toString().substring(0, itemIndex));
        return (GridItem) pageLayout.findViewWithTag(index + "." + pageIndex);
    }

    // 把栏目块移到给定位置并播放位移动画，返回它原来的布局参数
    private static RelativeLayout.LayoutParams shiftItem(RelativeLayout.LayoutParams layoutParams, int position, int index, GridItem gridItem) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridItem.getLayoutParams();
        gridItem.setPosition(index, position);
        TranslateAnimation slideAnimation = new TranslateAnimation((float) (params.leftMargin - layoutParams.leftMargin), (float) 0, (float) (params.topMargin - layoutParams.topMargin), (float) 0);
        slideAnimation.setDuration(500L);
        gridItem.setLayoutParams(layoutParams);
        if (gridItem.getAnimation() != null) {
            gridItem.getAnimation().cancel();
        }
        gridItem.startAnimation(slideAnimation);
        return params;

    }

    /**
     * Keeps the block being dragged as selectedItem and hides it, so only the floating copy is
     * visible while dragging.
     */
    private void selectView(View view) {
        selectedItem = (GridItem) view;
        if (selectedItem != null) {
            selectedItem.hide();
        }
    }

    // 首次测量界面后计算横竖屏下的栏目块尺寸并保存
    static void computeLayout(MenuActivity activity) {
        int[] basicInfo = activity.getResources().getIntArray(R.array.menu_num);
        activity.menuCount = basicInfo[0];
        activity.columnCount = basicInfo[1];
        activity.headerHeight = activity.findViewById(R.id.menuheader).getHeight();
        activity.footerViewHeight = activity.findViewById(R.id.menufooter).getHeight();
        activity.prefs.edit().putInt("headerHeight", activity.headerHeight).commit();
        int pagerWidth = activity.pager.getWidth();
        int rowCount = activity.menuCount / activity.columnCount;
        rowCount = (activity.menuCount % activity.columnCount != 0 ? 1 : 0) + rowCount;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        activity.screenWidth = screenWidth;
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (activity.getResources().getConfiguration().orientation == 2) {
            int paddingHeight = activity.headerHeight + activity.footerViewHeight + ScreenInfo.statusBarHeight + landscapeTopPadding + landscapeBottomPadding;
            activity.totalPaddingHeight = paddingHeight;
            activity.gridPaddingTop = landscapeTopPadding;
            int width = (pagerWidth - landscapeSideMargin * 2 - ((activity.columnCount - 1) * gap + gap)) / activity.columnCount;
            int height = (screenHeight - paddingHeight - ((rowCount - 1) * gap + gap)) / rowCount;
            activity.itemWidth = width;
            activity.itemHeight = height;
            activity.prefs.edit().putInt("itemWidth_l", width).commit();
            activity.prefs.edit().putInt("itemHeight_l", height).commit();
            activity.prefs.edit().putInt("paddingHeight_l", paddingHeight).commit();
            // 同时算出竖屏时的值
            int otherPaddingHeight = activity.headerHeight + activity.footerViewHeight + ScreenInfo.statusBarHeight + portraitTopPadding + portraitBottomPadding;
            int otherWidth = (screenHeight + 48 - portraitSideMargin * 2 - ((rowCount - 1) * gap + gap)) / rowCount;
            int otherHeight = (screenWidth - otherPaddingHeight - 48 - ((activity.columnCount - 1) * gap + gap)) / activity.columnCount;
            activity.prefs.edit().putInt("itemWidth_p", otherWidth).commit();
            activity.prefs.edit().putInt("itemHeight_p", otherHeight).commit();
            activity.prefs.edit().putInt("paddingHeight_p", otherPaddingHeight).commit();
        } else {
            int paddingHeight = activity.headerHeight + activity.footerViewHeight + ScreenInfo.statusBarHeight + portraitTopPadding + portraitBottomPadding;
            activity.totalPaddingHeight = paddingHeight;
            activity.gridPaddingTop = portraitTopPadding;
            int width = (pagerWidth - portraitSideMargin * 2 - ((activity.columnCount - 1) * gap + gap)) / activity.columnCount;
            int height = (screenHeight - paddingHeight - ((rowCount - 1) * gap + gap)) / rowCount;
            activity.itemWidth = width;
            activity.itemHeight = height;
            activity.prefs.edit().putInt("itemWidth_p", width).commit();
            activity.prefs.edit().putInt("itemHeight_p", height).commit();
            activity.prefs.edit().putInt("paddingHeight_p", paddingHeight).commit();
            // 同时算出横屏时的值
            int otherPaddingHeight = activity.headerHeight + activity.footerViewHeight + ScreenInfo.statusBarHeight + landscapeTopPadding + landscapeBottomPadding;
            int otherWidth = (screenHeight + 48 - landscapeSideMargin * 2 - ((rowCount - 1) * gap + gap)) / rowCount;
            int otherHeight = (screenWidth - 48 - otherPaddingHeight - ((activity.columnCount - 1) * gap + gap)) / activity.columnCount;
            activity.prefs.edit().putInt("itemWidth_l", otherWidth).commit();
            activity.prefs.edit().putInt("itemHeight_l", otherHeight).commit();
            activity.prefs.edit().putInt("paddingHeight_l", otherPaddingHeight).commit();
        }
        // Centres one row. Its width is (itemWidth + gap) × (columns − 1) + itemWidth. With screen
        // 1280 and itemWidth 288 that is 295 × 3 + 288 = 1173, so the left margin is (1280 − 1173)
        // / 2 = 53.
        activity.gridLeftMargin = (screenWidth - ((activity.itemWidth + gap) * (activity.columnCount - 1) + activity.itemWidth)) / 2;
        activity.gridRightMargin = activity.gridLeftMargin;
        int contentHeight = screenHeight - activity.totalPaddingHeight;
        int rowHeight = activity.itemHeight + gap;
        // Reduced by one so the formula counts the gaps between rows, not the rows.
        rowCount--;
        activity.gridTopMargin = (contentHeight - (rowCount * rowHeight + activity.itemHeight)) / 2 + activity.headerHeight + activity.gridPaddingTop + gridTopOffset;
        if (AppParams.isDebugEnabled()) {
            new StringBuilder(String.valueOf(activity.itemWidth)).append("  ").append(activity.itemHeight).append("  ").append(activity.headerHeight).append("  ").append(activity.totalPaddingHeight).append("  ").append(activity.gridPaddingTop).toString();
        }
    }

    /**
     * Does nothing if the mode is unchanged. The flag is static and shared by all blocks, and
     * blocks built later read it when they are created. Only the current and neighbouring pages
     * are updated directly, since other pages are not built and come back null.
     */
    private void setEditMode(boolean editMode) {
        if (GridItem.showCloseButton != editMode) {
            GridItem.showCloseButton = editMode;
            int curPage = this.pager.getCurrentItem();
            for (int i = curPage - 1; i <= curPage + 1; i++) {
                RelativeLayout page = (RelativeLayout) this.pager.findViewWithTag(i + this.itemKeySuffix);
                if (page != null) {
                    int childCount = page.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        GridItem curItem = (GridItem) page.getChildAt(j);
                        if (curItem != null) {
                            curItem.setCloseVisible(GridItem.showCloseButton);
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the dragged block in MenuStore and rearranges the on-screen blocks to match. Each of
     * the three branches (same page, later page, earlier page) returns true, and so does the path
     * where the last-slot block is missing.
     */
    private boolean moveItemBetweenPages(int fromPage, int fromIndex, int toPage, int toIndex, RelativeLayout.LayoutParams position) {
        PageLayout pageLayout = (PageLayout) this.pager.findViewWithTag(toPage + this.itemKeySuffix);
        if (fromPage == toPage) {
            // The chain of shifted slots starts with the dragged block's own slot.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) this.selectedItem.getLayoutParams();
            System.currentTimeMillis();
            // 将同一页中的一个item移动到另一个位置，其他item依次补位
            MenuStore.moveItem(fromPage, fromIndex, toPage, toIndex);
            // Forward example, slot 1 to slot 3: block 2 takes slot 1's params and block 3 takes
            // slot 2's. MenuItemLayouter then gets the target index and the hovered block's
            // params.
            if (fromIndex < toIndex) {
                // 从前向后移动 - 拖动项在前面，目标位置在后面
                for (int i = fromIndex + 1; i < toIndex + 1; i++) {
                    System.currentTimeMillis();
                    GridItem targetItem = (GridItem) findGridItem(pageLayout, i);
                    System.currentTimeMillis();
                    if (targetItem != null) {
                        layoutParams1 = shiftItem(layoutParams1, toPage, i - 1, targetItem);
                    }
                }
                new MenuItemLayouter(this, toIndex, pageLayout, position);
            } else {
                // Backward move: walks from fromIndex down to toIndex, moving each found block one
                // slot later along the chain.
                for (int i1 = fromIndex; i1 > toIndex - 1; i1--) {
                    // 从后向前移动 - 目标位置在前面，拖动项在后面
                    GridItem targetItem = (GridItem) findGridItem(pageLayout, i1);
                    if (targetItem != null) {
                        layoutParams1 = shiftItem(layoutParams1, toPage, i1 + 1, targetItem);
                    }
                }
                new MenuItemLayouter(this, toIndex, pageLayout, position);
            }
            System.currentTimeMillis();
        } else if (fromPage < toPage) {
            // 从前一页拖动到后面的页面
            int curPage = this.pager.getCurrentItem();
            // Drop on a later page. Blocks 1 to toIndex on the target page each move one slot
            // earlier, starting from slot 0's params, which frees the target slot for the dragged
            // block.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ((RelativeLayout) findGridItem(pageLayout, 0)).getLayoutParams();
            int i2 = 1;
            while (i2 <= toIndex) {
                GridItem targetItem = (GridItem) findGridItem(pageLayout, i2);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) targetItem.getLayoutParams();
                targetItem.setPosition(i2 - 1, curPage);
                TranslateAnimation slideAnim = new TranslateAnimation((float) (params2.leftMargin - layoutParams2.leftMargin), (float) 0, (float) (params2.topMargin - layoutParams2.topMargin), (float) 0);
                slideAnim.setDuration(500L);
                targetItem.setLayoutParams(layoutParams2);
                if (targetItem.getAnimation() != null) {
                    targetItem.getAnimation().cancel();
                    targetItem.onAnimationEnd();
                }
                targetItem.startAnimation(slideAnim);
                i2++;
                layoutParams2 = params2;
            }

            // 把本页第一个栏目移出到前一页
            GridItem gridItem = (GridItem) findGridItem(pageLayout, 0);
            gridItem.setPosition(-1, -1);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) gridItem.getLayoutParams();
            SlideAnimation slideAnimation = new SlideAnimation(-(position.leftMargin + 1000), 1000 - layoutParams1.topMargin);
            slideAnimation.setDuration(500L);
            gridItem.startAnimation(slideAnimation);
            gridItem.postDelayed(new GridItemRemover(this, pageLayout, gridItem), 520L);
            // A fresh block carrying the dragged data is placed in the target slot. The original
            // block on the old page is shown again, and the new one becomes the hidden selection
            // for the rest of the drag.
            GridItem newItem = (GridItem) LayoutInflater.from(this).inflate(R.layout.griditem, null);
            newItem.setItem(this.selectedItem.getItem());
            newItem.setCloseVisible(GridItem.showCloseButton);
            pageLayout.addView(newItem, position);
            newItem.setPosition(toIndex, toPage);
            newItem.setOnClickListener(this);
            newItem.setOnLongClickListener(this);
            showView(this.selectedItem);
            selectView(newItem);
            MenuStore.moveItem(fromPage, fromIndex, toPage, toIndex);
            // The previous page is rebound from the store so its views match the updated data.
            refreshPage(toPage - 1);
            return true;
        } else {
            // 从后一页拖动到前面的页面
            int curPage = this.pager.getCurrentItem();
            // Drop on an earlier page. This needs a block in the page's last slot (menuCount − 1);
            // without one, nothing changes on screen or in the store.
            RelativeLayout lastLayout = (RelativeLayout) findGridItem(pageLayout, this.menuCount - 1);
            if (lastLayout != null) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) lastLayout.getLayoutParams();
                // Blocks from menuCount − 2 down to toIndex each move one slot later, and the last
                // block slides off and is removed after 520 ms.
                int i3 = this.menuCount - 2;
                while (i3 >= toIndex) {
                    GridItem targetItem = (GridItem) findGridItem(pageLayout, i3);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) targetItem.getLayoutParams();
                    targetItem.setPosition(i3 + 1, curPage);
                    TranslateAnimation animation = new TranslateAnimation((float) (layoutParams1.leftMargin - layoutParams2.leftMargin), (float) 0, (float) (layoutParams1.topMargin - layoutParams2.topMargin), (float) 0);
                    animation.setDuration(500L);
                    targetItem.setLayoutParams(layoutParams2);
                    if (targetItem.getAnimation() != null) {
                        targetItem.getAnimation().cancel();
                        targetItem.onAnimationEnd();
                    }
                    targetItem.startAnimation(animation);
                    i3--;
                    layoutParams2 = layoutParams1;
                }

                // 把本页最后一个栏目移出到后一页
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) findGridItem(pageLayout, pageLayout.getChildCount() - 1).getLayoutParams();
                SlideAnimation anim = new SlideAnimation(layoutParams3.topMargin + 1000, -(layoutParams3.leftMargin + 1000));
                anim.setDuration(500L);
                lastLayout.startAnimation(anim);
                lastLayout.postDelayed(new PageLayoutRemover(this, pageLayout, lastLayout), 520L);
                GridItem newItem = (GridItem) LayoutInflater.from(this).inflate(R.layout.griditem, null);
                newItem.setItem(this.selectedItem.getItem());
                newItem.setCloseVisible(GridItem.showCloseButton);
                pageLayout.addView(newItem, position);
                newItem.setPosition(toIndex, toPage);
                newItem.setOnClickListener(this);
                newItem.setOnLongClickListener(this);
                showView(this.selectedItem);
                selectView(newItem);
                MenuStore.moveItem(fromPage, fromIndex, toPage, toIndex);
                // The following page is rebound so it shows the data that moved onto it.
                refreshPage(toPage + 1);
                return true;
            }
        }
        return true;
    }

    /**
     * Makes a hidden block visible again; a null view is skipped.
     */
    private static void showView(View view) {
        GridItem item = (GridItem) view;
        if (item != null) {
            item.show();
        }
    }

    /**
     * Visibility 0 shows and 4 hides the header and footer. The setting and id icons are placed 15
     * px outside the current grid margins, so the gridLeftMargin and gridRightMargin in effect
     * when this is called decide where they sit.
     */
    private void setChromeVisibility(int visibility) {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.menuheader);
        relativeLayout.setVisibility(visibility);

        ((LinearLayout) findViewById(R.id.menulogoline)).getLayoutParams().height = this.logoLineHeight;

        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) ((ImageView) findViewById(R.id.menulogo)).getLayoutParams();
        logoParams.width = this.logoWidth;
        logoParams.height = this.logoHeight;
        logoParams.setMargins(this.gridLeftMargin, 0, 0, 0);

        relativeLayout = (RelativeLayout) findViewById(R.id.menufooter);
        RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        relativeLayout.setVisibility(visibility);
        relativeLayout.setPadding(0, 0, 0, this.footerPaddingBottom);
        footerParams.height = this.footerHeight;
        // 查询取底部 ID 的按键组件
        RelativeLayout.LayoutParams idParams = (RelativeLayout.LayoutParams) ((ImageView) findViewById(R.id.menuId)).getLayoutParams();
        idParams.width = this.iconWidth;
        idParams.height = this.iconHeight;
        idParams.setMargins(0, 0, this.gridRightMargin - 15, 0);

        RelativeLayout.LayoutParams settingParams = (RelativeLayout.LayoutParams) ((ImageView) findViewById(R.id.menuSetting)).getLayoutParams();
        settingParams.width = this.iconWidth;
        settingParams.height = this.iconHeight;
        settingParams.setMargins(this.gridLeftMargin - 15, 0, 0, 0);

        RelativeLayout.LayoutParams refreshParams = (RelativeLayout.LayoutParams) ((ImageView) findViewById(R.id.menuRefresh)).getLayoutParams();
        refreshParams.width = this.iconWidth;
        refreshParams.height = this.iconHeight;
        refreshParams.setMargins(0, 0, this.iconRightMargin, 0);

        RelativeLayout.LayoutParams clearCacheParams = (RelativeLayout.LayoutParams) ((ImageView) findViewById(R.id.menuClearCache)).getLayoutParams();
        clearCacheParams.width = this.iconWidth;
        clearCacheParams.height = this.iconHeight;
        clearCacheParams.setMargins(0, 0, this.iconRightMargin, 0);
    }

    /**
     * Writes the store's data into a built page's existing blocks by index, without moving them or
     * changing their positions. A page that is not built is skipped.
     */
    private void bindPageItems(int currentPage) {
        PageLayout pageLayout = (PageLayout) this.pager.findViewWithTag(currentPage + this.itemKeySuffix);
        if (pageLayout != null) {
            MenuPage menuPage = MenuStore.getPage(currentPage);
            for (int i = 0; i < pageLayout.getChildCount(); i++) {
                View gridItem = findGridItem(pageLayout, i);
                if (gridItem != null) {
                    ((GridItem) gridItem).setItem(menuPage.get(i));
                }
            }
        }
    }

    /**
     * Inflated with no parent; the caller sets layout params and adds it to a page.
     */
    static GridItem inflateGridItem(MenuActivity activity) {
        return (GridItem) LayoutInflater.from(activity).inflate(R.layout.griditem, null);
    }

    // 根据分辨率计算栏目边距
    private void updateMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 屏幕宽度
        int screenWidth = displayMetrics.widthPixels;
        // 屏幕高度
        int screenHeight = displayMetrics.heightPixels;
        this.screenWidth = screenWidth;
        int[] basicInfo = getResources().getIntArray(R.array.menu_num);

        // 栏目的总数
        this.menuCount = basicInfo[0];
        // 每行展示的栏目数
        this.columnCount = basicInfo[1];
        int contentHeight = screenHeight - this.totalPaddingHeight;
        // 行数
        int rowCount = (this.menuCount / this.columnCount) + (this.menuCount % this.columnCount != 0 ? 1 : 0);
        // 左边距 = （屏幕宽度 - 一行栏目块所占宽度）/ 2
        this.gridLeftMargin = (this.screenWidth - ((this.itemWidth + gap) * (this.columnCount - 1) + this.itemWidth)) / 2;
        this.gridTopMargin = (contentHeight - ((rowCount - 1) * (this.itemHeight + gap) + this.itemHeight)) / 2 + this.headerHeight + this.gridPaddingTop + gridTopOffset;
        // 右方距离设置为和左方距离一样
        this.gridRightMargin = this.gridLeftMargin;
        if (AppParams.isDebugEnabled()) {
            new StringBuilder(String.valueOf(this.itemWidth)).append("  ").append(this.itemHeight).append("  ").append(this.headerHeight).append("  ").append(this.totalPaddingHeight).append("  ").append(this.gridPaddingTop).toString();
        }
    }

    // 按横竖屏读取保存的尺寸
    private void loadMetrics() {
        if (getResources().getConfiguration().orientation == 2) {
            this.itemWidth = this.prefs.getInt("itemWidth_l", -1);
            this.itemHeight = this.prefs.getInt("itemHeight_l", -1);
            this.headerHeight = this.prefs.getInt("headerHeight", -1);
            this.totalPaddingHeight = this.prefs.getInt("paddingHeight_l", -1);
            this.gridPaddingTop = landscapeTopPadding;
        } else {
            this.itemWidth = this.prefs.getInt("itemWidth_p", -1);
            this.itemHeight = this.prefs.getInt("itemHeight_p", -1);
            this.totalPaddingHeight = this.prefs.getInt("paddingHeight_p", -1);
            this.headerHeight = this.prefs.getInt("headerHeight", -1);
            this.gridPaddingTop = portraitTopPadding;
        }
        if (AppParams.isDebugEnabled()) {
            new StringBuilder(String.valueOf(this.itemWidth)).append("  ").append(this.itemHeight).append("  ").append(this.headerHeight).append("  ").append(this.totalPaddingHeight).append("  ").append(this.gridPaddingTop).toString();
        }
    }

    /**
     * Uses menuCount as the store's size, so computeLayout or updateMetrics must have run first.
     * It restores the page stored under "page" and loads images for that page and its two
     * neighbours; a neighbour that does not exist is not found and is skipped. It then clears
     * paused and calls onMenuLoaded.
     */
    final void initPager() {
        this.menuStore = new MenuStore(this, this.menuCount);
        this.menuStore.ensureLoaded();
        setChromeVisibility(0);
        this.pagerAdapter = new MenuPagerAdapter(this);
        int currentPage = this.prefs.getInt("page", 0);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setCurrentItem(currentPage);
        reloadPageItems(this.pager.getCurrentItem());
        reloadPageItems(this.pager.getCurrentItem() - 1);
        reloadPageItems(this.pager.getCurrentItem() + 1);
        paused = false;
        onMenuLoaded();
    }

    public final int getCurrentPage() {
        return this.pager.getCurrentItem();
    }

    /**
     * 添加频道，若在当前页则直接加入栏目块
     * @param box
     * @return
     */
    public final boolean addChannel(ChannelBox box) {
        // addItem returns the page that received the channel.
        int page = this.menuStore.addItem(box);
        int currentPage = this.pager.getCurrentItem();
        String message = "添加了 频道:" + page + " " + currentPage + " " + box.getTitle();
        if (page == currentPage) {
            RelativeLayout pageLayout = (RelativeLayout) this.pager.findViewWithTag(page + this.itemKeySuffix);
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            // The new entry is read at index childCount, the first slot with no view yet.
            MenuBlock block = MenuStore.getPage(page).get(pageLayout.getChildCount());
            GridItem item = (GridItem) inflater.inflate(R.layout.griditem, null);
            item.setOnClickListener(this);
            item.setOnLongClickListener(this);
            item.setLayoutParams(new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.getLayoutParams();
            // Grid cell of the next free slot. With 5 blocks and 4 columns, row = 1 and column =
            // 1, so the left margin is gridLeftMargin + (itemWidth + gap) and the top is
            // gridTopMargin + (itemHeight + gap).
            int row = pageLayout.getChildCount() / this.columnCount;
            int column = pageLayout.getChildCount() % this.columnCount;
            params.setMargins(this.gridLeftMargin + (this.itemWidth + gap) * column, this.gridTopMargin + (this.itemHeight + gap) * row, 0, 0);
            pageLayout.addView(item, params);
            item.setItem(block);
            String itemMessage = "添加了一个频道:" + block.getTitle() + " " + row + " " + column;
            item.setCloseVisible(GridItem.showCloseButton);
            item.setPosition(pageLayout.getChildCount() - 1, currentPage);
        } else {
            // When the channel lands on another page, the pages are rebuilt (an already built page
            // would not show it) and the pager is set to index getCount().
            this.pagerAdapter.notifyDataSetChanged();
            this.pager.setCurrentItem(this.pagerAdapter.getCount());
            String pageMessage = "多添加了一页   刷新当前页" + this.pager.getCurrentItem();
        }
        return true;
    }

    @Override
    public final void onTouchDown() {
        // Each touch-down toggles edit mode. When edit mode is switched off this way, the store's
        // order is saved to preferences.
        setEditMode(GridItem.showCloseButton ? false : true);
        if (!GridItem.showCloseButton) {
            this.menuStore.saveToPreferences();
        }
    }

    // 拖动结束事件
    @Override
    public final void onTouchUp() {
        // Ends a drag: the floating copy is removed and the original block is shown again. Root
        // touch handling is turned off, pager swiping is turned back on, and the first-move and
        // position state are reset for the next drag.
        if (this.dragView != null) {
            this.rootLayout.removeView(this.dragView);
        }
        showView(this.selectedItem);
        this.dragView = null;
        this.rootLayout.setTouchEnabled(false);
        this.pager.setSwipeEnabled(true);
        this.firstTouch = true;
        this.dragPosition = 0;
    }

    /**
     * Rebinds data on the current and neighbouring pages, but reloads images only on the current
     * page.
     */
    public final void refreshCurrentPages() {
        int currentPage = this.pager.getCurrentItem();
        bindPageItems(currentPage);
        bindPageItems(currentPage - 1);
        bindPageItems(currentPage + 1);
        reloadPageItems(currentPage);
    }

    public final int getPageCount() {
        return this.pagerAdapter.getCount();
    }

    /**
     * 删除指定频道对应的栏目并刷新受影响的页面
     * @param posts
     * @return
     */
    public final boolean updateItem(String posts) {
        // Returns false when no block matches posts. Otherwise it removes the block and returns
        // true after calling onItemUpdated.
        boolean showClose = false;
        int[] xy = MenuStore.findItemPosition(posts);
        if (xy != null) {
            int page = xy[0];
            int index = xy[1];
            int pageCount = MenuStore.getPageCount();
            MenuStore.removeItem(page, index);
            // A changed page count rebuilds every page. Otherwise only built pages that can shift
            // are refreshed: a removal on the current page affects it and the next page, one on
            // the next page affects only that page, and one on an earlier page pulls blocks across
            // the previous, current and next pages.
            if (pageCount != MenuStore.getPageCount()) {
                this.pagerAdapter.notifyDataSetChanged();
            } else {
                int currentPage = this.pager.getCurrentItem();
                if (page == currentPage) {
                    refreshPage(currentPage);
                    refreshPage(currentPage + 1);
                } else if (page == currentPage + 1) {
                    refreshPage(currentPage + 1);
                } else if (page < currentPage) {
                    refreshPage(currentPage);
                    refreshPage(currentPage - 1);
                    refreshPage(currentPage + 1);
                }
            }
            onItemUpdated(posts);
            showClose = true;
        }
        return showClose;
    }

    /**
     * 根据每页的状况进行重新获取图片
     * @param pageIndex
     */
    public final void reloadPageItems(int pageIndex) {
        // Asks every block of a built page to load its image; a page that is not built is skipped.
        PageLayout pageLayout = (PageLayout) this.pager.findViewWithTag(pageIndex + this.itemKeySuffix);
        if (pageLayout != null) {
            for (int i = 0; i < pageLayout.getChildCount(); i++) {
                View gridItem = findGridItem(pageLayout, i);
                if (gridItem != null) {
                    ((GridItem) gridItem).loadImage();
                }
            }
        }
    }

    /**
     * 根据页面数据关联刷新数据
     * @param position
     */
    public final void refreshPage(int position) {
        // Rebinds each block of a built page to its store entry and slot, and refreshes its close
        // button. Views past the store page's size are removed.
        RelativeLayout pageLayout = (RelativeLayout) this.pager.findViewWithTag(position + this.itemKeySuffix);
        MenuPage page = MenuStore.getPage(position);
        if (pageLayout != null && page != null) {
            int i = 0;
            while (i < pageLayout.getChildCount()) {
                if (i < page.size()) {
                    MenuBlock item = page.get(i);
                    GridItem gridItem = (GridItem) findGridItem(pageLayout, i);
                    if (gridItem != null) {
                        gridItem.setPosition(i, position);
                        gridItem.setItem(item);
                        gridItem.setCloseVisible(GridItem.showCloseButton);
                    }
                } else {
                    pageLayout.removeViewAt(i);
                }
                i++;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 saves the current menu order once the started activity returns.
        if (requestCode == 1 && this.menuStore != null) {
            this.menuStore.saveToPreferences();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The image loader is shared and static, so stopping it here affects every block.
        if (GridItem.imageLoader != null) {
            GridItem.imageLoader.stop();
        }
        paused = true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK. In edit mode, Back leaves edit mode and consumes the key; any other
        // key, or Back outside edit mode, returns false.
        if (keyCode != 4 || !GridItem.showCloseButton) {
            return false;
        }
        setEditMode(false);
        return true;
    }

    @Override
    public boolean onLongClick(View view) {
        // A second long press during a drag is not consumed.
        if (this.dragView != null) {
            return false;
        }
        int position = ((GridItem) view).getPosition().x;
        // A long press always enters edit mode and lets the root layout receive touches.
        setEditMode(true);
        this.rootLayout.setTouchEnabled(true);
        if (this.dragView != null) {
            this.rootLayout.removeView(this.dragView);
        }
        GridItem gridItem = (GridItem) view;
        this.dragView = new ImageView(this);
        // The floating copy is an ImageView whose background is a bitmap snapshot of the block.
        this.dragView.setBackgroundDrawable(new BitmapDrawable(gridItem.captureBitmap()));
        GridPosition position2 = ((GridItem) view).getPosition();
        // The block's GridPosition is stored both as the copy's plain tag and under itemTagId.
        this.dragView.setTag(position2);
        this.dragView.setTag(this.itemTagId, position2);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The copy starts with the same size and margins as the block, so it appears exactly on
        // top of it before the first move.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
        this.rootLayout.addView(this.dragView, params2);
        this.pager.setSwipeEnabled(false);
        // Records where the drag starts and hides the original block.
        this.dragPage = this.pager.getCurrentItem();
        this.dragPosition = ((GridItem) view).getPosition().x;
        selectView(view);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Image loading is stopped while the screen is not in front.
        if (GridItem.imageLoader != null) {
            GridItem.imageLoader.stop();
        }
        paused = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads images for the current page and its neighbours; pages that are not built are
        // skipped.
        reloadPageItems(this.pager.getCurrentItem());
        reloadPageItems(this.pager.getCurrentItem() - 1);
        reloadPageItems(this.pager.getCurrentItem() + 1);
        paused = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
