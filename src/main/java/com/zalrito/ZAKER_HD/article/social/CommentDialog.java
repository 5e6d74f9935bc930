/*
 * Shows a comment panel pinned to the right edge of the screen, with a WebView showing the page at
 * listUrl, a text box, a send button and a forward checkbox. Sending, toggling forward and
 * touching the input each first check, through ensureBound, that the XINLANG account is bound. If
 * it is not, a WebViewDialog opens with this dialog as its callback, and pendingAction records
 * what to replay. When binding finishes, onFinished saves the binding and acts on pendingAction. A
 * posted comment comes back through onCommentPosted, which reloads the page.
 */
package com.zalrito.ZAKER_HD.article.social;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.ButtonDebouncer;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.menu.MenuAccreditStore;
import com.zalrito.pad.action.SnsInfoAction;
import com.zalrito.pad.support.AppParams;

public final class CommentDialog extends Dialog implements android.view.View.OnClickListener, android.view.View.OnTouchListener, WebViewCallback, CommentPostedListener {
    /**
     * Account key checked with MenuAccreditStore and looked up in the local SNS info to find the
     * binding URL.
     */
    private static final String XINLANG = "100000";
    /**
     * Target URL given to every CommentTask this dialog starts.
     */
    String replyUrl;
    String listUrl;
    private Context context;
    private View contentView;
    private int dialogWidth;
    private int dialogHeight;
    private ImageView closeButton;
    private View outsideView;
    private EditText inputEdit;
    private Button sendButton;
    private ImageView forwardCheckbox;
    private TextView forwardLabel;
    /**
     * Sent with each CommentTask; flipped by the checkbox or its label, with the checkbox image
     * kept in step.
     */
    private boolean forwardChecked;
    private WebView webView;
    // Action to resume once the account binding finishes: 2 = send, 3 = toggle forward, 4 = input touched
    private int pendingAction;
    private RelativeLayout rootLayout;
    /**
     * Screen width left beside the panel; the transparent outsideView fills it so a tap there
     * closes the dialog.
     */
    private int sideWidth;
    ProgressBar progressBar;
    String sourceId;
    int buttonPadding;
    int webPadding;
    Typeface typeface;
    int textSize;
    int topbarHeight;
    int inputHeight;
    int horizontalMargin;
    int bottomMargin;

    /**
     * Only copies the arguments and LayoutDimens sizes; views are built in onCreate, so the view
     * fields stay null until the dialog is first shown.
     */
    public CommentDialog(Context context, String replyUrl, String listUrl, String sourceId) {
        super(context, R.style.Theme_ZAKERDialog);
        this.context = context;
        this.replyUrl = replyUrl;
        this.listUrl = listUrl;
        this.sourceId = sourceId;
        topbarHeight = LayoutDimens.weiboTitleHeight;
        inputHeight = LayoutDimens.weiboEditHeight;
        horizontalMargin = LayoutDimens.weiboHorizontalMargin;
        bottomMargin = LayoutDimens.weiboVerticalMargin;
        buttonPadding = LayoutDimens.weiboButtonPadding;
        webPadding = LayoutDimens.weiboVerticalMargin;
        textSize = LayoutDimens.weiboTextSize;
        typeface = LayoutDimens.bodyTypeface;
    }

