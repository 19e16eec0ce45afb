/*
 * Turns DownloadManager's row for one download id into a small immutable DownloadResult.
 * getDownloadResult queries by id and reads the status column. It then reads the local URI only
 * for a successful row, or the reason only for a failed row, which getFailureErrorType maps onto
 * the enum. The cursor is closed on every path after the null check.
 */
package com.cylenix.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

public class DownloadUtils {

  /**
   * What DownloadManager reports for one download.
   */
  public static class DownloadResult {

    public static enum Status {
      PENDING, RUNNING, PAUSED, SUCCESS, FAILED, NOT_FOUND_IN_DOWNLOAD_MANAGER_QUEUE;
    }

    /**
     * Why a download failed, after DownloadManager's ERROR_* reasons. An HTTP status that the
     * download manager reports as the reason is given as ERROR_UNHANDLED_HTTP_CODE.
     */
    public static enum FailureErrorType {
      ERROR_CANNOT_RESUME, ERROR_DEVICE_NOT_FOUND, ERROR_FILE_ALREADY_EXISTS, ERROR_FILE_ERROR,
      ERROR_HTTP_DATA_ERROR, ERROR_INSUFFICIENT_SPACE, ERROR_TOO_MANY_REDIRECTS,
      ERROR_UNHANDLED_HTTP_CODE, ERROR_UNKNOWN;
    }

    /**
     * All three fields are set once by the package-private constructor, so only this package
     * builds results.
     */
    private Status status;

    private FailureErrorType failureErrorType;

    private String localStoredUri;

    /**
     * Callers pass null for whichever of failureErrorType and localStoredUri the status leaves
     * unset.
     */
    DownloadResult(Status status, FailureErrorType failureErrorType, String localStoredUri) {
      this.status = status;
      this.failureErrorType = failureErrorType;
      this.localStoredUri = localStoredUri;
    }

    public Status getStatus() {
      return status;
    }

    /**
     * Set only for the FAILED status, null otherwise.
     */
    public FailureErrorType getFailureErrorType() {
      return failureErrorType;
    }

    /**
     * The local file URI, e.g. "file:///sdcard/hero/zips/7.zip". Set only for the SUCCESS status,
     * null otherwise.
     */
    public String getLocalStoredUri() {
      return localStoredUri;
    }
  }

  /**
   * Queries DownloadManager for the download id. An id the download manager does not know (never
   * enqueued, or removed) gives NOT_FOUND_IN_DOWNLOAD_MANAGER_QUEUE. Never returns null.
   */
  public static DownloadResult getDownloadResult(Context context, long downloadId) {
    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(downloadId);

    Cursor cursor = downloadManager.query(query);
    // A null cursor is handled the same way as an empty one.
    if (cursor == null) {
      return new DownloadResult(DownloadResult.Status.NOT_FOUND_IN_DOWNLOAD_MANAGER_QUEUE, null, null);
    }

    try {
      // A query filtered by id returns at most one row, and moveToFirst moves onto it.
      if (!cursor.moveToFirst()) {
        return new DownloadResult(DownloadResult.Status.NOT_FOUND_IN_DOWNLOAD_MANAGER_QUEUE, null, null);
      }

      int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
      switch (downloadStatus) {
        case DownloadManager.STATUS_SUCCESSFUL:
          // The URI is read only in this branch, so results of every other status carry null.
          String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
          return new DownloadResult(DownloadResult.Status.SUCCESS, null, localUri);
        case DownloadManager.STATUS_FAILED:
          int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
          return new DownloadResult(DownloadResult.Status.FAILED, getFailureErrorType(reason), null);
        case DownloadManager.STATUS_PAUSED:
          return new DownloadResult(DownloadResult.Status.PAUSED, null, null);
        case DownloadManager.STATUS_RUNNING:
          return new DownloadResult(DownloadResult.Status.RUNNING, null, null);
        // STATUS_PENDING, and any status value not listed above, both end here as PENDING.
        default:
          return new DownloadResult(DownloadResult.Status.PENDING, null, null);
      }
    } finally {
      cursor.close();
    }
  }

  /**
   * Each DownloadManager ERROR_* constant maps to the enum value with the same name; every other
   * reason goes to the default branch.
   */
  private static DownloadResult.FailureErrorType getFailureErrorType(int reason) {
    switch (reason) {
      case DownloadManager.ERROR_CANNOT_RESUME:
        return DownloadResult.FailureErrorType.ERROR_CANNOT_RESUME;
      case DownloadManager.ERROR_DEVICE_NOT_FOUND:
        return DownloadResult.FailureErrorType.ERROR_DEVICE_NOT_FOUND;
      case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
        return DownloadResult.FailureErrorType.ERROR_FILE_ALREADY_EXISTS;
      case DownloadManager.ERROR_FILE_ERROR:
        return DownloadResult.FailureErrorType.ERROR_FILE_ERROR;
      case DownloadManager.ERROR_HTTP_DATA_ERROR:
        return DownloadResult.FailureErrorType.ERROR_HTTP_DATA_ERROR;
      case DownloadManager.ERROR_INSUFFICIENT_SPACE:
        return DownloadResult.FailureErrorType.ERROR_INSUFFICIENT_SPACE;
      case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
        return DownloadResult.FailureErrorType.ERROR_TOO_MANY_REDIRECTS;
      case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
        return DownloadResult.FailureErrorType.ERROR_UNHANDLED_HTTP_CODE;
      default:
        // The reason of a failed download is otherwise the HTTP status code itself, e.g. 404.
        if (reason >= 400 && reason < 600) {
          // Reasons of 404 or 503 land here, while 399 or 0 fall through to ERROR_UNKNOWN.
          return DownloadResult.FailureErrorType.ERROR_UNHANDLED_HTTP_CODE;
        }
        return DownloadResult.FailureErrorType.ERROR_UNKNOWN;
    }
  }

}
