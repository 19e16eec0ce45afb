/*
 * Reads the display's pixel width and height from an Activity's resources as floats and returns
 * them unchanged; ScreenComicDimensions uses them to size the comic page.
 */
package co.ralbedex.sdk.player.ui;

import android.app.Activity;

public class FixedDeviceScreenDimensions {

    private float screenWidth;
    private float screenHeight;

    /**
     * The values are read when this is called, so a new instance is needed after the display size
     * changes.
     */
    public static FixedDeviceScreenDimensions getInstance(Activity activity) {
        float screenWidth, screenHeight;
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        return new FixedDeviceScreenDimensions(screenWidth, screenHeight);
    }

    protected FixedDeviceScreenDimensions(float screenWidth, float screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    //region GETTER

    public float getScreenHeight() {
        return screenHeight;
    }

    public float getScreenWidth() {
        return screenWidth;
    }
    //endregion

}
