/*
 * Activity shown as a dialog for writing a Weibo post about an article, optionally with a picture.
 * onCreate sizes the title, text box, submit button and picture slot from LayoutDimens, and reads
 * the "url" and "pk" extras. Tapping the picture slot opens an image picker with request code 100.
 * onActivityResult resolves the chosen image to a file path, keeps it in picPath and shows it.
 * Submitting non-empty text starts a WeiboShareTask with pk, url, text and picPath, then closes
 * the activity.
 */
package com.zalrito.ZAKER_HD.article.social;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.ButtonDebouncer;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.background.ToastUtil;
import com.zalrito.ZAKER_HD.component.ZAKERImage;

/**
 * <p>
 * 写微博对话框
 * <p>
 */
public class WriteWeiboDialog extends Activity implements View.OnClickListener {

	private ImageView closeView = null;
	private ZAKERImage photoView = null;// 选择图片
	private Button commitButton = null;
	private TextView titleView = null;
	private EditText weiboText = null;
	// 分享所需要的数据
	String url = null;
	/**
	 * Both stay null when the starting Intent lacks the "url" or "pk" extra.
	 */
	String pk = null;

	int horizontalMargin;// 模块间左右间距
	int verticalMargin;// 模块间上下间距
	float textSize;// 正文字大小
	Typeface bT;// 正文字体
	Typeface bold;// 粗体
	int width;
	int height;
	float bigTextSize;// 标题字体
	int titlePadding;// 标题内部padding
	int buttonPadding;
	int editheight;// 编辑框固定高度
	float lowTextSize;
	int picHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		horizontalMargin = LayoutDimens.weiboHorizontalMargin;// 模块间左右间距
		verticalMargin = LayoutDimens.weiboVerticalMargin;// 模块间上下间距
		textSize = LayoutDimens.weiboTextSize;// 正文字大小
		bT = LayoutDimens.bodyTypeface;// 正文字体
		bold = LayoutDimens.boldTypeface;// 粗体
		width = LayoutDimens.weiboDialogWidth;
		height = LayoutDimens.weiboTitleHeight;
		bigTextSize = LayoutDimens.weiboTitleTextSize;// 标题字体
		titlePadding = LayoutDimens.weiboTitlePadding;// 标题内部padding
		buttonPadding = LayoutDimens.weiboButtonPadding;
		editheight = LayoutDimens.weiboEditHeight;
		lowTextSize = LayoutDimens.weiboLowTextSize;
		picHeight = LayoutDimens.weiboPicSize;

		// Must come before setContentView, since requesting a window feature after content is set
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View weiboContentView = LayoutInflater.from(this).inflate(R.layout.write_weibo_dialog_layout, null);

