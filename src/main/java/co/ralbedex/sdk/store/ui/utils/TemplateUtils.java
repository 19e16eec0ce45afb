/*
 * Sizes comic grid items and the reader's controls panel and page gallery from the display's pixel
 * size, using float scale factors stored as raw resources. Each sizing step starts from a display
 * dimension, multiplies it by a factor, adds or subtracts dimension resources, and writes the
 * result into layout params or a grid column width. The comic item height is derived from the item
 * width, and gallery item widths from the gallery container size. The landscape controls panel and
 * navigation gallery read the same width factor, and the panel takes what is left of the display
 * width.
 */
package co.ralbedex.sdk.store.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.player.ReaderActivity;

import com.cylenix.utils.DisplayUtils;
import com.jess.ui.TwoWayGridView;

public class TemplateUtils {

    public static final class ComicUtils {

        /**
         * Pixels taken off every computed comic item width as the last step.
         */
        private static final int ANDROID_CUSTOM_COMPILED_VERSION_ADJUSTMENT = 1;


        /**
         * Returns the pixel width of one comic column: display width times the raw float factor,
         * less half the root view padding, less one pixel. Example: 1080 px at factor 0.3 gives
         * 324, padding of 16 px removes 8 to give 316, and the final adjustment gives 315.
         */
        public static int getDinamicComicItemContainerWidth(Activity activity) {
            int displayWidthPixels = DisplayUtils.getDisplayPxWidthOrientationIndipendent(activity);
            TypedValue device_width_scale_factorTypedValue = new TypedValue();
            // With resolveRefs true, resource references are followed to the final value, which is
            // then read as a float.
            activity.getResources().getValue(R.raw.comiclist_single_comic_device_width_scale_factor, device_width_scale_factorTypedValue, true);
            float COMIC_DEVICE_WIDTH_SCALE_FACTOR = device_width_scale_factorTypedValue.getFloat();

            // The product is cast to int, so any fractional pixel is dropped.
            int containerCorrectWidth = (int) (Double.valueOf(displayWidthPixels) * Double.valueOf(COMIC_DEVICE_WIDTH_SCALE_FACTOR));


            // Subtract half of the root view padding from the item width
            boolean usePaddingToDetermineDimens = true;
            float general_root_view_padding = activity.getResources().getDimension(R.dimen.general_root_view_padding);
            int gridHorizontalSpacing = 0;
            if (usePaddingToDetermineDimens) {
                double paddingFactor = .5;
                // The padding is truncated to int before halving, and the product is truncated
                // again, so 15.75 px becomes 15 and then 7.
                gridHorizontalSpacing = (int) ((int) general_root_view_padding * paddingFactor);
                containerCorrectWidth = containerCorrectWidth - gridHorizontalSpacing;
            }

            containerCorrectWidth = containerCorrectWidth - ANDROID_CUSTOM_COMPILED_VERSION_ADJUSTMENT;

            return containerCorrectWidth;
        }

        /**
         * Returns the comic item height: the item width times its height factor, plus the full
         * root view padding. Continuing the width example, 315 at factor 1.5 gives 472 after
         * truncation, and adding 16 gives 488.
         */
        public static int getDinamicComicItemContainerHeight(Activity activity) {
            TypedValue comic_height_scale_factorTypedValue = new TypedValue();
            activity.getResources().getValue(R.raw.comiclist_single_comic_height_scale_factor, comic_height_scale_factorTypedValue, true);
            float COMIC_HEIGHT_SCALE_FACTOR = comic_height_scale_factorTypedValue.getFloat();

            // The height depends on the width, so any change to the width rules also changes this
            // result.
            int containerCorrectWidth = getDinamicComicItemContainerWidth(activity);

            int containerCorrectHeight = (int) (Double.valueOf(containerCorrectWidth) * Double.valueOf(COMIC_HEIGHT_SCALE_FACTOR));

            // Add the root view padding to the item height
            boolean usePaddingToDetermineDimens = true;
            if (usePaddingToDetermineDimens) {
                float general_root_view_padding = activity.getResources().getDimension(R.dimen.general_root_view_padding);
                containerCorrectHeight = containerCorrectHeight + (int) general_root_view_padding;
            }
            return containerCorrectHeight;
        }


