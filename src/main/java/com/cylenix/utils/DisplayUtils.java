/*
 * Reads the current screen orientation and the default display's size in pixels, and derives sizes
 * as seen in portrait. The orientation-independent getters swap width and height whenever the
 * configuration is not portrait. They report dimensions as if the device were held upright.
 */
package com.cylenix.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;

public class DisplayUtils {

  public static enum OrientationVb {
    PORTRAIT, LANDSCAPE, UNDEFINED;
  }

  public static OrientationVb getScreenOrientation(Activity activity) {
    // Besides portrait and landscape, the configuration can report an undefined or the deprecated
    // square value; both map to UNDEFINED.
    int orientation = activity.getResources().getConfiguration().orientation;
    OrientationVb result = null;


    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      result = OrientationVb.PORTRAIT;
    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      result = OrientationVb.LANDSCAPE;
    } else {
      Log.w(DisplayUtils.class.getSimpleName(), "Found UNDEFINED OrientationVb");
      result = OrientationVb.UNDEFINED;
    }

    return result;

  }

  public static int getDisplayPxWidth(Activity activity) {
    Display display = activity.getWindowManager().getDefaultDisplay();
    Point size = new Point();
    // getSize fills the point with the area available to the app, which can exclude system
    // decorations, so it may be smaller than the physical screen.
    display.getSize(size);
    return size.x;
  }


  public static int getDisplayPxWidthOrientationIndipendent(Activity activity) {
    OrientationVb screenOrientation = getScreenOrientation(activity);

    int displayPxWidth;

    // Anything other than PORTRAIT, including UNDEFINED, is treated as landscape and takes the
    // height; a 1920x1080 landscape display yields 1080.
    if (OrientationVb.PORTRAIT.equals(screenOrientation)) {
      displayPxWidth = getDisplayPxWidth(activity);
    } else {
      displayPxWidth = getDisplayPxHeight(activity);
    }
    
    return displayPxWidth;
  }


  public static int getDisplayPxHeight(Activity activity) {
    Display display = activity.getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size.y;
  }

  public static int getDisplayPxHeightOrientationIndipendent(Activity activity) {
    OrientationVb screenOrientation = getScreenOrientation(activity);

    int displayPxHeight;
    // Mirrors the width getter: on a 1920x1080 landscape display the width 1920 is returned as the
    // portrait height.
    if (OrientationVb.PORTRAIT.equals(screenOrientation)) {
      displayPxHeight = getDisplayPxHeight(activity);
    } else {
      displayPxHeight = getDisplayPxWidth(activity);
    }

    return displayPxHeight;
  }

}
