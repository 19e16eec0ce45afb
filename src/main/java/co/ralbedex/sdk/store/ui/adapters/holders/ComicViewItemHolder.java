package co.ralbedex.sdk.store.ui.adapters.holders;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the banner and title views of one comic item. Both stay null until their setters run.
 */
public class ComicViewItemHolder {
    protected ImageView comicBanner;
    protected TextView  comicTitle;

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
}
