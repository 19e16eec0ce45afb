/*
 * Prepares the bundled comic's static last-page resources. It deletes any leftover downloaded zip
 * for the comic and chooses either the landscape-tablet or the portrait-phone asset names. It then
 * copies two background images into the comic's backgrounds directory and five balloon images into
 * its balloons directory. After that it sets a completion preference and broadcasts with the
 * APP_PACKAGE_NAME extra, which the receiver in this package compares with its own package name.
 * The first IOException stops all remaining steps, so the flag and the broadcast happen only after
 * every copy has succeeded. A separate static helper copies a file descriptor's whole content into
 * a file.
 */
package co.ralbedex.singlecomic.copying;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import co.ralbedex.sdk.player.models.Balloon;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.singlecomic.ConstantsSingleComic;
import co.ralbedex.singlecomic.SingleComicVbApplication;

import com.cylenix.io.SDFileManager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

/**
 * This AsyncTask copy the static resources (balloons, last page backgrounds) from
 * assets folder to the comic's backgrounds and balloons folders.
 *
 */
public class CopyStaticResourcesAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * The context is held for the task's whole run and is used for assets, storage paths,
     * preferences and the final broadcast.
     */
    private Context context = null;
    /**
     * Chooses between the portrait-phone and the landscape-tablet set of asset filenames.
     */
    private boolean isPhonePackageType = false;

    public CopyStaticResourcesAsyncTask(Context context, boolean isPhonePackageType) {
        this.context = context;
        this.isPhonePackageType = isPhonePackageType;
    }

    @Override
    protected Void doInBackground(Void... params) {

        AssetManager am = context.getAssets();
        try {
            Log.d(CopyStaticResourcesAsyncTask.class.getSimpleName(), "BEGIN CopyStaticResources");
            // The numeric id is turned into a string because every path below is built by string
            // concatenation.
            String comicId = SingleComicVbApplication.getManifestBundledComicId(context) + "";
            String absolutePathSD = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The path is the external storage root + "/" + APP_DATA_DIRECTORY + "/zips/<id>.zip". For
            // example, comic id 42 gives ".../zips/42.zip".
            String zipFileAbsolutePath = absolutePathSD + "/" + ConstantsSingleComic.sdpaths.APP_DATA_DIRECTORY + "/zips/" + comicId + ".zip";

            File zipFile = new File(zipFileAbsolutePath);
            // The delete runs only when the zip exists, so a first run with no download skips this
            // step.
            if( zipFile.exists() ) {
                //Delete the downloaded zip file
                SDFileManager.delete(zipFile);
            }

            // Each of the six names starts as the tablet constant and is replaced by the phone
            // constant when the flag is set. Every chosen name must exist in assets, or am.open
            // throws and the copy stops.
            String lastPageBackgroundFilename = ConstantsSingleComic.lastpage.landscapeTablet.GO_TO_MARKET_LAST_PAGE_BACKGROUND_FILENAME;
            if ( isPhonePackageType) {
                lastPageBackgroundFilename = ConstantsSingleComic.lastpage.portraitPhone.GO_TO_MARKET_LAST_PAGE_BACKGROUND_FILENAME;
            }
            String lastPageBackgroundPreviewFilename = ConstantsSingleComic.lastpage.landscapeTablet.GO_TO_MARKET_LAST_PAGE_BACKGROUND_PREVIEW_FILENAME;
            if ( isPhonePackageType) {
                lastPageBackgroundPreviewFilename = ConstantsSingleComic.lastpage.portraitPhone.GO_TO_MARKET_LAST_PAGE_BACKGROUND_PREVIEW_FILENAME;
            }
            String OLD_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME = ConstantsSingleComic.lastpage.landscapeTablet.OLD_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME;
            if ( isPhonePackageType) {
                OLD_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME = ConstantsSingleComic.lastpage.portraitPhone.OLD_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME;
            }
            String NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME = ConstantsSingleComic.lastpage.landscapeTablet.NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME;
            if ( isPhonePackageType) {
                NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME = ConstantsSingleComic.lastpage.portraitPhone.NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME;
            }
            String FACEBOOK_SHARE_ICON_BALLOON_FILENAME = ConstantsSingleComic.lastpage.landscapeTablet.FACEBOOK_SHARE_ICON_BALLOON_FILENAME;
            if ( isPhonePackageType) {
                FACEBOOK_SHARE_ICON_BALLOON_FILENAME = ConstantsSingleComic.lastpage.portraitPhone.FACEBOOK_SHARE_ICON_BALLOON_FILENAME;
            }
            String TWITTER_SHARE_ICON_BALLOON_FILENAME = ConstantsSingleComic.lastpage.landscapeTablet.TWITTER_SHARE_ICON_BALLOON_FILENAME;
            if ( isPhonePackageType) {
                TWITTER_SHARE_ICON_BALLOON_FILENAME = ConstantsSingleComic.lastpage.portraitPhone.TWITTER_SHARE_ICON_BALLOON_FILENAME;
            }
            String SHARE_TEXT_ICON_BALLOON_FILENAME = ConstantsSingleComic.lastpage.landscapeTablet.SHARE_TEXT_ICON_BALLOON_FILENAME;
            if ( isPhonePackageType) {
                SHARE_TEXT_ICON_BALLOON_FILENAME = ConstantsSingleComic.lastpage.portraitPhone.SHARE_TEXT_ICON_BALLOON_FILENAME;
            }

            //Last page background resource
            InputStream assetsInputStream = am.open(lastPageBackgroundFilename);
            // The Uri's string form is used directly as a filesystem path, so the directory Uri
            // must hold a plain path for the output file to resolve.
            Uri backgroundsDirUri = Comic.getBackgroundsDirUri(context, ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY, comicId );
            // The output file keeps the asset's own filename, so the asset name and the on-disk
            // name must match.
            File outputFile = new File( backgroundsDirUri.toString() + File.separator + lastPageBackgroundFilename );
            SDFileManager.writeToSDFile(assetsInputStream, outputFile);
            Log.d(CopyStaticResourcesAsyncTask.class.getSimpleName(), "Copied background");
            // The preview goes into the same backgrounds directory as the full background.
            InputStream assetsInputStreamPreview = am.open(lastPageBackgroundPreviewFilename);
            File fileOutputPreview = new File( backgroundsDirUri.toString() + File.separator + lastPageBackgroundPreviewFilename );
            SDFileManager.writeToSDFile(assetsInputStreamPreview, fileOutputPreview);
            Log.d(CopyStaticResourcesAsyncTask.class.getSimpleName(), "Copied background Preview");
            //Used the same absolute dir path for all the balloon resources.
            copyBalloonResourceFromAssets(context, comicId, OLD_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME);
            // The calls run in order, and an exception in any one skips the balloons after it as
            // well as the flag and the broadcast.
            copyBalloonResourceFromAssets(context, comicId, NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME);
            copyBalloonResourceFromAssets(context, comicId, FACEBOOK_SHARE_ICON_BALLOON_FILENAME);
            copyBalloonResourceFromAssets(context, comicId, TWITTER_SHARE_ICON_BALLOON_FILENAME);
            copyBalloonResourceFromAssets(context, comicId, SHARE_TEXT_ICON_BALLOON_FILENAME);

            Log.d(CopyStaticResourcesAsyncTask.class.getSimpleName(), "END CopyStaticResources");

            // The flag is reached only after all seven copies have returned without an exception.
            SingleComicVbApplication.setPreferenceStaticResourcesPreparationCompletedFlag(context);

            Intent intent = new Intent();
            // The extra carries this app's package name so that the receiver's package comparison
            // succeeds for broadcasts from this app.
            intent.putExtra(extras.APP_PACKAGE_NAME, context.getPackageName());
            intent.setAction(ConstantsSingleComic.broadcastActions.NOTIFY_STATIC_GOTO_MARKET_RESOURCES_COPY_COMPLETED_ACTION);
            Log.d(CopyStaticResourcesAsyncTask.class.getSimpleName(), "Sending broadcast for package: " + context.getPackageName());
            context.sendBroadcast(intent);
        }
        catch(IOException e) {
            // Only IOException is caught here; in that case the result is just a log entry, with
            // no flag and no broadcast, and other exception types are not caught.
            Log.e(CopyStaticResourcesAsyncTask.class.getSimpleName(), "Error on copy static goToMarket resources", e);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Opens the named asset and writes it into the comic's balloons directory under the same
     * filename; a missing asset raises an IOException to the caller.
     */
    public static void copyBalloonResourceFromAssets(Context context, String comicId, String filenameAssetsResource) throws IOException {

        AssetManager am = context.getAssets();
        InputStream assetsInputStreamBalloon = am.open(filenameAssetsResource);
        Uri balloonsDirUri = Balloon.getBalloonsDirUri(context, ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY, "" +comicId);
        File balloonOutputFile = new File( balloonsDirUri.toString() + File.separator + filenameAssetsResource );
        SDFileManager.writeToSDFile(assetsInputStreamBalloon, balloonOutputFile);
    }

    /**
     * Copies the whole content of the given file descriptor to the given output file.
     *
     * @param inZippedFd      the input file descriptor.
     * @param outUnpackedFile the output file.
     * @throws IOException if any error occurs.
     */
    public static void copyFdToFile(FileDescriptor inZippedFd, File outUnpackedFile) throws IOException
    {
        // The source channel is opened before the try block, so if opening it throws, nothing
        // needs closing.
        FileChannel src = new FileInputStream(inZippedFd).getChannel();
        FileChannel dest = null;
        try {
            dest = new FileOutputStream(outUnpackedFile).getChannel();
            // Transfers from position 0 for the channel's full size, so the copy covers the whole
            // file whatever the descriptor's current position.
            src.transferTo(0, src.size(), dest);
        } finally {
            // Each channel is closed only if it was opened; dest stays null when the output file
            // cannot be opened, and src is still closed in that case.
            if (src != null) {
                src.close();
            }
            if (dest != null) {
                dest.close();
            }
        }
    }

    /**
     * Holds the extra key shared with ComicContentPreparationCompletedBroadCastReceiver, which
     * reads the sender package through this same constant.
     */
    public static final class extras {
        public static final String APP_PACKAGE_NAME				            	= "APP_PACKAGE_NAME";
    }
}
