/*
 * Models one comic page: an id, a background file name, its balloons, page info, guided view
 * stages and boxed flags for background localization and flipping. The background name decides
 * whether the page is a video, because a ".mp4" ending marks one. For a video, the file name is
 * turned into the name of a preview or static image in the comic's backgrounds directory. The URI
 * helpers build paths from Comic.getBackgroundsDirUri, and getBackgroundStaticImageUri checks the
 * file system for each candidate.
 */
package co.ralbedex.sdk.player.models;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import co.ralbedex.sdk.player.exceptions.PageBackgroundNotFoundExcption;
import co.ralbedex.sdk.player.guidedview.GuidedviewStage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Page implements Serializable {
    private static final long serialVersionUID = 4507902822120560949L;
    /**
     * Prepended only to preview names derived from video backgrounds.
     */
    private static final String PREVIEW_PREFIX = "airmid_reader_preview_";
    private static final String MP4_FILE_EXT = ".mp4";


    private String id;
    private String background;
    private List<Balloon> balloons;
    private PageInfo pageInfo;

    /**
     * Boxed, so these stay null until set; callers must check before unboxing.
     */
    private Boolean isBackgroundLocalized;
    private Boolean isBackgroundFlip;

    /**
     * Guided-view related changes important for guided view functionality
     **/
    private ArrayList<GuidedviewStage> guidedviewStages;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public Boolean isBackgroundLocalized() {
        return isBackgroundLocalized;
    }

    public void setBackgroundLocalized(Boolean isBackgroundLocalized) {
        this.isBackgroundLocalized = isBackgroundLocalized;
    }

    public Boolean isBackgroundFlip() {
        return isBackgroundFlip;
    }

    public void setBackgroundFlip(Boolean isBackgroundFlip) {
        this.isBackgroundFlip = isBackgroundFlip;
    }

    public List<Balloon> getBalloons() {
        return balloons;
    }

    public void setBalloons(List<Balloon> balloons) {
        this.balloons = balloons;
    }

    public String getPreviewImageFilename() {
        String previewImageFilename = null;
        if (getBackground() != null) {
            if (isBackgroundVideo()) {
                final String backgroundFilename = getBackground();
                // This cuts the last four characters, the length of ".mp4", and then adds ".jpg":
                // "p1.MP4" gives "p1.jpg", then "airmid_reader_preview_p1.jpg".
                String backgroundPreviewFilename = backgroundFilename.substring(0, backgroundFilename.length() - MP4_FILE_EXT.length()) + ".jpg";
                previewImageFilename = PREVIEW_PREFIX + backgroundPreviewFilename;
            } else {
                // A non-video background is its own preview image.
                previewImageFilename = getBackground();
            }
        }

        // Null when the page has no background.
        return previewImageFilename;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Page)) {
            return false;
        }

        Page other = (Page) o;

        // Pages with a null id are never equal; otherwise ids match without case.
        return other.getId() != null && getId() != null && other.getId().equalsIgnoreCase(getId());
    }

    @Override
    public int hashCode() {
        // Consistent with equals: id ignoring case.
        return getId() == null ? 0 : getId().toLowerCase(Locale.ROOT).hashCode();
    }

    public boolean isBackgroundVideo() {
        // Lowercasing makes ".MP4" count as a video too.
        return getBackground() != null && getBackground().toLowerCase().endsWith(MP4_FILE_EXT);
    }

    public String getPreviewUri(Context context, String comicsAppDataDir, String comicId) {
        final Uri backgroundsDirUri = Comic.getBackgroundsDirUri(context, comicsAppDataDir, comicId);
        // Uri.toString ends with a slash, so the file name is appended directly; with no
        // background, string concatenation appends the text "null".
        return backgroundsDirUri + getPreviewImageFilename();
    }

    public String getBackgroundStaticImageUri(Context context, String comicsAppDataDirectory, String comicId)
            throws PageBackgroundNotFoundExcption {
        // Candidates are tried in the order jpg, jpeg, png, and the first file that exists wins.
        String uri = checkStaticImageExists(context, comicsAppDataDirectory, comicId, "jpg");
        if (uri != null) {
            return uri;
        }

        uri = checkStaticImageExists(context, comicsAppDataDirectory, comicId, "jpeg");

        if (uri != null) {
            return uri;
        }

        uri = checkStaticImageExists(context, comicsAppDataDirectory, comicId, "png");

        if (uri != null) {
            return uri;
        }

        // Thrown only when none of the three candidate files exists.
        throw new PageBackgroundNotFoundExcption(this);
    }

    private String checkStaticImageExists(Context context, String comicsAppDataDirectory, String comicId, String extension) {
        String backgroundStaticImageFilename;
        final String backgroundFilename = getBackground();
        // This always drops the last four characters, whatever the extension, so "p1.mp4" becomes
        // "p1". A null background, or one shorter than four characters, throws here.
        String filenameWithoutExtension = backgroundFilename.substring(0, backgroundFilename.length() - MP4_FILE_EXT.length());
        backgroundStaticImageFilename = filenameWithoutExtension + "." + extension;
        String uri = Comic.getBackgroundsDirUri(context, comicsAppDataDirectory, comicId) + backgroundStaticImageFilename;

        // The URI string is a plain absolute path with no scheme, so File can check it on disk.
        if (!new File(uri).exists()) {
            uri = null;
        }

        return uri;
    }


    public static String getBackgroundJpgPreviewUri(Context context, String comicsAppDataDirectory, String comicId, Page page) {
        return Comic.getBackgroundsDirUri(context, comicsAppDataDirectory, comicId)
                + PREVIEW_PREFIX
                + page.getBackground().replace(MP4_FILE_EXT, ".jpg");
    }


    public static String getBackgroundPngPreviewUri(Context context, String comicsAppDataDirectory, String comicId, Page page) {
        return Comic.getBackgroundsDirUri(context, comicsAppDataDirectory, comicId)
                + PREVIEW_PREFIX
                + page.getBackground().replace(MP4_FILE_EXT, ".png");
    }


    public boolean isFirstHelpPage() {
        if (this.id != null) {
            try {
                // Any text that parses to zero counts, so "0", "00" and "-0" all return true.
                int helpId = Integer.parseInt(this.id);
                if (helpId == 0) {
                    return true;
                } else {
                    return false;
                }

            } catch (Exception ex) {
                // A non-numeric id is logged and falls through to false.
                Log.e(Page.class.getSimpleName(), "The id attribute of page is not an int!");
            }
        }

        return false;
    }

}