        /**
         * Sets the grid's column width to one comic item width. When setHeight is true, it also
         * makes the whole grid exactly one item tall. The view must already have layout params, or
         * the height branch fails on null.
         */
        public static void setComicsGridContainerDinamicDimens(Activity activity, TwoWayGridView twoWayGridview, boolean setHeight) {
            int containerCorrectWidth = getDinamicComicItemContainerWidth(activity);
            twoWayGridview.setColumnWidth(containerCorrectWidth);

            if (setHeight) {
                //setHeight
                ViewGroup.LayoutParams twoWayGridviewLayoutParams = twoWayGridview.getLayoutParams();

                int containerCorrectHeight = getDinamicComicItemContainerHeight(activity);

                twoWayGridviewLayoutParams.height = containerCorrectHeight;

                // Setting the params back makes the view lay itself out again with the new height.
                twoWayGridview.setLayoutParams(twoWayGridviewLayoutParams);
            }
        }

        /**
         * GridView counterpart of the overload above, with the same rules and the same null
         * precondition on layout params.
         */
        public static void setComicsGridContainerDinamicDimens(Activity activity, GridView genreComicsListContainerGridView, boolean setHeight) {
            int containerCorrectWidth = getDinamicComicItemContainerWidth(activity);

            genreComicsListContainerGridView.setColumnWidth(containerCorrectWidth);

            if (setHeight) {
                //setHeight
                ViewGroup.LayoutParams genreComicsListContainerGridViewLayoutParams = genreComicsListContainerGridView.getLayoutParams();

                int containerCorrectHeight = getDinamicComicItemContainerHeight(activity);

                genreComicsListContainerGridViewLayoutParams.height = containerCorrectHeight;

                genreComicsListContainerGridView.setLayoutParams(genreComicsListContainerGridViewLayoutParams);
            }
        }

    }

    public static final class Reader {

        public static final class ControlsPanel {
            /**
             * Sets the portrait controls panel height to the display height times the raw controls
             * height factor. The width is left to the layout and is logged as MATCH_PARENT.
             */
            public static void setPortraitControlsPanelDinamicDimens(Activity activity, LinearLayout controls_container) {
                int displayHeightPixels = DisplayUtils.getDisplayPxHeight(activity);

                TypedValue controls_container_height_scale_factor_TypedValue = new TypedValue();
                activity.getResources().getValue(R.raw.reader_layout_controls_container_height_scale_factor, controls_container_height_scale_factor_TypedValue, true);
                float controls_container_height_scale_factor = controls_container_height_scale_factor_TypedValue.getFloat();
                float controls_container_height_pixels = displayHeightPixels *   controls_container_height_scale_factor;

                // The params object is changed in place and no layout request is made here, so the
                // height takes effect on the next layout pass. The container must already have
                // params.
                controls_container.getLayoutParams().height = (int) controls_container_height_pixels;

                String log = "drawingControlsPanel => {orientation: portrait, width: %s, height: %s}";
                String logMessage = String.format(log, "MATCH_PARENT", controls_container_height_pixels);
                Log.d(ControlsPanel.class.getSimpleName(), logMessage);
            }

            /**
             * Sizes the landscape controls panel. The height follows the same rule as in portrait.
             * The width is what the navigation gallery width factor leaves of the display, less
             * gallery padding on both sides. Example: 1920 px with gallery factor 0.25 leaves
             * 1440, and subtracting 2 × 8 px gives 1424.
             */
            public static void setLandscapeControlsPanelDinamicDimens(ReaderActivity readerActivity, LinearLayout controlsPanelContainer) {
                int displayHeightPixels = DisplayUtils.getDisplayPxHeight(readerActivity);

                TypedValue controls_container_height_scale_factor_TypedValue = new TypedValue();
                readerActivity.getResources().getValue(R.raw.reader_layout_controls_container_height_scale_factor, controls_container_height_scale_factor_TypedValue, true);
                float controls_container_height_scale_factor = controls_container_height_scale_factor_TypedValue.getFloat();
                float controls_container_height_pixels = displayHeightPixels *   controls_container_height_scale_factor;

                controlsPanelContainer.getLayoutParams().height = (int) controls_container_height_pixels;


                float gallery_items_padding = readerActivity.getResources().getDimension(R.dimen.gallery_items_padding);

                int displayWidthPixels = DisplayUtils.getDisplayPxWidth(readerActivity);

                TypedValue navigation_gallery_container_width_scale_factor_TypedValue = new TypedValue();
                readerActivity.getResources().getValue(R.raw.reader_layout_navigation_gallery_container_width_scale_factor,
                        navigation_gallery_container_width_scale_factor_TypedValue, true);
                float navigation_gallery_container_width_scale_factor = navigation_gallery_container_width_scale_factor_TypedValue.getFloat();

                // This is the complement of the gallery's share, so the panel and gallery split
                // the display width before padding.
                float controls_container_width_scale_factor = 1 - navigation_gallery_container_width_scale_factor;

                float controls_container_width_pixels = (displayWidthPixels  * controls_container_width_scale_factor) - (gallery_items_padding * 2);

                controlsPanelContainer.getLayoutParams().width = (int) controls_container_width_pixels;

                String log = "drawingControlsPanel => {orientation: landscape, width: %s, height: %s}";
                String logMessage = String.format(log, controls_container_width_pixels, controls_container_height_pixels);
                Log.d(ControlsPanel.class.getSimpleName(), logMessage);
            }

        }

