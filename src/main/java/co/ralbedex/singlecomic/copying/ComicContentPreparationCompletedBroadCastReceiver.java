/*
 * Turns a broadcast into a notification that the bundled comic is ready to read. onReceive does
 * nothing while the splash screen reports it is running. Otherwise it acts only when the
 * APP_PACKAGE_NAME extra equals this app's package name, ignoring case. It then looks up the app
 * name and comic id and hands them to the static builder method, which other code can call
 * directly. Tapping the posted notification opens the splash screen and dismisses the
 * notification.
 */
package co.ralbedex.singlecomic.copying;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import co.ralbedex.singlecomic.ConstantsSingleComic;
import co.ralbedex.singlecomic.R;
import co.ralbedex.singlecomic.SingleComicVbApplication;
import co.ralbedex.singlecomic.SplashScreenActivity;

/**
 * Receives a broadcast sent by this app's own package and, unless the splash screen is running,
 * sends a notification to alert the user that the comic is ready to read.
 *
 */
public class ComicContentPreparationCompletedBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // This check comes first, so while the splash screen is up no package comparison, logging
        // or notification happens.
        if ( SplashScreenActivity.isRunning() ) {
            return;
        }

        String senderPackageName = intent.getStringExtra(CopyStaticResourcesAsyncTask.extras.APP_PACKAGE_NAME);
        String receiverPackageName = context.getPackageName();

        // The call is made on the receiver's own package name, which is never null; a broadcast
        // missing the extra gives a null sender, equalsIgnoreCase returns false, and the broadcast
        // is ignored.
        if ( receiverPackageName.equalsIgnoreCase(senderPackageName)) {

            String msg = "Received broadcast {sender: %s; receiver: %s}";
            msg = String.format(msg, senderPackageName, receiverPackageName);
            Log.d(ComicContentPreparationCompletedBroadCastReceiver.class.getSimpleName(), msg);

            String applicationName = SingleComicVbApplication.getApplicationName(context);
            long manifestBundledComicId = SingleComicVbApplication.getManifestBundledComicId(context);

            sendNotificationComicContentPreparationCompleted(context, applicationName, manifestBundledComicId);
        }
    }

    public static void sendNotificationComicContentPreparationCompleted(Context context, String applicationName, long manifestBundledComicId) {

        Log.d(ComicContentPreparationCompletedBroadCastReceiver.class.getSimpleName(), "START NOTIFICATION for comic " + applicationName);

        // The app name fills the format argument of the title string resource.
        String notificationTitle = context.getResources().getString(R.string.comic_arg_ready_to_read, applicationName);

        String notificationText = context.getResources().getString(R.string.click_to_read);;

        // The narrowing cast keeps only the low 32 bits of the id, so ids above Integer.MAX_VALUE
        // wrap; for example 4294967297 becomes 1.
        int notificationID = (int) manifestBundledComicId;

        // One launcher icon id serves as both the small icon and, decoded to a bitmap, the large
        // icon.
        int resourceId = SingleComicVbApplication.getLauncherIconResourceId(context);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                resourceId);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(resourceId)
                        .setContentTitle(notificationTitle)
                        .setContentText(notificationText)
                        .setLargeIcon(bitmap);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
// Creates an explicit intent for an Activity in your app
        Intent startSplashActivityIntent = new Intent(context, SplashScreenActivity.class);

        // The request code is fixed at 0 and FLAG_UPDATE_CURRENT is set, so repeated calls reuse
        // one matching PendingIntent instead of creating new ones.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0 , startSplashActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT );
        mBuilder.setContentIntent(resultPendingIntent);

        // Auto-cancel removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);

        Notification notification = mBuilder.build();

        // The tag and id together identify the notification, so a second call for the same comic
        // replaces the earlier notification instead of adding another.
        mNotificationManager.notify( ConstantsSingleComic.notificationtypes.COMIC_READY_TO_READ_NOTIFICATION, notificationID , notification);

    }

}
