/*
 * An ImageView that shows one balloon image of a comic page, sized and placed in screen pixels.
 * The constructor runs setupView right away. setupView measures the file, scales it by the
 * ScreenComicDimensions ratio and the resize factors, and decodes a subsampled RGB_565 drawable.
 * It also builds two RelativeLayout params, one for the normal spot and one for the zoomed spot. A
 * click either runs the balloon's custom delegate or swaps between the two params through zoom and
 * unZoom, with the zoomed field tracking which is in use.
 */
package co.ralbedex.sdk.player.ui.balloons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.player.ReaderActivity;
import co.ralbedex.sdk.player.models.Balloon;
import co.ralbedex.sdk.player.models.Page;
import co.ralbedex.sdk.player.ui.ScreenComicDimensions;

import com.cylenix.graphics.BitmapUtils;
import com.cylenix.io.FileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BalloonView extends ImageView {

    /**
     * One FileManager is shared by every BalloonView and reads balloon files into byte arrays.
     */
    private static FileManager fileManager = new FileManager();
    public static final float RATIO_ONE = 1.0f;
    /*
     * Extra resize factors applied to the balloon bitmap dimensions
     */
    private float widthResizedFactor = RATIO_ONE;
    private float heightResizedFactor = RATIO_ONE;
    private String comicsAppDataDirectory;
    private String comicId;
    /**
     * Both params objects are built once in setupView and swapped in by zoom and unZoom; they are
     * null until then.
     */
    private RelativeLayout.LayoutParams paramsZoom;
    private RelativeLayout.LayoutParams balloonLayoutParams;
    private boolean zoomed;

    private Context context;
    private final ScreenComicDimensions screenComicDimensions;

    private Balloon balloon;
    private int index;

    public BalloonView(Context context, ScreenComicDimensions screenComicDimensions, String comicsAppDataDirectory, String comicId, Page page, Balloon balloon, int index) {
        super(context);
        this.context = context;
        this.balloon = balloon;
        this.index = index;
        this.comicId = comicId;
        this.comicsAppDataDirectory = comicsAppDataDirectory;
        this.screenComicDimensions = screenComicDimensions;
        // setupView runs inside the constructor, so every field it reads must be assigned above.
        // An IOException, such as a missing balloon file, is logged and rethrown as a
        // RuntimeException. The IllegalArgumentException for a zero size is not caught here and
        // passes through as is.
        try {
            setupView(context);
        } catch (IOException e) {
            Log.e(BalloonView.class.getSimpleName(), e.toString());
            throw new RuntimeException(e);
        }
    }

    public void setupView(Context context) throws IOException {
        //region Extract metadata (get dimens of non resized image for calculate final resized bitmap w/h)
        String uri = Balloon.getBalloonsDirUri(context, comicsAppDataDirectory, comicId) + balloon.getSrc();
        BitmapFactory.Options bitmapFactoryOptionsMeasure = new BitmapFactory.Options();
        // With a bounds-only decode, BitmapFactory fills outWidth and outHeight without allocating
        // the bitmap, so the image is not loaded just to be measured.
        bitmapFactoryOptionsMeasure.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, bitmapFactoryOptionsMeasure);

        int ballonBitmapFileHeight = bitmapFactoryOptionsMeasure.outHeight;
        int ballonBitmapFileWidth = bitmapFactoryOptionsMeasure.outWidth;

        // Both sides use the same ratio, because mp4HeightScreenRatio returns mp4WidthScreenRatio.
        // Apart from truncation, the file's aspect ratio is kept.
        int ballonBitmapResizedFinalHeight = calculateBallonBitmapResizedScreenHeight(screenComicDimensions, ballonBitmapFileHeight);
        int ballonBitmapResizedFinalWidth = calculateBallonBitmapResizedScreenWidth(screenComicDimensions, ballonBitmapFileWidth);

        // The factors start at RATIO_ONE, so by default they leave the size unchanged.
        ballonBitmapResizedFinalHeight = applyHeightResizeFactor(ballonBitmapResizedFinalHeight, heightResizedFactor);
        ballonBitmapResizedFinalWidth = applyWidthResizeFactor(ballonBitmapResizedFinalWidth, widthResizedFactor);

        BitmapFactory.Options bitmapFactoryOptionsCreate = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha channel.
        bitmapFactoryOptionsCreate.inPreferredConfig = Bitmap.Config.RGB_565;
        // The subsample factor only shrinks the decode; FIT_XY below stretches the drawable to the
        // exact layout size.
        int inSampleSize = BitmapUtils.calculateInSampleSize(ballonBitmapFileHeight, ballonBitmapFileWidth, ballonBitmapResizedFinalWidth, ballonBitmapResizedFinalHeight);
        bitmapFactoryOptionsCreate.inSampleSize = inSampleSize;

        //Now applying creation options
        File balloonFile = new File(uri);
        FileInputStream fileInputStream = new FileInputStream(balloonFile);
        // The whole file is read into memory, and the drawable is decoded from those bytes with
        // the creation options.
        byte[] bytesStream = fileManager.getBytes(fileInputStream);
        Drawable drawableFromBytes = BitmapUtils.getDrawableFromBytes(context, bitmapFactoryOptionsCreate, bytesStream);

        final String template = "{ballonBitmapFileHeight:%1$s; ballonBitmapFileWidth:%2$s; ballonBitmapResizedFinalHeight:%3$s; ballonBitmapResizedFinalWidth:%4$s; inSampleSize:%5$s}";
        Log.d(Balloon.class.getSimpleName() + "BitmapCreation", String.format(template, ballonBitmapFileHeight, ballonBitmapFileWidth, ballonBitmapResizedFinalHeight, ballonBitmapResizedFinalWidth, inSampleSize));
        //endregion
        setId(index);
        setImageDrawable(drawableFromBytes);
        RelativeLayout.LayoutParams balloonLayoutParams = getDrawingLayoutParams(context, ballonBitmapResizedFinalWidth, ballonBitmapResizedFinalHeight);
        this.balloonLayoutParams = balloonLayoutParams;
        setLayoutParams(balloonLayoutParams);
        bringToFront();

        // The zoomed size grows the final size by the balloon's growth ratio, e.g. 200x100 with
        // ratio 1.5 gives 300x150.
        int widthZoom = (int) (ballonBitmapResizedFinalWidth * balloon.getZoomGrowthRatio());
        int heightZoom = (int) (ballonBitmapResizedFinalHeight * balloon.getZoomGrowthRatio());
        this.paramsZoom = getZoomParams(context, widthZoom, heightZoom);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom delegate replaces the zoom toggle entirely, so a click then never zooms
                // the balloon.
                if (balloon.getCustomOnClickDelegate() != null) {
                    balloon.getCustomOnClickDelegate().executeCustomActionOnClick();
                } else {
                    defaultBalloonOnClickZoom();
                }
            }
        });
        setScaleType(ScaleType.FIT_XY);
    }

    private void defaultBalloonOnClickZoom() {
        if (isZoomed()) {
            unZoom();
        } else {
            zoom();
        }
    }

    public void zoom() {
        // Inside a ReaderActivity, the activity is asked to unzoom all balloons before this view
        // takes its zoomed params. In any other context, other zoomed balloons stay as they are.
        if (context instanceof ReaderActivity) {
            ((ReaderActivity) context).unZoomAllBalloons();
        }

        setZoomed(true);
        setLayoutParams(paramsZoom);
        // Calling bringToFront after each layout change keeps the resized balloon above its
        // sibling views.
        bringToFront();
    }

    public void unZoom() {
        setZoomed(false);
        setLayoutParams(balloonLayoutParams);
        bringToFront();
    }

    private static int applyWidthResizeFactor(int ballonBitmapResizedFinalWidth, float widthResizedFactor) {
        // Zero is rejected but negative factors are not. The product is truncated toward zero,
        // e.g. 201 × 0.5 = 100.5 becomes 100.
        if (widthResizedFactor == 0.0f)
            throw new IllegalArgumentException("widthResizedFactor cannot be zero!");
        float res = ballonBitmapResizedFinalWidth * widthResizedFactor;
        return (int) res;
    }

    private static int applyHeightResizeFactor(int ballonBitmapResizedFinalHeight, float heightResizedFactor) {
        if (heightResizedFactor == 0.0f)
            throw new IllegalArgumentException("heightResizedFactor cannot be zero!");
        float res = ballonBitmapResizedFinalHeight * heightResizedFactor;
        return (int) res;
    }

    private RelativeLayout.LayoutParams getZoomParams(Context context, int widthZoom, int heightZoom) {
        float fixed_adjustment_pixels_right_translation_px = context.getResources().getDimension(R.dimen.fixed_adjustment_pixels_right_translation_dp);
        RelativeLayout.LayoutParams paramsZoom;
        paramsZoom = new RelativeLayout.LayoutParams(widthZoom, heightZoom);
        // The zoomed spot uses the balloon's own xZoom and yZoom coordinates, scaled like the
        // normal spot, with the fixed rightward offset added to x only.
        paramsZoom.leftMargin = (int) (balloon.getxZoom() * screenComicDimensions.mp4WidthScreenRatio() + fixed_adjustment_pixels_right_translation_px);
        paramsZoom.topMargin = (int) (balloon.getyZoom() * screenComicDimensions.mp4HeightScreenRatio());

        float zoomGrowthRatio = balloon.getZoomGrowthRatio();
        final String template = "Balloon " + balloon.getSrc() + " ZoomParams: {wz:%s; hz:%s; left:%s; top:%s} balloon: {xzoom:%s; yzoom:%s; zoomGrowthRatio:%s}";
        Log.d(BalloonView.class.getSimpleName(), String.format(template, widthZoom, heightZoom, paramsZoom.leftMargin, paramsZoom.topMargin, balloon.getxZoom(), balloon.getyZoom(), zoomGrowthRatio));
        return paramsZoom;
    }

    private RelativeLayout.LayoutParams getDrawingLayoutParams(Context context, int ballonBitmapResizedFinalWidth, int ballonBitmapResizedFinalHeight) {
        // A zero size occurs when scaling truncates to zero, for a very small file or a very small
        // ratio.
        if (ballonBitmapResizedFinalWidth == 0 || ballonBitmapResizedFinalHeight == 0)
            throw new IllegalArgumentException("ballonBitmapResizedFinalHeight or ballonBitmapResizedFinalWidth == zero! Do you request a decodeFile with the option inJustDecodeBounds?");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ballonBitmapResizedFinalWidth, ballonBitmapResizedFinalHeight);
        params.leftMargin = calculateDinamicXPosition(context, screenComicDimensions, balloon);
        params.topMargin = calculateDinamicYPosition(screenComicDimensions, balloon);

        final String templateParams = "Balloon " + balloon.getSrc() + " params: {w:%s; h:%s; left:%s; top:%s}";
        Log.d(BalloonView.class.getSimpleName(), String.format(templateParams, ballonBitmapResizedFinalWidth, ballonBitmapResizedFinalHeight, params.leftMargin, params.topMargin));
        return params;
    }


    public static int calculateBallonBitmapResizedScreenWidth(ScreenComicDimensions screenComicDimensions, int ballonBitmapFileWidth) {
        float mp4ScreenRatio = screenComicDimensions.mp4WidthScreenRatio();
        // File width × FIXED_DWINDLE_FACTOR × screen ratio, truncated; e.g. a 400-pixel file at
        // ratio 1.5 gives 600 × FIXED_DWINDLE_FACTOR.
        return (int) (ballonBitmapFileWidth * Balloon.FIXED_DWINDLE_FACTOR * mp4ScreenRatio);
    }

    public static int calculateBallonBitmapResizedScreenHeight(ScreenComicDimensions screenComicDimensions, int ballonBitmapFileHeight) {
        float mp4ScreenRatio = screenComicDimensions.mp4HeightScreenRatio();
        return (int) (ballonBitmapFileHeight * Balloon.FIXED_DWINDLE_FACTOR * mp4ScreenRatio);
    }

    public static int calculateDinamicXPosition(Context context, ScreenComicDimensions screenComicDimensions, Balloon balloon) {
        // getDimension returns the dimen resource in pixels for the current density. The offset is
        // added after scaling, so it does not grow with the screen ratio.
        float fixed_adjustment_pixels_right_translation_px = context.getResources().getDimension(R.dimen.fixed_adjustment_pixels_right_translation_dp);
        return (int) (balloon.getX() * screenComicDimensions.mp4WidthScreenRatio() + fixed_adjustment_pixels_right_translation_px);
    }

    public static int calculateDinamicYPosition(ScreenComicDimensions screenComicDimensions, Balloon balloon) {
        float y = balloon.getY();
        float mp4HeightScreenRatio = screenComicDimensions.mp4HeightScreenRatio();
        // E.g. y = 300 at ratio 1.8 gives a top margin of 540.
        return (int) (y * mp4HeightScreenRatio);
    }

    public Balloon getBalloon() {
        return balloon;
    }


    public boolean isZoomed() {
        return zoomed;
    }

    public void setZoomed(boolean zoomed) {
        this.zoomed = zoomed;
    }


}
