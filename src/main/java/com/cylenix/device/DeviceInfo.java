/*
 * Answers questions about the device from Android system state: the maker from Build, installed
 * apps and telephony from the package manager, and screen size from the window manager's display
 * metrics. Each nested class groups one kind of question, and none keeps state, so every call
 * reads the system afresh. The package-name constants are also used by ShareUtils to address those
 * apps.
 */
package com.cylenix.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Facts about the device: its maker, some installed apps, its screen size and whether it is a
 * phone.
 */
public class DeviceInfo {

  public static enum Manufacturer {
    AMAZON, OTHER;
  }

  /**
   * Reads Build.MANUFACTURER, ignoring case: "Amazon" gives AMAZON, any other maker gives OTHER.
   */
  public static Manufacturer getDeviceManufacturer(Context context) {
    // The constant comes first, so a null MANUFACTURER gives OTHER instead of an exception.
    if ("amazon".equalsIgnoreCase(Build.MANUFACTURER)) {
      return Manufacturer.AMAZON;
    } else {
      return Manufacturer.OTHER;
    }
  }

  public static class Applications {

    public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";

    public static final String TWITTER_PACKAGE_NAME = "com.twitter.android";

    public static boolean isFacebookInstalled(Context context) {
      return isPackageInstalled(context, FACEBOOK_PACKAGE_NAME);
    }

    public static boolean isTwitterInstalled(Context context) {
      return isPackageInstalled(context, TWITTER_PACKAGE_NAME);
    }

    /**
     * True when the package manager knows the package.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
      try {
        // Flags 0 asks for no extra details; the only thing that matters is whether the lookup
        // throws.
        context.getPackageManager().getPackageInfo(packageName, 0);
        return true;
      } catch (NameNotFoundException e) {
        return false;
      }
    }
  }

  public static class PhysicalScreenDimens {

    /**
     * The screen diagonal in inches, from the default display's pixels and its physical dots per
     * inch on each axis. For example 1080x1920 px at 401 dpi gives about 5.5.
     */
    public static double getDiagonalInches(WindowManager windowManager) {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(displayMetrics);

      // Dividing by the x and y dpi separately handles pixels that are not square, and the cast
      // keeps the division in floating point. Tracing 1080x1920 at 401 dpi: 2.69 and 4.79 inches,
      // and sqrt(7.24 + 22.94) is about 5.49.
      double widthInches = displayMetrics.widthPixels / (double) displayMetrics.xdpi;
      double heightInches = displayMetrics.heightPixels / (double) displayMetrics.ydpi;

      return Math.sqrt(widthInches * widthInches + heightInches * heightInches);
    }
  }

  public static class TelephonyUtils {

    /**
     * True when the device declares the telephony feature, which tells a phone from a tablet
     * without calling capability.
     */
    public static boolean existsTelephonyService(Context context) {
      return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
  }

}
