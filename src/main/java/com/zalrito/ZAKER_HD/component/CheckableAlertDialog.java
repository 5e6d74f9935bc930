/*
 * Custom alert dialog with a title, a message, an optional check row and yes/no buttons, which
 * reports user actions to a DialogCallback given at construction. onCreate inflates the layout and
 * looks up every view, so the title and message setters only work once onCreate has run. Tapping
 * the check row flips a local flag and reports it, and the dialog stays open. Yes or no reports to
 * the callback and then dismisses.
 */
package com.zalrito.ZAKER_HD.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;

public final class CheckableAlertDialog extends AlertDialog
  implements View.OnClickListener
{
  private Button noButton;
  private Button yesButton;
  private TextView titleText;
  private TextView contentText;
  private TextView checkText;
  private ImageView checkBox;
  private LinearLayout checkLayout;
  private DialogCallback listener;
  /**
   * Starts false, so the first tap on the check row sets it to true.
   */
  private boolean checked;
  /**
   * This value is applied to the check row in onCreate; its int default of 0 equals View.VISIBLE.
   */
  private int checkVisibility;

  @Override
  public final void onClick(View paramView)
  {
    int i = paramView.getId();
    switch (i)
    {
    default:
      return;
    case R.id.zaker_dialog_check_layout:
      // Example: false becomes true, the row shows dialog_true, and onCheckChanged(true) runs; a
      // second tap reverses each step.
      if (this.checked)
        this.checked = false;
      else
        this.checked = true;
      if (this.checked)
        this.checkBox.setImageResource(R.drawable.dialog_true);
      else
        this.checkBox.setImageResource(R.drawable.dialog_false);
      // The callback gets the new state after the image has already been swapped.
      if (this.listener != null)
      {
        DialogCallback localDialogCallback1 = this.listener;
        localDialogCallback1.onCheckChanged(this.checked);
      }
      break;
    // onCancel runs before dismiss; with no listener the dialog still closes.
    case R.id.zaker_dialog_no:
      if (this.listener != null)
      {
        DialogCallback localDialogCallback4 = this.listener;
        localDialogCallback4.onCancel();
      }
      dismiss();
      break;
    // onConfirm runs before dismiss, mirroring the no branch.
    case R.id.zaker_dialog_yes:
      if (this.listener != null)
      {
        DialogCallback localDialogCallback3 = this.listener;
        localDialogCallback3.onConfirm();
      }
      dismiss();
    }
  }

  @Override
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.zaker_dialog_layout);
    TextView localTextView1 = (TextView)findViewById(R.id.zaker_dialog_content_text);
    contentText = localTextView1;
    TextView localTextView2 = (TextView)findViewById(R.id.zaker_dialog_title_text);
    titleText = localTextView2;
    LinearLayout localLinearLayout = (LinearLayout)findViewById(R.id.zaker_dialog_check_layout);
    checkLayout = localLinearLayout;
    LinearLayout localLinearLayout1 = checkLayout;
    int i = checkVisibility;
    // Visibility must be applied after the lookup, because the field is null until findViewById
    // fills it.
    localLinearLayout1.setVisibility(i);
    ImageView localImageView = (ImageView)findViewById(R.id.zaker_dialog_checkBox);
    checkBox = localImageView;
    LinearLayout localLinearLayout2 = checkLayout;
    localLinearLayout2.setOnClickListener(this);
    TextView localTextView3 = (TextView)findViewById(R.id.zaker_dialog_check_text);
    checkText = localTextView3;
    Button localButton = (Button)findViewById(R.id.zaker_dialog_yes);
    yesButton = localButton;
    yesButton.setText(R.string.dialog_simple_yes);
    Button localButton1 = (Button)findViewById(R.id.zaker_dialog_no);
    noButton = localButton1;
    noButton.setText(R.string.dialog_simple_no);
    yesButton.setOnClickListener(this);
    noButton.setOnClickListener(this);
    // A touch outside cancels the dialog without going through onClick, so no DialogCallback
    // method runs for it.
    setCanceledOnTouchOutside(true);
  }

  @Override
  public final void setMessage(CharSequence paramCharSequence)
  {
    // Requires onCreate to have run first, because contentText is null until then; the same holds
    // for both setTitle overloads.
    contentText.setText(paramCharSequence);
  }

  @Override
  public final void setTitle(int paramInt)
  {
    titleText.setText(paramInt);
  }

  @Override
  public final void setTitle(CharSequence paramCharSequence)
  {
    titleText.setText(paramCharSequence);
  }

  /**
   * The listener may be null; each notification in onClick checks for this.
   */
  public CheckableAlertDialog(Context paramContext, DialogCallback paramDialogCallback)
  {
    super(paramContext);
    this.listener = paramDialogCallback;
  }
}
