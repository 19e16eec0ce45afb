/*
 * Works out how a comic page background is scaled and centred on the screen. getInstance picks the
 * screen and page sizes: for the phone package type, the page size comes from the Page's PageInfo
 * and the screen sides are ordered to match the requested orientation; otherwise a fixed default
 * page size is used. mp4WidthScreenRatio turns these sizes into one scale factor. The size,
 * padding and toString methods recompute from it on each call, so they follow the static
 * useBondOnResizeRatio flag as it is at call time.
 */
package co.ralbedex.sdk.player.ui;

import android.content.pm.ActivityInfo;

import co.ralbedex.sdk.player.models.Page;

public class ScreenComicDimensions {


    public static final int DEFAULT_MP4_WIDTH = 768;
    public static final int DEFAULT_MP4_HEIGHT = 1024;
    /**
     * Upper bound for the phone package ratio, applied only while useBondOnResizeRatio is true.
     */
    public static final float MAX_COMIC_BACKGROUND_ALLOWED_RATIO_RESIZE = 1.5f;

    /*
    true for the phone package type, false otherwise
     */
    private boolean isPhonePackageType;

    private float screenWidth;
    private float screenHeight;
    private float comicPageBackgroundWidth;
    private float comicPageBackgroundHeight;
    private Orientation orientation;
    /*When true, phone package resize ratios greater than 1 are capped
     at MAX_COMIC_BACKGROUND_ALLOWED_RATIO_RESIZE*/
    public static boolean useBondOnResizeRatio = false;


    private int deviceCurrentRequestedOrientation;


    public static ScreenComicDimensions getInstance(boolean isPhonePackageType, FixedDeviceScreenDimensions fixedDeviceScreenDimensions, Page comicPage, int deviceCurrentRequestedOrientation) {
        float screenWidth, screenHeight;
        screenWidth = fixedDeviceScreenDimensions.getScreenWidth();
        screenHeight = fixedDeviceScreenDimensions.getScreenHeight();
        Orientation orientation = null;
        float comicPageBackgroundWidth = DEFAULT_MP4_WIDTH;
        float comicPageBackgroundHeight = DEFAULT_MP4_HEIGHT;

        if (isPhonePackageType) {
            // PageInfo width and height become divisors in mp4WidthScreenRatio, so they are
            // checked here.
            if (comicPage.getPageInfo() == null)
                throw new IllegalArgumentException("PhonePackageType must have a valid PageInfo model, cannot be null!");
            if (comicPage.getPageInfo().getHeight() == 0)
                throw new IllegalArgumentException("PhonePackageType must have a valid PageInfo height, cannot zero!");
            if (comicPage.getPageInfo().getWidth() == 0)
                throw new IllegalArgumentException("PhonePackageType must have a valid PageInfo width, cannot zero!");
            // The larger and smaller sides are taken whatever way the display reports them, e.g.
            // 1920x1080 gives major 1920 and minor 1080. The assignments below then fix the sides
            // to the requested orientation.
            float majorScreenDimension = screenWidth > screenHeight ? screenWidth : screenHeight;
            float minorScreenDimension = screenWidth > screenHeight ? screenHeight : screenWidth;

            // Any other requested orientation leaves orientation null and keeps the default page
            // size, with the screen sides as reported.
            if (deviceCurrentRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                orientation = Orientation.LANDSCAPE;
                comicPageBackgroundWidth = comicPage.getPageInfo().getWidth();
                comicPageBackgroundHeight = comicPage.getPageInfo().getHeight();
                //invert screen width, height to fix landscape resolution for MP4 phone package type
                screenHeight = minorScreenDimension;
                screenWidth = majorScreenDimension;
            } else if (deviceCurrentRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                orientation = Orientation.PORTRAIT;
                comicPageBackgroundWidth = comicPage.getPageInfo().getWidth();
                comicPageBackgroundHeight = comicPage.getPageInfo().getHeight();
                //invert screen width, height to fix portrait resolution for MP4 phone package type
                screenHeight = majorScreenDimension;
                screenWidth = minorScreenDimension;
            }
        } else {
            // Non-phone packages keep the reported screen sides unswapped and the default page
            // size.
            orientation = Orientation.PORTRAIT;
        }
        return new ScreenComicDimensions(isPhonePackageType, orientation, screenWidth, screenHeight, comicPageBackgroundWidth, comicPageBackgroundHeight, deviceCurrentRequestedOrientation);
    }

