/*
 * Builds and drives the settings popup. The constructor inflates the layout, sizes rows and icons
 * from LayoutDimens, and sets each control's first image or label from SettingsPreferences, the
 * local SNS info, MenuAccreditStore and VersionUpdater. onClick dispatches on the tapped view: it
 * persists text size, auto-refresh and keep-screen-on, starts a version check, or binds or unbinds
 * the Sina and Tencent accounts. Binding opens an authorisation page for an activity result;
 * unbinding removes the accredit entry and gives a BindResultHandler to ChannelCleaner so the
 * button can be relabelled. The context must be an Activity for the web page.
 */
package com.zalrito.ZAKER_HD.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.component.CustomToast;
import com.zalrito.ZAKER_HD.component.SpanView;
import com.zalrito.ZAKER_HD.menu.ChannelCleaner;
import com.zalrito.ZAKER_HD.menu.MenuAccreditStore;
import com.zalrito.ZAKER_HD.msg.WebBrowseActivity;
import com.zalrito.ZAKER_HD.setting.refresh.RefreshManager;
import com.zalrito.ZAKER_HD.setting.versioninfo.UpdateCallback;
import com.zalrito.ZAKER_HD.setting.versioninfo.VersionUpdater;
import com.zalrito.pad.action.SnsInfoAction;
import com.zalrito.pad.model.SnsInfoResult;
import com.zalrito.pad.model.UpdateInfoResult;
import com.zalrito.pad.support.AppParams;

public final class SettingPopupWindow extends PopupWindow implements View.OnClickListener, UpdateCallback {
    
    private Context context;
    private SettingsPreferences settings;
    
    private ImageView refreshSwitch;
    private ImageView torchSwitch;
    private ImageView arrowImage;
    /**
     * Package-private so BindResultHandler can relabel them; either may be GONE when no
     * authorisation URL is known.
     */
    Button sinaButton;
    Button tencentButton;
    private LinearLayout versionLayout;
    private ImageView versionNewImage;
    
    ImageView textSizeSmallImage;
    ImageView textSizeMiddleImage;
    ImageView textSizeLargeImage;
    
    private int popupWidth;
    SpanView spanView;
    /**
     * These sizes are copied once from LayoutDimens in the constructor, so later LayoutDimens
     * changes do not reach a popup already built.
     */
    int contentPadding;
    int titleHeight;
    float titleTextSize;
    float itemTextSize;
    int itemMargin;
    
    int textSizeIconWidth;
    int switchIconWidth;
    int switchIconWidth2;
    int enterPaddingLeft;
    int enterPaddingRight;
    int authorizedHeight;
    int versionHeight;
    int contentPaddingH;
    int contentPaddingV;
    
    /**
     * Authorisation page URLs from the local SNS info; they stay null if loading fails, which
     * hides the matching button.
     */
    private String sinaUrl = null;
    private String tencentUrl = null;
    /**
     * Account ids used as MenuAccreditStore keys, SNS info primary keys and ChannelCleaner ids,
     * and compared by BindResultHandler.
     */
    String sinaKey = "100000";
    String tencentKey = "100003";
    /**
     * Each is sent both as the activity request code and as the "code" extra of the web page
     * intent.
     */
    private final int sinaRequestCode = 100003;
    private final int tencentRequestCode = 100004;
    
