/*
 * Detects, on each call of checkApplicationPackageChanges, whether the package was freshly
 * installed, had its data cleared or was updated since the last call. It does so by comparing the
 * package manager's version code and last update time with values kept in a preferences file.
 * Callers build a monitor with getInstance, set the handlers they need, then call the check; a
 * handler set after a check is not run for it. Each check ends by storing the current values, so a
 * run with no change calls nothing, and the stored file is the only state shared between checks
 * and between monitors.
 */
package com.cylenix.apps.installation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * Tells a first installation (or cleared app data) and a package update apart from an ordinary
 * start, by comparing the installed package with the version code and last update time stored
 * in a preferences file at the previous check.
 */
public class InstallationAppDirStatusMonitor {

  /**
   * Runs when no version code is stored: the app has just been installed or its data cleared.
   */
  public static interface OnFirstInstallationOrPrivateDataCancellationEventHandler {
    void handle(Context context);
  }

  /**
   * Runs when the installed package differs from the stored one: a new version code or a new
   * last update time. The codes are equal when the same version was installed again.
   */
  public static interface OnApplicationPackageUpdateEventHandler {
    void handle(Context context, int previousAppVersionCode, int currentVersionCode);
  }

  /**
   * Used for the package lookup and the preferences file, and passed to the handlers.
   */
  private Context context;

  /**
   * Two monitors given the same file and keys see each other's stored values.
   */
  private String preferencesFileName;

  private String appPackageLastModifiedDatePreferenceKeyName;

  private String appLastVersionCodeInstalledPreferenceKeyName;

  private OnFirstInstallationOrPrivateDataCancellationEventHandler onFirstInstallationOrPrivateDataCancellationEventHandler;

  private OnApplicationPackageUpdateEventHandler onApplicationPackageUpdateEventHandler;

  /**
   * Private, so instances come only from getInstance, which makes a new one on every call.
   */
  private InstallationAppDirStatusMonitor(Context context, String preferencesFileName,
      String appPackageLastModifiedDatePreferenceKeyName, String appLastVersionCodeInstalledPreferenceKeyName) {
    this.context = context;
    this.preferencesFileName = preferencesFileName;
    this.appPackageLastModifiedDatePreferenceKeyName = appPackageLastModifiedDatePreferenceKeyName;
    this.appLastVersionCodeInstalledPreferenceKeyName = appLastVersionCodeInstalledPreferenceKeyName;
  }

  /**
   * Gives a monitor that keeps its state in the named preferences file under the two keys.
   */
  public static InstallationAppDirStatusMonitor getInstance(Context context, String preferencesFileName,
      String appPackageLastModifiedDatePreferenceKeyName, String appLastVersionCodeInstalledPreferenceKeyName) {
    return new InstallationAppDirStatusMonitor(context, preferencesFileName,
        appPackageLastModifiedDatePreferenceKeyName, appLastVersionCodeInstalledPreferenceKeyName);
  }

  public void setOnFirstInstallationOrPrivateDataCancellationEventHandler(
      OnFirstInstallationOrPrivateDataCancellationEventHandler onFirstInstallationOrPrivateDataCancellationEventHandler) {
    this.onFirstInstallationOrPrivateDataCancellationEventHandler = onFirstInstallationOrPrivateDataCancellationEventHandler;
  }

  public void setOnApplicationPackageUpdateEventHandler(
      OnApplicationPackageUpdateEventHandler onApplicationPackageUpdateEventHandler) {
    this.onApplicationPackageUpdateEventHandler = onApplicationPackageUpdateEventHandler;
  }

  /**
   * Compares the installed package with the stored values and runs at most one handler: the
   * first-installation one when no version code is stored, the update one when the version code
   * or the last update time differs. A handler that is not set is skipped. The installed values
   * are then stored, so the next check on the same package runs none.
   */
  public void checkApplicationPackageChanges() throws NameNotFoundException {
    // An unknown package name throws here, before any handler runs or anything is stored.
    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    int currentVersionCode = packageInfo.versionCode;
    long currentLastUpdateTime = packageInfo.lastUpdateTime;

    SharedPreferences preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

    // Only the version code key marks an earlier check; a stored date without it still counts as a
    // first installation.
    if (!preferences.contains(appLastVersionCodeInstalledPreferenceKeyName)) {
      if (onFirstInstallationOrPrivateDataCancellationEventHandler != null) {
        onFirstInstallationOrPrivateDataCancellationEventHandler.handle(context);
      }
    } else {
      int previousVersionCode = preferences.getInt(appLastVersionCodeInstalledPreferenceKeyName, 0);
      // If the date key is missing, 0 differs from any real update time, so the update handler
      // runs once with equal version codes.
      long previousLastUpdateTime = preferences.getLong(appPackageLastModifiedDatePreferenceKeyName, 0L);
      // Stored 12 and installed 13 calls handle(context, 12, 13); stored and installed 13 with a
      // new update time calls handle(context, 13, 13).
      if (previousVersionCode != currentVersionCode || previousLastUpdateTime != currentLastUpdateTime) {
        if (onApplicationPackageUpdateEventHandler != null) {
          onApplicationPackageUpdateEventHandler.handle(context, previousVersionCode, currentVersionCode);
        }
      }
    }

    // Handlers run before this point, so one that throws leaves the old values in place and the
    // same event fires at the next check.
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(appLastVersionCodeInstalledPreferenceKeyName, currentVersionCode);
    editor.putLong(appPackageLastModifiedDatePreferenceKeyName, currentLastUpdateTime);
    // commit writes synchronously; its boolean result is not checked.
    editor.commit();
  }

}