    public enum Orientation {PORTRAIT, LANDSCAPE}

    protected ScreenComicDimensions(boolean isPhonePackageType, Orientation orientation, float screenWidth, float screenHeight, float comicPageBackgroundWidth, float comicPageBackgroundHeight, int deviceCurrentRequestedOrientation) {
        this.isPhonePackageType = isPhonePackageType;
        this.orientation = orientation;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.comicPageBackgroundWidth = comicPageBackgroundWidth;
        this.comicPageBackgroundHeight = comicPageBackgroundHeight;
        this.deviceCurrentRequestedOrientation = deviceCurrentRequestedOrientation;
    }

    /*
    Returns the same ratio as mp4WidthScreenRatio().
     */
    public float mp4HeightScreenRatio() {
        return isPhonePackageType ? mp4WidthScreenRatio() : mp4WidthScreenRatio();
    }

    /*
    Return the ratio between the device screen and the comic page background.
    This value is used to resize the images on the screen, like balloons.
     */
    public float mp4WidthScreenRatio() {
        float res;
        if (isPhonePackageType) {
            float widthRatio = screenWidth / comicPageBackgroundWidth;
            float heightRatio = screenHeight / comicPageBackgroundHeight;
            // The smaller of the two side ratios is used, so the whole page fits. E.g. screen
            // 1080x1920 and page 600x800 give 1.8 and 2.4, so 1.8; with useBondOnResizeRatio set,
            // it becomes 1.5.
            res = widthRatio < heightRatio ? widthRatio : heightRatio;
            /*Caps ratios greater than MAX_COMIC_BACKGROUND_ALLOWED_RATIO_RESIZE*/
            if (res >= 1 && useBondOnResizeRatio && res > MAX_COMIC_BACKGROUND_ALLOWED_RATIO_RESIZE) {
                res = MAX_COMIC_BACKGROUND_ALLOWED_RATIO_RESIZE;
            }
        } else {
            // Other packages scale by width only, e.g. 1080 / 768 = 1.40625. The height is not
            // consulted, so the scaled page can be taller than the screen.
            res = screenWidth / DEFAULT_MP4_WIDTH;
        }
        return res;
    }

    public int getActualWidth() {
        // Page width is scaled by the shared ratio and truncated, e.g. 600 × 1.8 = 1080.
        return orientation == Orientation.LANDSCAPE ? (int) (comicPageBackgroundWidth * mp4WidthScreenRatio()) : (int) (comicPageBackgroundWidth * mp4WidthScreenRatio());
    }

    public int getActualHeight() {
        // E.g. 800 × 1.8 = 1440 for the phone example; for non-phone packages, 1024 × 1.40625 =
        // 1440.
        return orientation == Orientation.LANDSCAPE ? (int) (comicPageBackgroundHeight * mp4HeightScreenRatio()) : (int) (comicPageBackgroundHeight * mp4WidthScreenRatio());
    }


    public int getPaddingTop() {
        // Centres the page vertically, e.g. (1920 − 1440) / 2 = 240. It goes negative when the
        // scaled page is taller than the screen: a non-phone 1920x1080 screen gives 1024 × 2.5 =
        // 2560 and (1080 − 2560) / 2 = −740.
        return (int) ((screenHeight - getActualHeight()) / 2);
    }

    public int getPaddingLeft() {
        // Horizontal centring, e.g. (1080 − 1080) / 2 = 0 in the portrait example.
        return (int) ((screenWidth - getActualWidth()) / 2);
    }

    @Override
    public String toString() {
        final String template = "{deviceOrientation: %s, screenWidth: %s, screenHeight: %s, comicPageWidth: %s, comicPageHeight: %s, mp4WidthScreenRatio: %s, mp4HeightScreenRatio: %s, getActualWidth: %s, getActualHeight: %s, getPaddingTop: %s, getPaddingLeft: %s}";
        // The orientation label comes from the raw requested constant, not from the Orientation
        // field. The ratios, sizes and paddings are recomputed for the output.
        return String.format(template, deviceCurrentRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "portrait" : deviceCurrentRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "landscape" : "undefined", screenWidth, screenHeight, comicPageBackgroundWidth, comicPageBackgroundHeight, mp4WidthScreenRatio(), mp4HeightScreenRatio(), getActualWidth(), getActualHeight(), getPaddingTop(), getPaddingLeft());

    }
}