        public static final class NavigationGallery {

            /**
             * Extra pixels added to the gallery size beside the text size. The cast comes before
             * the division, so the value is 4.0 and not an integer quotient.
             */
            public static final float FIXED_PIXELS_FOR_TEXTVIEW_MARGIN = (float) 8 / 2;

            /**
             * Places the portrait gallery at the bottom edge. Its height is the display-based
             * gallery height plus the small text size and the fixed margin, and both the container
             * and the grid take that height. Example: 1920 px at factor 0.15 gives 288, and adding
             * 14 px of text and 4 gives 306.
             */
            public static void setPortraitNavigationGalleryDinamicDimens(Activity activity, LinearLayout navigation_gallery_container, TwoWayGridView twoWayGridview) {
                float navigation_gallery_container_height_pixels = getNavigationGalleryPixelsHeight(activity);
                float pageNumberTextViewTextSizeHeight = activity.getResources().getDimension(R.dimen.textSize_small);

                navigation_gallery_container_height_pixels = navigation_gallery_container_height_pixels + pageNumberTextViewTextSizeHeight + NavigationGallery.FIXED_PIXELS_FOR_TEXTVIEW_MARGIN;

                // The cast requires the container's params to be FrameLayout params, which means a
                // FrameLayout parent; otherwise a ClassCastException is thrown.
                FrameLayout.LayoutParams navigationGalleryContainerLayoutParams = (FrameLayout.LayoutParams) navigation_gallery_container.getLayoutParams();
                navigationGalleryContainerLayoutParams.height = (int) navigation_gallery_container_height_pixels;
                navigationGalleryContainerLayoutParams.gravity = Gravity.BOTTOM;
                navigation_gallery_container.setLayoutParams(navigationGalleryContainerLayoutParams);


                // The column width comes from the enlarged height, including text and margin, not
                // the bare gallery height. At item factor 0.7, 306 gives 214.
                int navigation_gallery_item_column_container_width_pixels = TemplateUtils.Reader.NavigationGallery.getDinamicGalleryItemContainerWidth(activity, navigation_gallery_container_height_pixels);
                twoWayGridview.setColumnWidth(navigation_gallery_item_column_container_width_pixels);
                ViewGroup.LayoutParams navigationGalleryItemsLayoutParams = twoWayGridview.getLayoutParams();
                navigationGalleryItemsLayoutParams.height = (int) navigation_gallery_container_height_pixels;
                twoWayGridview.setLayoutParams(navigationGalleryItemsLayoutParams);

                String log = "drawingNavigationGallery {orientation: portrait, height: %s, itemColumnWidth: %s}";
                String logMessage = String.format(log, navigation_gallery_container_height_pixels, navigation_gallery_item_column_container_width_pixels);
                Log.d(NavigationGallery.class.getSimpleName(), logMessage);
            }


            /**
             * Returns the display height times the raw gallery height factor, without the text or
             * margin additions.
             */
            public static float getNavigationGalleryPixelsHeight(Activity activity) {
                int displayHeightPixels = DisplayUtils.getDisplayPxHeight(activity);
                TypedValue navigation_gallery_container_height_scale_factor_TypedValue = new TypedValue();
                activity.getResources().getValue(R.raw.reader_layout_navigation_gallery_container_height_scale_factor, navigation_gallery_container_height_scale_factor_TypedValue, true);
                float navigation_gallery_container_height_scale_factor = navigation_gallery_container_height_scale_factor_TypedValue.getFloat();
                float navigation_gallery_container_height_pixels = displayHeightPixels  * navigation_gallery_container_height_scale_factor;
                return navigation_gallery_container_height_pixels;
            }

