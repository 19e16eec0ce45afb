/*
 * Fetches the WindowManager system service from any Context, in the form
 * DeviceInfo.PhysicalScreenDimens.getDiagonalInches takes.
 */
package com.cylenix.utils;

import android.content.Context;
import android.view.WindowManager;

public class ContextUtils {

  /**
   * Asks the context for its window service. The result may be null when the context offers
   * none.
   */
  public static WindowManager getWindowManagerFromContextInstance(Context context) {
    return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

}
