/*
 * Wraps the package name in a store-specific URI and passes it to openStoreUri; if no app handles
 * that scheme, startActivity throws ActivityNotFoundException.
 */
package com.cylenix.stores;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in a store app with an ACTION_VIEW intent.
 */
public class StoreUtils {

  public static void openGooglePlayStoreIntent(Activity activity, String packageName) {
    openStoreUri(activity, "market://details?id=" + packageName);
  }

  public static void openAmazonStoreIntent(Activity activity, String packageName) {
    openStoreUri(activity, "amzn://apps/android?p=" + packageName);
  }

  private static void openStoreUri(Activity activity, String storeUri) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri));
    activity.startActivity(intent);
  }

}
