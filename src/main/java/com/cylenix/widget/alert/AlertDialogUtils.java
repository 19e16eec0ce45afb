/*
 * Two overloads of createSimpleAlert wrap AlertDialog.Builder: one hosts an arbitrary view, the
 * other a title, a message and a positive button.
 */
package com.cylenix.widget.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds plain AlertDialogs. The dialogs are created, not shown: callers call show().
 */
public class AlertDialogUtils {

  /**
   * A dialog whose whole content is the given view, with no title or buttons.
   */
  public static AlertDialog createSimpleAlert(Context context, View contentView) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setView(contentView);
    // The builder's defaults are kept, so pressing back still cancels the dialog.
    return builder.create();
  }

  /**
   * A dialog with a title, a message and one button. The button always closes the dialog; the
   * listener, which may be null, runs on the click as well.
   */
  public static AlertDialog createSimpleAlert(Context context, String title, String message,
      String buttonText, DialogInterface.OnClickListener onButtonClickListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    // The positive slot is used, so the button sits where the platform places confirming actions.
    builder.setPositiveButton(buttonText, onButtonClickListener);
    return builder.create();
  }

}
