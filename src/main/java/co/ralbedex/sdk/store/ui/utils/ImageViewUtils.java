/*
 * Loads a remote image into an ImageView through the app's shared Ion instance, after first
 * reporting any bitmap already in Ion's memory cache for that URL. A cache hit is delivered
 * synchronously, before the load starts. The load result reaches the optional bitmap callback
 * later. Any failure, including a malformed URL, is logged and not thrown.
 */
package co.ralbedex.sdk.store.ui.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.VbApplication;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.ImageViewBitmapInfo;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.bitmap.IonBitmapCache;
import com.koushikdutta.ion.bitmap.Transform;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.future.ImageViewFuture;

import java.net.URL;

public class ImageViewUtils {
    private static final boolean ENABLE_SMART_SIZE                     = true;

    /**
     * Receives the cached bitmap before the Ion load is started, so the caller can show it at
     * once.
     */
    public interface UrlImageCacheViewCallback {
        public void onCachedBitmapExists(Bitmap cachedBitmap);
    }


    /**
     * imageUrl must parse as a java.net.URL, and its string form is both the cache key and the
     * load address. Both callbacks may be null.
     */
    public static void httpGetUrlImage(ImageView imageView, String imageUrl, int placeholderResource, long cacheDuration, FutureCallback<ImageViewBitmapInfo> imageViewBitmapInfoFutureCallback,
                                       UrlImageCacheViewCallback urlImageCacheViewCallback, Transform bitmapTransform) {
        try {
            URL bannerUrl = new URL(imageUrl);
            String comicUrlString = bannerUrl.toString();
            Ion ionInstance = VbApplication.getIonInstance();
            Bitmap cachedBitmap = null;
            IonBitmapCache bitmapCache = ionInstance.getBitmapCache();
            if (bitmapCache != null) {
                BitmapInfo bitmapInfo = bitmapCache.get(comicUrlString);
                // The assignment inside the condition keeps the bitmap only when the cache entry
                // holds one, and the callback runs only if it was supplied.
                if (bitmapInfo != null && (cachedBitmap = bitmapInfo.bitmap) != null && urlImageCacheViewCallback != null) {
                    urlImageCacheViewCallback.onCachedBitmapExists(cachedBitmap);
                }
            }
            // The error drawable replaces the placeholder if the download or decode fails.
            ImageViewFuture imageViewFuture = Ion.with(imageView).smartSize(ENABLE_SMART_SIZE).placeholder(placeholderResource).transform(bitmapTransform).error(R.drawable
                    .on_download_error_icon).load(comicUrlString);
            Future<ImageViewBitmapInfo> imageViewBitmapInfoFuture = imageViewFuture.withBitmapInfo();
            if (imageViewBitmapInfoFutureCallback != null) {
                // Without a callback, Ion still fills the image view, but nothing observes the
                // result.
                imageViewBitmapInfoFuture.setCallback(imageViewBitmapInfoFutureCallback);
            }
            Log.d(ImageViewUtils.class.getSimpleName(), "httpGetUrlImage with data => " + "comicUrlString: " + comicUrlString);
        } catch (Exception e) {
            Log.e(ImageViewUtils.class.getSimpleName(), "Error on httpGetUrlImage", e);
        }
    }

}