            /**
             * Returns the item column width as the given container size times the raw item width
             * factor, truncated to int.
             */
            public static int getDinamicGalleryItemContainerWidth(Activity activity, float navigation_gallery_container_height_pixels) {
                TypedValue navigation_gallery_item_width_scale_factor_TypedValue = new TypedValue();
                activity.getResources().getValue(R.raw.navigation_gallery_item_width_scale_factor, navigation_gallery_item_width_scale_factor_TypedValue, true);
                float navigation_gallery_item_width_scale_factor = navigation_gallery_item_width_scale_factor_TypedValue.getFloat();
                float navigation_gallery_item_width_pixels = navigation_gallery_container_height_pixels * navigation_gallery_item_width_scale_factor;
                return (int) navigation_gallery_item_width_pixels;
            }

            /**
             * Returns the bare gallery height. The context must be an Activity, or the cast
             * throws.
             */
            public static float getImageViewDynamicHeight(Context context) {
                return getNavigationGalleryPixelsHeight((Activity) context);
            }

            /**
             * Landscape counterpart at the right edge. The width is the display-based gallery
             * width plus the small text size and the fixed margin, and column widths scale from
             * that width. Unlike in portrait, the grid's height is not set here.
             */
            public static void setLandscapeNavigationGalleryDinamicDimens(ReaderActivity readerActivity, LinearLayout navigationGalleryContainer, TwoWayGridView navigationGalleryTwoWayGridview) {
                float navigation_gallery_container_width_pixels = getNavigationGalleryPixelsWidth(readerActivity);
                float pageNumberTextViewTextSizeHeight = readerActivity.getResources().getDimension(R.dimen.textSize_small);

                navigation_gallery_container_width_pixels = navigation_gallery_container_width_pixels + pageNumberTextViewTextSizeHeight + NavigationGallery.FIXED_PIXELS_FOR_TEXTVIEW_MARGIN;

                FrameLayout.LayoutParams navigationGalleryContainerLayoutParams = (FrameLayout.LayoutParams) navigationGalleryContainer.getLayoutParams();
                navigationGalleryContainerLayoutParams.width = (int) navigation_gallery_container_width_pixels;
                navigationGalleryContainerLayoutParams.gravity = Gravity.RIGHT;
                navigationGalleryContainer.setLayoutParams(navigationGalleryContainerLayoutParams);

                // Uses the same item width factor as portrait, applied here to the container
                // width.
                int navigation_gallery_item_column_container_width_pixels = TemplateUtils.Reader.NavigationGallery.getDinamicGalleryItemContainerWidthForLandscape(readerActivity,
                        navigation_gallery_container_width_pixels);
                navigationGalleryTwoWayGridview.setColumnWidth(navigation_gallery_item_column_container_width_pixels);

                String log = "drawingNavigationGallery {orientation: landscape, width: %s, itemColumnWidth: %s}";
                String logMessage = String.format(log, navigation_gallery_container_width_pixels, navigation_gallery_item_column_container_width_pixels);
                Log.d(NavigationGallery.class.getSimpleName(), logMessage);
            }

            /**
             * Same computation as getDinamicGalleryItemContainerWidth, but the argument here is a
             * width.
             */
            public static int getDinamicGalleryItemContainerWidthForLandscape(Activity activity, float navigation_gallery_container_width_pixels) {
                TypedValue navigation_gallery_item_width_scale_factor_TypedValue = new TypedValue();
                activity.getResources().getValue(R.raw.navigation_gallery_item_width_scale_factor, navigation_gallery_item_width_scale_factor_TypedValue, true);
                float navigation_gallery_item_width_scale_factor = navigation_gallery_item_width_scale_factor_TypedValue.getFloat();
                float navigation_gallery_item_width_pixels = navigation_gallery_container_width_pixels * navigation_gallery_item_width_scale_factor;
                return (int) navigation_gallery_item_width_pixels;
            }

            /**
             * Returns the display width times the gallery width factor; the landscape controls
             * panel subtracts that same factor from one.
             */
            public static float getNavigationGalleryPixelsWidth(Activity activity) {
                int displayWidthPixels = DisplayUtils.getDisplayPxWidth(activity);

                TypedValue navigation_gallery_container_width_scale_factor_TypedValue = new TypedValue();
                activity.getResources().getValue(R.raw.reader_layout_navigation_gallery_container_width_scale_factor, navigation_gallery_container_width_scale_factor_TypedValue, true);
                float navigation_gallery_container_width_scale_factor = navigation_gallery_container_width_scale_factor_TypedValue.getFloat();
                float navigation_gallery_container_width_pixels = displayWidthPixels  * navigation_gallery_container_width_scale_factor;
                return navigation_gallery_container_width_pixels;
            }

        }

    }
}
