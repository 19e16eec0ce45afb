/*
 * Adds and removes the BalloonViews of one page in a page container, keeping a caller-owned list
 * in step with the views in that container. drawBalloonViewsOnPage only appends to the list, so a
 * caller that skips clearBalloonsOnPage before drawing keeps the old views in both the list and
 * the container.
 */
package co.ralbedex.sdk.player.ui.balloons;

import android.view.View;

import co.ralbedex.sdk.player.ReaderActivity;
import co.ralbedex.sdk.player.models.Balloon;
import co.ralbedex.sdk.player.models.Page;
import co.ralbedex.sdk.player.ui.ScreenComicDimensions;
import co.ralbedex.sdk.player.ui.pages.ComicPageContainerLayuot;

import java.util.List;

public class BalloonViewsDrawer {


    private String comicsAppDataDirectory;
    private ReaderActivity readerActivity;
    private String comicId;

    public BalloonViewsDrawer(ReaderActivity readerActivity, String comicsAppDir, String comicId) {
        this.comicsAppDataDirectory = comicsAppDir;
        this.readerActivity = readerActivity;
        this.comicId = comicId;
    }


        /**
         * A null list does nothing. Each non-null view is hidden, removed from the container and
         * has its slot nulled, and then the list is emptied.
         */
        public void clearBalloonsOnPage(Page page, ComicPageContainerLayuot pageContainer, List<BalloonView> balloonViews) {

        if (balloonViews != null) {
            int j = 0;
            for (BalloonView balloonView : balloonViews) {
                if (balloonView != null) {
                    balloonView.setVisibility(View.GONE);
                    pageContainer.removeView(balloonView);
                    balloonViews.set(j, null);
                }
                j = j + 1;
            }
            if (!balloonViews.isEmpty()) {
                balloonViews.clear();
            }

        }
    }

    public void drawBalloonViewsOnPage(Page page, ScreenComicDimensions screenComicDimensions, ComicPageContainerLayuot pageContainer, List<BalloonView> balloonViews) {
        if (page != null && page.getBalloons() != null) {
            for (int i = 0; i < page.getBalloons().size(); i++) {
                Balloon balloon = page.getBalloons().get(i);
                // The loop index becomes the view id. If a BalloonView fails to build, the
                // exception leaves the loop, and the views already added stay in the list and the
                // container.
                BalloonView balloonView = new BalloonView(readerActivity, screenComicDimensions, comicsAppDataDirectory, comicId, page, balloon, i);
                balloonViews.add(balloonView);
                balloonView.setVisibility(View.VISIBLE);
                pageContainer.addView(balloonView);
            }
        }
    }

    /**
     * Views are raised in list order, so the last one ends on top.
     */
    public void bringToFrontBalloons(List<BalloonView> currentBalloonViews) {
        if (currentBalloonViews != null) {
            for (BalloonView balloonView : currentBalloonViews) {
                if (balloonView != null) {
                    balloonView.bringToFront();
                }
            }
        }
    }
}
