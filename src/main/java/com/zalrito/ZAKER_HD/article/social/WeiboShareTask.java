/*
 * Posts content, an image path and an extra value to a microblog service in the background,
 * choosing the service from the platform id, and reports the outcome with toasts. onPreExecute
 * shows the posting message, doInBackground calls releaseWeibo, and onPostExecute shows success or
 * failure. Failures are logged to ErrorReporter under "transmit".
 */
package com.zalrito.ZAKER_HD.article.social;

import android.content.Context;
import android.os.AsyncTask;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.ToastUtil;
import com.zalrito.pad.action.WeiboAction;
import com.zalrito.pad.model.ShareResult;

import java.io.UnsupportedEncodingException;

public final class WeiboShareTask extends AsyncTask {
    private final String statsKey;
    private final String sinaId;
    private final String tencentId;
    private Context context;
    private String content;
    private String imagePath;
    private String extra;
    private String platform;

    /**
     * Arguments in order: platform id, text, image path, and the extra value passed to the
     * WeiboAction call.
     */
    public WeiboShareTask(Context context1, String s, String s1, String s2, String s3) {
        statsKey = "transmit";
        sinaId = "100000";
        tencentId = "100003";
        context = null;
        content = null;
        imagePath = null;
        extra = null;
        platform = null;
        context = context1;
        platform = s;
        content = s1;
        imagePath = s2;
        extra = s3;
    }

    // Posts to Tencent for "100003", otherwise to Sina.
    private ShareResult releaseWeibo() {
        WeiboAction weiboaction = new WeiboAction();
        ShareResult shareresult = null;
        try {
            // Ids other than "100000" and "100003" also go to releaseWeiboToXinlang. A null
            // platform throws inside the try, is caught by the general handler and ends as a null
            // result.
            shareresult = platform.equals("100000") ? weiboaction.releaseWeiboToXinlang(content, imagePath, extra)
                    : platform.equals("100003") ? weiboaction.releaseWeiboToTengxun(content, imagePath, extra)
                    : weiboaction.releaseWeiboToXinlang(content, imagePath, extra);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            unsupportedencodingexception.printStackTrace();
            ErrorReporter.logError("transmit", unsupportedencodingexception, "");
        } catch (Exception exception) {
            exception.printStackTrace();
            ErrorReporter.logError("transmit", exception, "");
        }
        // Null whenever an exception was caught; onPostExecute then shows no result toast.
        return shareresult;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return releaseWeibo();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ShareResult shareresult = (ShareResult)obj;
        super.onPostExecute(shareresult);
        // A null result adds no toast after the posting message; a result that is not normal shows
        // send_fail and logs the result's message with no exception.
        if (shareresult != null) {
            if (shareresult.isNormal()) {
                ToastUtil.showToast(context, R.string.send_success);
            } else {
                ToastUtil.showToast(context, R.string.send_fail);
                ErrorReporter.logError("transmit", null, shareresult.getMsg());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        ToastUtil.showToast(context, R.string.posting_new_weibo);
    }

}