		int dialogW = width;
		int margin = horizontalMargin;
		int vertical = verticalMargin;

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Clamps only when the preset width is wider than the screen, leaving 60 px spare. For
		// example, width 800 on a 720 px screen gives 660.
		if (dialogW > metrics.widthPixels) {
			dialogW = metrics.widthPixels - 60;
		}

		ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(dialogW, ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setContentView(weiboContentView, layoutParam);

		View container = weiboContentView.findViewById(R.id.weibo_dialog_title_layout);
		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.height = height;

		closeView = (ImageView) weiboContentView.findViewById(R.id.weibo_dialog_close);
		params = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
		// The close icon is made a square as tall as the title bar.
		params.height = params.width = height;

		titleView = (TextView) weiboContentView.findViewById(R.id.weibo_dialog_title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
		// With titlePadding 12 this gives padding of 24 left, 12 top, 0 right and 4 bottom;
		// integer division drops any remainder.
		titleView.setPadding(titlePadding * 2, titlePadding, 0, titlePadding / 3);

		View bg = weiboContentView.findViewById(R.id.weibo_dialog_title_bg);
		// With the same value of 12 this gives 12, 6, 12 and 8, since 12*2/3 is 8.
		bg.setPadding(titlePadding, titlePadding / 2, titlePadding, titlePadding * 2 / 3);

		weiboText = (EditText) weiboContentView.findViewById(R.id.weibo_dialog_edittext);
		weiboText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		ViewGroup.LayoutParams param = (LinearLayout.LayoutParams) weiboText.getLayoutParams();
		param.height = editheight;
		((LinearLayout.LayoutParams) param).leftMargin = margin;
		((LinearLayout.LayoutParams) param).rightMargin = margin;
		((LinearLayout.LayoutParams) param).bottomMargin = vertical;
		((LinearLayout.LayoutParams) param).topMargin = vertical;

		commitButton = (Button) weiboContentView.findViewById(R.id.weibo_dialog_submit);
		param = (RelativeLayout.LayoutParams) commitButton.getLayoutParams();
		((RelativeLayout.LayoutParams) param).rightMargin = margin;
		((RelativeLayout.LayoutParams) param).bottomMargin = vertical;
		((RelativeLayout.LayoutParams) param).topMargin = vertical;
		commitButton.setPadding(buttonPadding, buttonPadding / 2, buttonPadding, buttonPadding / 2);
		commitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		photoView = (ZAKERImage) weiboContentView.findViewById(R.id.weibo_select_pic);
		photoView.setOnClickListener(this);

		param = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
		((RelativeLayout.LayoutParams) param).width = ((RelativeLayout.LayoutParams) param).height = picHeight;
		((RelativeLayout.LayoutParams) param).leftMargin = margin;
		((RelativeLayout.LayoutParams) param).topMargin = vertical;
		closeView.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		titleView.setTypeface(bold);
		weiboText.setTypeface(bT);
		commitButton.setTypeface(bT);

		weiboContentView.setPadding(0, 0, 0, margin);

		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
			pk = intent.getStringExtra("pk");
		}
	}

	/**
	 * 选择的图片路径
	 */
	private String picPath = null;
	/**
	 * 选择图片的MIME类型
	 */
	public String picType = "image/*";
	

	protected void onActivityResult(int reqCode, int resultCode, Intent data) {

		super.onActivityResult(reqCode, resultCode, data);

		// 100 matches the request code used for the picker in onClick; a pick that returns no data
		// is ignored.
		if (reqCode == 100&& data != null) {// 返回图片路径

			Uri uri = data.getData();

			if (uri != null) {
				try {
					// Reads the file path from the MediaStore DATA column. If the query gives no
					// cursor or throws, the URI's own path is used instead.
					Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);

					if (cursor != null)
					{
						cursor.moveToFirst();
						picPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						cursor.close();

					} else {
						picPath = uri.getPath();

					}
				} catch (Exception m) {

					 picPath = uri.getPath();

				}

			}

			// A non-empty path shows the picture. When the text box is empty, it also fills in the
			// default share-picture text, so a post can be submitted with no typing.
			if (picPath != null && picPath.length() > 0) {
				photoView.loadImage(picPath);

				String content = weiboText.getText().toString();
				if (content == null || content.length() <= 0) {
					weiboText.setText(R.string.share_pic);
				}

			} else {
				ToastUtil.showToast(WriteWeiboDialog.this,R.string.select_unknow_image);
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weibo_dialog_close:
			finish();
			break;
		case R.id.weibo_dialog_submit:

			new ButtonDebouncer(v);

			String text = weiboText.getText().toString();
			// Empty text shows a tip instead of posting; picPath is passed as null when no picture
			// was chosen.
			if (text != null && text.length() > 0) {

				WeiboShareTask weiboShareTask = new WeiboShareTask(this, pk, url, text, picPath);
				weiboShareTask.execute(new String[0]);

				// The activity closes right after the task is started, without waiting for the
				// share result.
				finish();
			} else {

				ToastUtil.showToast(this,R.string.weibo_error_tip);

			}
			break;
		case R.id.weibo_select_pic:
			// The picker's result comes back to onActivityResult with request code 100.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			// Limits the picker to images in the external media store.
			intent.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picType);
			startActivityForResult(intent, 100);
			break;
		default:
			break;
		}
	}

}