    /**
     * Every id looked up below must exist in setting_layout, since each lookup result is
     * dereferenced at once.
     */
    public SettingPopupWindow(Context context) {
        super(context);
        this.context = context;
        
        this.popupWidth = (int) LayoutDimens.settingWidth;
        this.contentPadding = LayoutDimens.settingPadding;
        this.titleHeight = (int) LayoutDimens.settingItemHeight;
        this.titleTextSize = LayoutDimens.settingTitleTextSize;
        this.itemTextSize = LayoutDimens.settingItemTextSize;
        this.itemMargin = LayoutDimens.settingItemMargin;
        
        this.textSizeIconWidth = LayoutDimens.settingTextSizeIconWidth;
        this.switchIconWidth = LayoutDimens.settingSwitchIconWidth;
        this.switchIconWidth2 = LayoutDimens.settingSwitchWidth;
        this.enterPaddingLeft = LayoutDimens.settingEnterPaddingLeft;
        this.enterPaddingRight = LayoutDimens.settingEnterPaddingRight;
        this.authorizedHeight = (int) LayoutDimens.settingAuthorizedHeight;
        this.versionHeight = (int) LayoutDimens.settingVersionHeight;
        this.contentPaddingH = LayoutDimens.settingContentPaddingH;
        this.contentPaddingV = LayoutDimens.settingContentPaddingV;
        
        // Width is fixed from LayoutDimens while height wraps the content; focusable plus
        // outside-touchable lets a tap outside close the popup.
        this.setWidth(this.popupWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        
        this.setAnimationStyle(R.style.share_popuwindow);
        // On older platform versions PopupWindow only handles outside touches and the back key
        // when a background drawable is set.
        this.setBackgroundDrawable(new BitmapDrawable());
        
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.setting_layout, null);
        this.setContentView(contentView);
        
        this.settings = SettingsPreferences.getInstance(this.context);
        // layout
        LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.setting);
        contentLayout.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        RelativeLayout titleLayout = (RelativeLayout) contentView.findViewById(R.id.setting_title_layout);
        // Heights are written into the existing layout params before the first layout pass, so no
        // explicit requestLayout is needed.
        titleLayout.getLayoutParams().height = titleHeight;
        LinearLayout centerLayout = (LinearLayout) contentView.findViewById(R.id.setting_content);
        centerLayout.setPadding(contentPaddingH, contentPaddingV, contentPaddingH, contentPaddingV);
        RelativeLayout textSizelayout = (RelativeLayout) contentView.findViewById(R.id.setting_textsize);
        textSizelayout.getLayoutParams().height = titleHeight;
        LinearLayout.LayoutParams textSizelayoutParams = (LinearLayout.LayoutParams) textSizelayout.getLayoutParams();
        textSizelayoutParams.setMargins(0, itemMargin, 0, 0);
        RelativeLayout refreshlayout = (RelativeLayout) contentView.findViewById(R.id.setting_refresh_layout);
        refreshlayout.getLayoutParams().height = titleHeight;
        LinearLayout.LayoutParams refreshlayoutParams = (LinearLayout.LayoutParams) refreshlayout.getLayoutParams();
        refreshlayoutParams.setMargins(0, itemMargin, 0, 0);
        RelativeLayout onLayout = (RelativeLayout) contentView.findViewById(R.id.setting_on);
        onLayout.getLayoutParams().height = titleHeight;
        LinearLayout.LayoutParams onLayoutParams = (LinearLayout.LayoutParams) onLayout.getLayoutParams();
        onLayoutParams.setMargins(0, itemMargin, 0, 0);
        LinearLayout authorizedLayout = (LinearLayout) contentView.findViewById(R.id.setting_authorized);
        authorizedLayout.getLayoutParams().height = authorizedHeight;
        LinearLayout.LayoutParams authorizedLayoutParams = (LinearLayout.LayoutParams) authorizedLayout.getLayoutParams();
        authorizedLayoutParams.setMargins(0, itemMargin, 0, 0);
        LinearLayout versionLayout = (LinearLayout) contentView.findViewById(R.id.setting_version_updte);
        versionLayout.getLayoutParams().height = versionHeight;
        LinearLayout.LayoutParams versionLayoutParams = (LinearLayout.LayoutParams) versionLayout.getLayoutParams();
        versionLayoutParams.setMargins(0, itemMargin, 0, 0);
        // textview
        TextView titleTextView = (TextView) contentView.findViewById(R.id.setting_title);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        TextView textSizeTitleTextView = (TextView) contentView.findViewById(R.id.setting_layout_text_size);
        textSizeTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        TextView refreshTitleTextView = (TextView) contentView.findViewById(R.id.setting_layout_refresh);
        refreshTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        TextView onTitleTextView = (TextView) contentView.findViewById(R.id.setting_layout_normally_on);
        onTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        // This id is the same view later held as sinaButton; the half margins on each side add up
        // to one itemMargin between the two buttons, e.g. 20 px gives 10 + 10.
        TextView sinaTitleTextView = (TextView) contentView.findViewById(R.id.setting_sina_authrized);
        sinaTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        LinearLayout.LayoutParams sinaLayoutParams = (LinearLayout.LayoutParams) sinaTitleTextView.getLayoutParams();
        sinaLayoutParams.setMargins(0, 0, itemMargin / 2, 0);
        TextView tengxunTitleTextView = (TextView) contentView.findViewById(R.id.setting_tenxun_authrized);
        tengxunTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        LinearLayout.LayoutParams tengxunLayoutParams = (LinearLayout.LayoutParams) tengxunTitleTextView.getLayoutParams();
        tengxunLayoutParams.setMargins(itemMargin / 2, 0, 0, 0);
        TextView versionTitleTextView = (TextView) contentView.findViewById(R.id.setting_version_update_ltitle);
        versionTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        // Add listeners
        this.textSizeSmallImage = (ImageView) contentView.findViewById(R.id.setting_textsize_small);
        this.textSizeSmallImage.setOnClickListener(this);
        this.textSizeSmallImage.getLayoutParams().width = textSizeIconWidth;
        this.textSizeMiddleImage = (ImageView) contentView.findViewById(R.id.setting_textsize_middle);
        this.textSizeMiddleImage.setOnClickListener(this);
        this.textSizeMiddleImage.getLayoutParams().width = textSizeIconWidth;
        this.textSizeLargeImage = (ImageView) contentView.findViewById(R.id.setting_textsize_large);
        this.textSizeLargeImage.setOnClickListener(this);
        this.textSizeLargeImage.getLayoutParams().width = textSizeIconWidth;
        this.refreshSwitch = (ImageView) contentView.findViewById(R.id.setting_refresh);
        this.refreshSwitch.setOnClickListener(this);
        this.refreshSwitch.getLayoutParams().width = switchIconWidth2;
        this.torchSwitch = (ImageView) contentView.findViewById(R.id.setting_noramlly_on);
        this.torchSwitch.setOnClickListener(this);
        this.torchSwitch.getLayoutParams().width = switchIconWidth2;
        this.arrowImage = (ImageView) contentView.findViewById(R.id.setting_enter);
        this.arrowImage.setOnClickListener(this);
        this.arrowImage.setPadding(this.enterPaddingLeft, 0, this.enterPaddingRight, 0);
        // Its triangle offset is set later by showAtAnchor from the anchor's position.
        this.spanView = (SpanView) contentView.findViewById(R.id.setting_spanView);
        this.sinaButton = (Button) contentView.findViewById(R.id.setting_sina_authrized);
        this.sinaButton.setOnClickListener(this);
        this.tencentButton = (Button) contentView.findViewById(R.id.setting_tenxun_authrized);
        this.tencentButton.setOnClickListener(this);
        this.versionLayout = (LinearLayout) contentView.findViewById(R.id.setting_version_updte);
        this.versionLayout.setOnClickListener(this);
        this.versionNewImage = (ImageView) contentView.findViewById(R.id.setting_version_update_new);
        // 初始化文字大小设置按钮的显示
        switch (this.settings.getTextSizeType()) {
        case DisplaySettings.TEXT_SIZE_LARGE:
            this.textSizeSmallImage.setImageResource(R.drawable.setting_textsize_small_unselected);
            this.textSizeMiddleImage.setImageResource(R.drawable.setting_textsize_middle_unselected);
            this.textSizeLargeImage.setImageResource(R.drawable.setting_textsize_big_selected);
            break;
        case DisplaySettings.TEXT_SIZE_DEFAULT:
            this.textSizeSmallImage.setImageResource(R.drawable.setting_textsize_small_unselected);
            this.textSizeMiddleImage.setImageResource(R.drawable.setting_textsize_middle_selected);
            this.textSizeLargeImage.setImageResource(R.drawable.setting_textsize_big_unselected);
            break;
        case DisplaySettings.TEXT_SIZE_SMALL:
            this.textSizeSmallImage.setImageResource(R.drawable.setting_textsize_small_selected);
            this.textSizeMiddleImage.setImageResource(R.drawable.setting_textsize_middle_unselected);
            this.textSizeLargeImage.setImageResource(R.drawable.setting_textsize_big_unselected);
            break;
        default:
            break;
        }
        // 初始化刷新设置和屏幕常亮设置
        if (this.settings.readRefreshFlag()) {
            this.refreshSwitch.setImageResource(R.drawable.setting_open);
        } else {
            this.refreshSwitch.setImageResource(R.drawable.setting_close);
        }
        if (this.settings.readTorchFlag()) {
            this.torchSwitch.setImageResource(R.drawable.setting_open);
        } else {
            this.torchSwitch.setImageResource(R.drawable.setting_close);
        }
        // SINA tencent
        SnsInfoAction sa = new SnsInfoAction();
        // Any exception here, including a null result from loadlocalSnsInfo, is logged and leaves
        // both URLs null.
        try {
            SnsInfoResult sr = sa.loadlocalSnsInfo();
            this.sinaUrl = sr.getUrlByPk(this.sinaKey);
            this.tencentUrl = sr.getUrlByPk(this.tencentKey);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.logError(this.getClass().getName(), e, "取得SnsInfo失败");
        }
        if (AppParams.isDebugEnabled()) {
            String debugStr = "";
            debugStr += this.sinaUrl + "  ";
            debugStr += this.tencentUrl + "  ";
        }
        MenuAccreditStore store = new MenuAccreditStore(this.context);
        // A missing or empty URL hides the button; otherwise the label shows the unbind text when
        // the account is accredited and the bind text when not.
        if (this.sinaUrl == null || this.sinaUrl.equals("")) {
            this.sinaButton.setVisibility(View.GONE);
        } else {
            if (store.isAccredited(this.sinaKey)) {
                this.sinaButton.setText(R.string.setting_unbind_sina);
            } else {
                this.sinaButton.setText(R.string.setting_bind_sina);
            }
        }
        // teng
        if (this.tencentUrl == null || this.tencentUrl.equals("")) {
            this.tencentButton.setVisibility(View.GONE);
        } else {
            if (store.isAccredited(this.tencentKey)) {
                this.tencentButton.setText(R.string.setting_unbind_tengxun);
            } else {
                this.tencentButton.setText(R.string.setting_bind_tengxun);
            }
        }
        // 取得版本更新信息
        VersionUpdater checker = new VersionUpdater(this.context);
        // The new-version badge shows only when VersionUpdater reports version info to display.
        boolean hasVersionInfo = checker.isShowVersionSetting();
        this.setVersionNewVisible(hasVersionInfo);
    }
    
    /**
     * Called from onClick right after the account's accredit entry is removed; it builds a
     * BindResultHandler for the channel and hands it to a ChannelCleaner, and a message with what
     * == 1 on that handler resets the button to its bind text.
     */
    private void bindAccount(String channelId) {
        BindResultHandler handler = new BindResultHandler(this, channelId);
        new ChannelCleaner(channelId, handler);
    }
    
    /**
     * Starts WebBrowseActivity for a result with type 4, the URL and the request code as extras,
     * then applies a slide transition; the context must be an Activity or the cast throws. The
     * result arrives in that Activity's onActivityResult, not in this popup.
     */
    private void openWebPage(String url, int requestCode) {
        Intent intent = new Intent(this.context, WebBrowseActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("url", url);
        intent.putExtra("code", requestCode);
        ((Activity) this.context).startActivityForResult(intent, requestCode);
        ((Activity) this.context).overridePendingTransition(R.anim.a_to_b_of_in_1, R.anim.a_to_b_of_out_1);
    }
    
    /**
     * Guarded against a missing badge view; GONE rather than INVISIBLE so the hidden badge takes
     * no space.
     */
    private void setVersionNewVisible(boolean isvisible) {
        if (this.versionNewImage != null) {
            if (isvisible) {
                this.versionNewImage.setVisibility(View.VISIBLE);
            } else {
                this.versionNewImage.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Stores the Sina key as accredited, using the key as its own value, and sets the button to
     * the unbind text. Only while no bind flag is stored yet does it mark the flag and construct a
     * ChannelCleaner with the key and no handler; later calls skip that step.
     */
    public final void unbindSina() {
        MenuAccreditStore store = new MenuAccreditStore(this.context);
        store.saveAccredit(this.sinaKey, this.sinaKey);
        this.sinaButton.setText(R.string.setting_unbind_sina);
        // set time
        DisplaySettings ds1 = new DisplaySettings();
        boolean ret = ds1.isSinaUnbound(this.context);
        if (ret) {
            ds1.markSinaBound(this.context);
            ChannelCleaner cleaner = new ChannelCleaner(this.sinaKey);
        }
    }
    
    /**
     * windowMargin first holds the popup's left offset, which is kept in margin, and is then
     * reused for the anchor's centre x. The triangle offset equals the distance from the popup's
     * right edge to that centre; e.g. width 400, margin 20 and an anchor at x 300 with width 40
     * give centre 320 and offset 400 - (320 - 20) = 100.
     */
    public final void showAtAnchor(final View anchor, int windowMargin) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int windowWidth = this.getWidth();
        int margin = windowMargin;
        windowMargin = location[0] + anchor.getWidth() / 2;
        this.spanView.setTriangleOffset(windowWidth - (windowMargin - margin));
        
        Resources resources = this.context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // With BOTTOM gravity the y value counts up from the bottom: screen height 800 and anchor
        // top 700 give 84, putting the popup's bottom edge 16 px below the anchor's top.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, margin, dm.heightPixels - location[1] - 16);
    }
    
    /**
     * UpdateCallback hook for a failed check: shows the result's message as a short toast and
     * leaves the badge as it is.
     */
    @Override
    public final void onCheckError(final UpdateInfoResult result) {
        CustomToast toast = new CustomToast(this.context);
        toast.showMessage(result.getMsg(), Toast.LENGTH_SHORT);
    }
    
    /**
     * Mirrors unbindSina for the Tencent key, flag and button.
     */
    public final void unbindTencent() {
        MenuAccreditStore store = new MenuAccreditStore(this.context);
        store.saveAccredit(this.tencentKey, this.tencentKey);
        this.tencentButton.setText(R.string.setting_unbind_tengxun);
        // set time
        DisplaySettings ds1 = new DisplaySettings();
        boolean ret = ds1.isTencentUnbound(this.context);
        if (ret) {
            ds1.markTencentBound(this.context);
            ChannelCleaner cleaner = new ChannelCleaner(this.tencentKey);
        }
    }
    
    /**
     * Hides the new-version badge before showing the result's message.
     */
    @Override
    public final void onAlreadyLatest(final UpdateInfoResult result) {
        setVersionNewVisible(false);
        CustomToast toast = new CustomToast(this.context);
        toast.showMessage(result.getMsg(), Toast.LENGTH_SHORT);
    }
    
    /**
     * Dispatches on the clicked view by identity. The arrow, account and version branches return
     * early, while the text-size, refresh and keep-screen-on checks run in sequence and at most
     * one of them matches.
     */
    @Override
    public final void onClick(View v) {
        if (v == this.arrowImage) {
            this.dismiss();
            return;
        }
        if (v == this.sinaButton) {
            MenuAccreditStore store = new MenuAccreditStore(this.context);
            // An accredited account is unbound by dropping the stored entry and starting the
            // ChannelCleaner path; an unaccredited one opens the authorisation page with the app
            // parameters appended to its URL.
            if (store.isAccredited(this.sinaKey)) {
                store.removeAccredit(this.sinaKey);
                this.bindAccount(this.sinaKey);
            } else {
                String openUrl = AppParams.appendParamsV25Alt(this.sinaUrl);
                this.openWebPage(openUrl, this.sinaRequestCode);
            }
            return;
        }
        if (v == this.tencentButton) {
            MenuAccreditStore store = new MenuAccreditStore(this.context);
            if (store.isAccredited(this.tencentKey)) {
                store.removeAccredit(this.tencentKey);
                this.bindAccount(this.tencentKey);
            } else {
                String openUrl = AppParams.appendParamsV25Alt(this.tencentUrl);
                this.openWebPage(openUrl, this.tencentRequestCode);
            }
            return;
        }
        // version
        if (v == this.versionLayout) {
            // The "updating" toast is shown before the running check, so when a check is already
            // in progress two toasts appear in a row.
            CustomToast toast = new CustomToast(this.context);
            toast.showMessage(this.context.getResources().getString(R.string.setting_version_update_updating), Toast.LENGTH_SHORT);
            VersionUpdater updater = new VersionUpdater(this.context);
            // The popup is the listener, so onCheckError and onAlreadyLatest report back to it.
            updater.setListener(this);
            if (!updater.isRunning()) {
                updater.checkUpdate();
            } else {
                CustomToast toasr = new CustomToast(this.context);
                toasr.showMessage(this.context.getString(R.string.runningcheck), Toast.LENGTH_SHORT);
            }
            return;
        }
        // textsize
        if (v == this.textSizeSmallImage || v == this.textSizeMiddleImage || v == this.textSizeLargeImage) {
            // Each case swaps the three icons and saves a string that getTextSizeType reads back;
            // "textsize_middle" is not matched there and falls to the default size.
            switch (v.getId()) {
            case R.id.setting_textsize_large:
                this.textSizeSmallImage.setImageResource(R.drawable.setting_textsize_small_unselected);
                this.textSizeMiddleImage.setImageResource(R.drawable.setting_textsize_middle_unselected);
                this.textSizeLargeImage.setImageResource(R.drawable.setting_textsize_big_selected);
                this.settings.saveTextSize("textsize_large");
                break;
            case R.id.setting_textsize_small:
                this.textSizeSmallImage.setImageResource(R.drawable.setting_textsize_small_selected);
                this.textSizeMiddleImage.setImageResource(R.drawable.setting_textsize_middle_unselected);
                this.textSizeLargeImage.setImageResource(R.drawable.setting_textsize_big_unselected);
                this.settings.saveTextSize("textsize_small");
                break;
            case R.id.setting_textsize_middle:
                this.textSizeSmallImage.setImageResource(R.drawable.setting_textsize_small_unselected);
                this.textSizeMiddleImage.setImageResource(R.drawable.setting_textsize_middle_selected);
                this.textSizeLargeImage.setImageResource(R.drawable.setting_textsize_big_unselected);
                this.settings.saveTextSize("textsize_middle");
                break;
            default:
                break;
            }
            // update text scale size.
            new DisplaySettings();
            // Recomputes LayoutDimens.textScale from the preference just saved, using the
            // application context.
            DisplaySettings.applyTextScale(this.context.getApplicationContext());
        }
        // refresh
        if (v == this.refreshSwitch) {
            // Toggles from the stored value, which reads true when unset, so the first tap on a
            // fresh install turns refresh off; RefreshManager is then told the new state.
            boolean value = !this.settings.isRefreshEnabled();
            this.settings.saveBoolean(R.string.setting_refresh_key, value);
            new RefreshManager(this.context.getApplicationContext()).schedule(value);
            if (value) {
                this.refreshSwitch.setImageResource(R.drawable.setting_open);
            } else {
                this.refreshSwitch.setImageResource(R.drawable.setting_close);
            }
        }
        // torch
        if (v == this.torchSwitch) {
            // Only the preference and icon change here; the window flag is added by
            // DisplaySettings.keepScreenOn, which sets it but never clears it.
            boolean value = !this.settings.isTorchEnabled();
            this.settings.saveBoolean(R.string.setting_screen_torch_key, value);
            if (value) {
                this.torchSwitch.setImageResource(R.drawable.setting_open);
            } else {
                this.torchSwitch.setImageResource(R.drawable.setting_close);
            }
        }
    }
}
