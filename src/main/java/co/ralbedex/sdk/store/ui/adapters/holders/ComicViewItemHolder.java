package co.ralbedex.sdk.store.ui.adapters.holders;

import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.ImageViewBitmapInfo;

/**
 * Holds the banner and title views of one comic item, and the callback that scales its banner.
 * Each stays null until its setter runs.
 */
public class ComicViewItemHolder {
    protected ImageView comicBanner;
    protected TextView  comicTitle;
    protected FutureCallback<ImageViewBitmapInfo> comicBannerCallback;

    public ImageView getComicBanner() {
        return comicBanner;
    }

    public void setComicBanner(ImageView comicBanner) {
        this.comicBanner = comicBanner;
    }

    public TextView getComicTitle() {
        return comicTitle;
    }

    public void setComicTitle(TextView comicTitle) {
        this.comicTitle = comicTitle;
    }

    public FutureCallback<ImageViewBitmapInfo> getComicBannerCallback() {
        return comicBannerCallback;
    }

    public void setComicBannerCallback(FutureCallback<ImageViewBitmapInfo> comicBannerCallback) {
        this.comicBannerCallback = comicBannerCallback;
    }
}
