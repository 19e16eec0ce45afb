/*
 * The Facebook and Twitter classes both call one private builder, passing their package name from
 * DeviceInfo.Applications.
 */
package com.cylenix.sharing;

import android.app.Activity;
import android.content.Intent;

import com.cylenix.device.DeviceInfo;

/**
 * Shares a text through a given app: a text/plain ACTION_SEND intent addressed to that app's
 * package. Check first that the app is installed (DeviceInfo.Applications), since the intent
 * cannot be handled otherwise.
 */
public class ShareUtils {

  public static class Facebook {

    public static void shareOnAndroidApp(Activity activity, String subject, String message) {
      shareWithPackage(activity, DeviceInfo.Applications.FACEBOOK_PACKAGE_NAME, subject, message);
    }
  }

  public static class Twitter {

    public static void shareOnAndroidApp(Activity activity, String subject, String message) {
      shareWithPackage(activity, DeviceInfo.Applications.TWITTER_PACKAGE_NAME, subject, message);
    }
  }

  private static void shareWithPackage(Activity activity, String packageName, String subject, String message) {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
    // setPackage limits the intent to that one app, so no chooser appears; if the app is missing,
    // startActivity throws ActivityNotFoundException to the caller.
    shareIntent.setPackage(packageName);
    activity.startActivity(shareIntent);
  }

}