    // Shows the Sina binding dialog when the account is not bound yet; returns true in that case.
    private boolean ensureBound() {
        boolean flag = false;
        String s = XINLANG;
        if (!(new MenuAccreditStore(context)).isAccredited(XINLANG)) {
            String s1 = null;
            SnsInfoAction snsinfoaction = new SnsInfoAction();
            try {
                // Any failure loading the local SNS info is printed and leaves s1 null, which
                // takes the no-URL path below.
                s1 = snsinfoaction.loadlocalSnsInfo().getUrlByPk(s);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            (new StringBuilder()).append(s).append("  ").append(s1).toString();
            // When no URL is found for the key, no dialog opens, yet the method still returns
            // true, so the caller's action is skipped.
            if (s1 != null) {
                String s2 = AppParams.appendParamsV25Alt(s1);
                WebViewDialog webviewdialog = new WebViewDialog(context);
                webviewdialog.loadUrl(s, s2);
                // Registering this dialog routes the binding result to onFinished or onCancelled.
                webviewdialog.setCallback(this);
                Window window = webviewdialog.getWindow();
                window.setWindowAnimations(R.style.author_dialog);
                // An empty BitmapDrawable replaces the window's default background.
                window.setBackgroundDrawable(new BitmapDrawable());
                webviewdialog.show();
            }
            flag = true;
        }
        return flag;
    }

    /**
     * Text of length zero shows the comment_error toast centred (gravity 17) for the short
     * duration (0); spaces alone count as text. Otherwise the box is cleared first, and
     * CommentTask posts the text with the current forward flag, reporting back to this dialog as
     * listener.
     */
    private void sendComment() {
        String s = inputEdit.getText().toString();
        if (s == null || s.length() <= 0) {
            String s1 = context.getString(R.string.comment_error);
            Toast toast = Toast.makeText(context, s1, 0);
            toast.setGravity(17, 0, 0);
            toast.show();
            return;
        } else {
            inputEdit.setText("");
            CommentTask commenttask = new CommentTask(context, replyUrl, sourceId, s, forwardChecked);
            commenttask.setListener(this);
            commenttask.execute(new String[0]);
            return;
        }
    }

    @Override
    public final void onCommentPosted() {
        // A post that completes after the dialog was dismissed leaves the page alone, since
        // isShowing is then false.
        if (isShowing() && webView != null) {
            webView.reload();
        }
    }

    /**
     * The value from the binding dialog, when not null, is stored as both key and value of the
     * binding record. The input is then cleared, which also removes the not-bound notice onCreate
     * may have written into it as real text.
     */
    @Override
    public final void onFinished(String s) {
        if (AppParams.isDebugEnabled()) {
            (new StringBuilder()).append(s).append("  ").toString();
        }
        MenuAccreditStore menuaccreditstore = new MenuAccreditStore(context);
        if (s != null) {
            menuaccreditstore.saveAccredit(s, s);
        }
        if (inputEdit != null) {
            inputEdit.setText("");
        }
        // Replays the action stored before binding: 3 flips the forward flag and its image, while
        // 4 and any other value need nothing beyond the cleared input.
        switch (pendingAction) {
            case 2:
                sendComment();
                break;
            case 3:
                forwardChecked = !forwardChecked;
                if (forwardChecked) {
                    forwardCheckbox.setImageResource(R.drawable.comment_forward_checkbox_pressed);
                } else {
                    forwardCheckbox.setImageResource(R.drawable.comment_forward_checkbox_normal);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCancelled(String s) {
        if (AppParams.isDebugEnabled()) {
            (new StringBuilder()).append(s).append("  ").toString();
        }
    }

    @Override
    public final void onClick(View view) {
        // closeButton and the transparent side view both dismiss; every other view goes through
        // the checks below.
        if (view != closeButton && view != outsideView) {
            if (view == sendButton) {
                new ButtonDebouncer(view);
                // pendingAction must be set before ensureBound, since the binding dialog's later
                // onFinished reads it to decide what to replay.
                pendingAction = 2;
                if (!ensureBound()) {
                    sendComment();
                }
            } else if (view == forwardCheckbox || view == forwardLabel) {
                // Same order for the forward toggle: record 3 first, then flip now only if the
                // account is already bound.
                pendingAction = 3;
                if (!ensureBound()) {
                    forwardChecked = !forwardChecked;
                    if (forwardChecked) {
                        forwardCheckbox.setImageResource(R.drawable.comment_forward_checkbox_pressed);
                    } else {
                        forwardCheckbox.setImageResource(R.drawable.comment_forward_checkbox_normal);
                    }
                }
            }
        } else {
            dismiss();
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MenuAccreditStore menuaccreditstore = new MenuAccreditStore(context);
        // Read once here; it only decides whether the not-bound notice is written into the input.
        boolean flag = menuaccreditstore.isAccredited(XINLANG);
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        dialogHeight = displaymetrics.heightPixels;
        Configuration configuration = context.getResources().getConfiguration();
        // Orientation 2 is landscape: the panel takes two fifths, e.g. 1280 px wide gives 2560 / 5
        // = 512 px and 768 px beside it. Portrait (1) divides first: 800 px gives 2 * 266 = 532 px
        // and 268 px beside it. Any other value leaves dialogWidth as it was, 0 on first creation.
        if (configuration.orientation == 2) {
            dialogWidth = (2 * displaymetrics.widthPixels) / 5;
        } else if (configuration.orientation == 1) {
            dialogWidth = (2 * (displaymetrics.widthPixels / 3));
        }
        sideWidth = displaymetrics.widthPixels - dialogWidth;
        rootLayout = new RelativeLayout(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.comment_layout, null);
        contentView.setMinimumWidth(dialogWidth);
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        // Rule 11 (ALIGN_PARENT_RIGHT) pins the panel to the right edge at full screen height.
        layoutparams.addRule(11);
        rootLayout.addView(contentView, layoutparams);
        android.widget.RelativeLayout.LayoutParams layoutparams1 = (android.widget.RelativeLayout.LayoutParams)contentView.findViewById(R.id.comment_topbar).getLayoutParams();
        layoutparams1.height = topbarHeight;
        ((android.widget.RelativeLayout.LayoutParams)contentView.findViewById(R.id.comment_input_edittext).getLayoutParams()).height = inputHeight;
        ((android.widget.RelativeLayout.LayoutParams)contentView.findViewById(R.id.logo).getLayoutParams()).leftMargin = horizontalMargin;
        // The bottom bar gets the same side margins as the logo, plus the vertical margin below
        // it.
        android.widget.RelativeLayout.LayoutParams layoutparams4 = (android.widget.RelativeLayout.LayoutParams)contentView.findViewById(R.id.bottombar).getLayoutParams();
        layoutparams4.leftMargin = horizontalMargin;
        layoutparams4.rightMargin = horizontalMargin;
        layoutparams4.bottomMargin = bottomMargin;
        // Invisible view covering the side area; it shares this dialog's click handler, which
        // dismisses on it.
        outsideView = new View(context);
        outsideView.setBackgroundResource(R.color.transparent);
        outsideView.setOnClickListener(this);
        android.widget.RelativeLayout.LayoutParams layoutparams5 = new android.widget.RelativeLayout.LayoutParams(sideWidth, dialogHeight);
        // Rule 9 (ALIGN_PARENT_LEFT) places it at the left edge, sideWidth wide, beside the panel.
        layoutparams5.addRule(9);
        layoutparams5.addRule(5, contentView.getId());
        rootLayout.addView(outsideView, layoutparams5);
        setContentView(rootLayout);
        closeButton = (ImageView)contentView.findViewById(R.id.comment_close);
        android.widget.RelativeLayout.LayoutParams layoutparams6 = (android.widget.RelativeLayout.LayoutParams)closeButton.getLayoutParams();
        // The close button is a square whose side is the top bar height.
        int i = topbarHeight;
        layoutparams6.width = i;
        layoutparams6.height = i;
        inputEdit = (EditText)contentView.findViewById(R.id.comment_input_edittext);
        inputEdit.setTypeface(typeface);
        inputEdit.setOnTouchListener(this);
        // When not bound, the notice is set as text, not as a hint, so it stays as editable
        // content until something clears it.
        if (!flag) {
            inputEdit.setText(R.string.comment_hint_no_bind_sina);
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so LayoutDimens sizes apply as raw pixels; gravity
        // 17 centres the text.
        inputEdit.setTextSize(0, textSize);
        inputEdit.setGravity(17);
        inputEdit.setTextColor(Color.parseColor("#525252"));
        android.widget.RelativeLayout.LayoutParams layoutparams7 = (android.widget.RelativeLayout.LayoutParams)inputEdit.getLayoutParams();
        layoutparams7.leftMargin = horizontalMargin;
        layoutparams7.rightMargin = horizontalMargin;
        layoutparams7.topMargin = horizontalMargin;
        webView = (WebView)contentView.findViewById(R.id.comment_webview);
        // The web client shows and hides progressBar, which is looked up below before loadUrl
        // starts any page.
        webView.setWebViewClient(new CommentWebClient(this, (byte)0));
        webView.setWebChromeClient(new CommentChromeClient(this));
        webView.setPadding(webPadding, 0, webPadding, 0);
        sendButton = (Button)contentView.findViewById(R.id.comment_send_button);
        sendButton.setOnClickListener(this);
        int j = buttonPadding;
        // Vertical padding is half the horizontal, e.g. 20 px gives left 20, top 10, right 20,
        // bottom 10.
        sendButton.setPadding(j, j / 2, j, j / 2);
        sendButton.setTextSize(0, textSize);
        sendButton.setTypeface(typeface);
        forwardCheckbox = (ImageView)contentView.findViewById(R.id.comment_checkbox);
        progressBar = (ProgressBar)contentView.findViewById(R.id.comment_progress);
        webView.loadUrl(AppParams.appendParamsV25(listUrl) + "&pk=" + sourceId);
        forwardLabel = (TextView)contentView.findViewById(R.id.comment_checkbox_text);
        forwardLabel.setOnClickListener(this);
        forwardLabel.setTextSize(0, textSize);
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        forwardCheckbox.setOnClickListener(this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // On ACTION_DOWN (0) in the input, an unbound account opens binding and returning true
        // consumes the touch, so the box does not react to it; once bound, the touch passes on
        // normally.
        if (view == inputEdit && motionevent.getAction() == 0) {
            pendingAction = 4;
            if (ensureBound()) {
                return true;
            }
        }
        return false;
    }

}
