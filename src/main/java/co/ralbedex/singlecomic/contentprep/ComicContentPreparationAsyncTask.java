/*
 * Runs two preparation steps for the bundled comic off the main thread: it renames the comic's
 * content folder under the comics data directory, then encrypts that comic's manifest file. Each
 * step catches its own exception, so a failed rename does not stop the encryption attempt. The
 * result records the exception and is always marked finished. Back on the main thread, a fixed
 * action broadcast is sent whatever the result holds.
 */
package co.ralbedex.singlecomic.contentprep;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import co.ralbedex.sdk.VbApplication;
import co.ralbedex.sdk.download.encryption.MFE;
import co.ralbedex.sdk.download.unpack.ComicUnpackageUtils;
import co.ralbedex.sdk.player.ConstantsReader;
import co.ralbedex.singlecomic.ConstantsSingleComic;
import co.ralbedex.singlecomic.SingleComicVbApplication;
import co.ralbedex.singlecomic.unpack.UnpackSingleComicResult;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Async task that renames the bundled comic content folder and encrypts its manifest,
 * then broadcasts that the unpackage step is completed.
 *
 */
@Deprecated
public class ComicContentPreparationAsyncTask extends AsyncTask<Void, Void, UnpackSingleComicResult> {

    /**
     * Every use in doInBackground is guarded by a null check on this logger, so logging is skipped
     * rather than failing when no logger is available.
     */
    Logger logger = VbApplication.getLogger();
    private Context context = null;

    public ComicContentPreparationAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected UnpackSingleComicResult doInBackground(Void... params) {
        UnpackSingleComicResult result = new UnpackSingleComicResult();
        Exception exception = null;
        try {
            // The comic id comes from the app manifest, and the folder lives under the comics data
            // directory, the same base directory passed to the manifest lookup below.
            ComicUnpackageUtils.renameContentFolder(SingleComicVbApplication.getManifestBundledComicId(context), ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY);
        }
        catch(Exception e) {
            if(logger != null) logger.error("Error on renameContentFolder", e);
            // Only one exception is kept: if both steps fail, the encryption failure set below
            // overwrites this one.
            exception = e;
        }
        try {
            File manifestFile = new File(ConstantsReader.getManisfestFile(context, ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY, ""+SingleComicVbApplication.getManifestBundledComicId(context)));
            MFE.encryptManifest(context, manifestFile);
        }
        catch(Exception e) {
            if(logger != null) logger.error("Error on encryptManifest", e);
            exception = e;
        }

        result.setException(exception);
        result.setFinished(true);
        return result;

    }

    @Override
    protected void onPostExecute(UnpackSingleComicResult result) {
        // The result is not inspected, so the broadcast below goes out on success and on failure
        // alike.
        super.onPostExecute(result);

        Intent intent = new Intent();
        intent.setAction("co.ralbedex.singlecomic.NOTIFY_UNPACKAGE_COMPLETED_ACTION");
        // Uses the context captured by the constructor; the broadcast carries only the action,
        // with no extras.
        context.sendBroadcast(intent);

    }
}
