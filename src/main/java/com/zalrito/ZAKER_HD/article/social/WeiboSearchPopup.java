/*
 * Pops up a search box above an anchor view, with a list of earlier searches. showAbove places the
 * popup and starts LoadRecordTask, which fills searchResult and posts to the SearchHistoryHandler
 * built in the constructor; that handler copies the records into records and history and binds
 * historyAdapter. Pressing search hands the text to the SearchCallback, saves it on a new thread
 * with SaveRecordTask, hides the keyboard and dismisses. The bottom bar clears the shown history
 * and starts ClearRecordTask, and tapping a row copies that record into the input.
 */
package com.zalrito.ZAKER_HD.article.social;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.ButtonDebouncer;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.background.ToastUtil;
import com.zalrito.ZAKER_HD.component.SpanView;
import com.zalrito.pad.model.SearchModel;
import com.zalrito.pad.model.SearchResult;
import com.zalrito.pad.support.AppParams;

import java.util.ArrayList;
import java.util.List;

public final class WeiboSearchPopup extends PopupWindow
    implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{

    Context context;
    private View contentView;
    private ImageView closeButton;
    private EditText searchInput;
    private ImageView searchButton;
    private LinearLayout bottomBar;
    ListView historyList;
    private SpanView spanView;
    Handler handler;
    int width;
    int height;
    private SearchCallback listener;
    /**
     * Row maps for historyAdapter, one per record under key "name"; filled by the handler, emptied
     * by the bottom bar.
     */
    ArrayList history;
    SimpleAdapter historyAdapter;
    /**
     * Set by LoadRecordTask and read by the handler.
     */
    SearchResult searchResult;
    /**
     * Records backing the list; read by onItemClick, replaced by the handler, and changed or
     * replaced by SaveRecordTask on its own thread.
     */
    List records;
    float textSize;
    int topbarHeight;
    int searchLayoutHeight;
    int inputHeight;

    /**
     * The popup is searchLayoutHeight plus searchPopupExtraHeight tall, while the inner search
     * layout keeps searchLayoutHeight. The handler is created here, so it uses the constructing
     * thread's looper.
     */
    public WeiboSearchPopup(Context context1)
    {
        super(context1);
        context = null;
        contentView = null;
        closeButton = null;
        searchInput = null;
        searchButton = null;
        bottomBar = null;
        historyList = null;
        spanView = null;
        handler = null;
        width = 0;
        height = 0;
        listener = null;
        history = new ArrayList();
        historyAdapter = null;
        searchResult = null;
        records = null;
        context = context1;
        width = LayoutDimens.searchPopupWidth;
        height = LayoutDimens.searchLayoutHeight;
        height = height + LayoutDimens.searchPopupExtraHeight;
        textSize = LayoutDimens.searchTextSize;
        topbarHeight = LayoutDimens.searchTopbarHeight;
        searchLayoutHeight = LayoutDimens.searchLayoutHeight;
        inputHeight = LayoutDimens.searchInputHeight;
        contentView = LayoutInflater.from(context).inflate(R.layout.weibo_search_layout, null);
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        // Focusable lets the search input take keyboard input, and outside touches are reported to
        // the popup.
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.share_popuwindow);
        setBackgroundDrawable(new BitmapDrawable());
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)contentView.findViewById(R.id.search_layout).getLayoutParams();
        layoutparams.width = width;
        layoutparams.height = searchLayoutHeight;
        contentView.findViewById(R.id.weibo_search_topbar).getLayoutParams().height = topbarHeight;
        ((TextView)contentView.findViewById(R.id.weibo_search_title)).setTextSize(0, textSize);
        ((TextView)contentView.findViewById(R.id.textView1)).setTextSize(0, textSize);
        closeButton = (ImageView)contentView.findViewById(R.id.weibo_search_close);
        RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams)closeButton.getLayoutParams();
        // The close button is a square sized to the top bar height.
        int i = topbarHeight;
        layoutparams1.width = i;
        layoutparams1.height = i;
        ((RelativeLayout.LayoutParams)contentView.findViewById(R.id.weibo_search_input).getLayoutParams()).height = inputHeight;
        searchInput = (EditText)contentView.findViewById(R.id.weibo_search_input_edit);
        searchInput.setTextSize(0, textSize);
        searchInput.setPadding(5, 0, topbarHeight, 0);
        searchButton = (ImageView)contentView.findViewById(R.id.weibo_search_searchbutton);
        historyList = (ListView)contentView.findViewById(R.id.weibo_search_history_listview);
        bottomBar = (LinearLayout)contentView.findViewById(R.id.weibo_search_bottombar);
        spanView = (SpanView)contentView.findViewById(R.id.search_spanView);
        closeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        historyList.setOnItemClickListener(this);
        handler = new SearchHistoryHandler(this);
    }

    /**
     * Toast shown when search is pressed with no text.
     */
    private void showSearchHint()
    {
        ToastUtil.showToast(context, R.string.search_hint);
    }

    // Shows the popup centered above the given view and loads the saved search history.
    public final void showAbove(View view)
    {
        int ai[] = new int[2];
        view.getLocationOnScreen(ai);
        int i = getWidth();
        int j = getHeight();
        // x centres the popup on the anchor and shifts it 10 px right: an anchor at x 100, 60 wide
        // (centre 130), and a 400 px popup give 130 - 200 + 10 = -60. y puts the popup's bottom at
        // the anchor's top, e.g. top 900 and height 300 give 600.
        int k = (ai[0] + view.getWidth() / 2) - i / 2 + 10;
        int l = ai[1] - j;
        // i1 is the anchor centre measured from the popup's left edge (190 in the example), so the
        // offset given to SpanView, 400 - 190 = 210, is the distance from that centre to the
        // popup's right edge.
        int i1 = (ai[0] + view.getWidth() / 2) - k;
        spanView.setTriangleOffset(i - i1);
        if (AppParams.isDebugEnabled())
        {
            (new StringBuilder()).append("  show  x is:").append(k).append("    y is:").append(l).toString();
        }
        // Gravity 51 is TOP|LEFT, so k and l are screen coordinates; history loading starts once
        // the popup is shown.
        showAtLocation(view, 51, k, l);
        (new LoadRecordTask(this)).execute();
    }

    public final void setSearchListener(SearchCallback searchcallback)
    {
        listener = searchcallback;
    }

    @Override
    public final void onClick(View view)
    {
        if (view == closeButton)
        {
            dismiss();
        } else
        if (view == bottomBar)
        {
            new ButtonDebouncer(view);
            // Clears the visible rows right away; the stored history is erased on a separate
            // thread, so the click does not wait for it.
            if (history != null)
            {
                history.clear();
            }
            if (historyAdapter != null)
            {
                historyAdapter.notifyDataSetChanged();
            }
            (new Thread(new ClearRecordTask(this))).start();
        } else
        if (view == searchButton)
        {
            new ButtonDebouncer(view);
            Editable editable = searchInput.getText();
            if (editable != null)
            {
                String s = editable.toString();
                // Any non-empty text is accepted, spaces alone included; empty text shows the hint
                // instead.
                if (s.length() > 0)
                {
                    // The listener is optional; saving, hiding the keyboard (flag 2,
                    // HIDE_NOT_ALWAYS) and dismissing happen whether or not one is set.
                    if (listener != null)
                    {
                        listener.onSearch(s);
                    }
                    (new Thread(new SaveRecordTask(this, s))).start();
                    ((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(searchInput.getWindowToken(), 2);
                    dismiss();
                } else
                {
                    showSearchHint();
                }
            } else
            {
                showSearchHint();
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The row position indexes records directly; the size check skips rows with no matching
        // record. The cursor then moves to the end of the copied text.
        if (records != null && i < records.size())
        {
            searchInput.setText(((SearchModel)records.get(i)).getMsg());
            int length = searchInput.getText().toString().length();
            searchInput.setSelection(length);
        }
    }
}
