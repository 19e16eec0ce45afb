/*
 * Models one balloon as serializable data. It holds an image source string, a position, an
 * optional zoom position and a zoom growth ratio. Equality and hashing use only the source,
 * compared without case. A static helper builds the balloons directory URI from the external
 * storage root and the folder path from Comic.getComicFolder. The click delegate is transient, so
 * a deserialized balloon comes back without one.
 */
package co.ralbedex.sdk.player.models;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.Serializable;
import java.util.Locale;

public class Balloon implements Serializable {
    private static final long serialVersionUID = 7975092002069645739L;
    private String src;
    private float x;
    private float y;
    private float xZoom, yZoom;
    /**
     * Starts at 1.3 until setZoomGrowthRatio replaces it.
     */
    private float zoomGrowthRatio = DEFAULT_ZOOM_GROWTH_RATION;
    public static final float ZOOM_RATION_ONE = 1.0f;
    public static final float DEFAULT_ZOOM_GROWTH_RATION = 1.3f;
    public static final float FIXED_DWINDLE_FACTOR = 0.3571f;
    /**
     * A zoom coordinate equal to this value counts as unset, so setting xZoom or yZoom to exactly
     * 0 makes the getter return the plain coordinate instead.
     */
    private static final float NO_ZOOM_POSITION = 0.0f;
    /**
     * Not serialized: a click action belongs to the screen that set it.
     */
    private transient CustomOnClickDelegate customOnClickDelegate;

    public interface CustomOnClickDelegate {
        void executeCustomActionOnClick();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Balloon)) {
            return false;
        }

        Balloon other = (Balloon) o;

        // A null or empty src on either side makes the comparison false, even when both sources
        // are null or empty.
        if (getSrc() == null || getSrc().equals("") || other.getSrc() == null || other.getSrc().equals("")) {
            return false;
        }

        // Sources differing only in case match, so "B1.png" equals "b1.png"; hashCode lowercases
        // to keep equal balloons in the same hash bucket.
        return getSrc().equalsIgnoreCase(other.getSrc());
    }

    @Override
    public int hashCode() {
        // Consistent with equals: src ignoring case.
        return getSrc() == null ? 0 : getSrc().toLowerCase(Locale.ROOT).hashCode();
    }


    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZoomGrowthRatio() {
        return zoomGrowthRatio;
    }

    public void setZoomGrowthRatio(float zoomGrowthRatio) {
        this.zoomGrowthRatio = zoomGrowthRatio;
    }

    // Falls back to the plain position when no zoom position is set
    public float getxZoom() {
        // With xZoom left at 0 and x = 0.4, this returns 0.4; with xZoom = 0.7, it returns 0.7.
        return xZoom == NO_ZOOM_POSITION ? x : xZoom;
    }

    public void setxZoom(float xZoom) {
        this.xZoom = xZoom;
    }

    public float getyZoom() {
        return yZoom == NO_ZOOM_POSITION ? y : yZoom;
    }

    public void setyZoom(float yZoom) {
        this.yZoom = yZoom;
    }



    public static Uri getBalloonsDirUri(Context myContext,
                                        String comicsAppDataDirectory,
                                        String comicId) {
        String absolutePathSD = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String comicFolder = Comic.getComicFolder(myContext, comicsAppDataDirectory, comicId);
        // With storage root R, directory "app" and comic "7", this gives R +
        // "/app/7/data/balloons/", whose trailing slash lets callers append a file name directly.
        String fullAbsoluteBalloonDirPath = absolutePathSD + comicFolder + "/balloons/";

        return Uri.parse(fullAbsoluteBalloonDirPath);
    }

    public void setCustomOnClickDelegate(CustomOnClickDelegate customOnClickDelegate) {
        this.customOnClickDelegate = customOnClickDelegate;
    }

    public CustomOnClickDelegate getCustomOnClickDelegate() {
        return customOnClickDelegate;
    }

    @Override
    public String toString() {
        // Only the plain position is printed, so the source and zoom values do not appear.
        return String.format("{x: %s, y: %s}", this.x, this.y);
    }
}
