/*
 * Robolectric tests that drive the single-comic reader end to end. Each test first runs the app's
 * download and preparation chain through open, which calls Host.completeDownloads, and then builds
 * the reader from the app's own intent. The tests interact through synthetic touch events on the
 * pages container, clicks on views, and rows built by the gallery adapter. Every helper ends with
 * Host.idle, so looper and background work settle before an assertion. The helpers page,
 * background and balloons treat the container's first child as the current page, that page's first
 * child as its background, and its BalloonView children as its balloons.
 */
package co.ralbedex.singlecomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.player.gallery.GalleryImageView;
import co.ralbedex.sdk.player.ui.balloons.BalloonView;
import co.ralbedex.sdk.player.ui.pages.ComicImageBackgroundView;
import co.ralbedex.sdk.store.models.Comic;
import co.ralbedex.singlecomic.host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/** Index of the page the app appends after the comic's pages 0 to 3 */
	private static final int LAST_PAGE = 4;

	@Test
	public void readerOpensTheComicAndASwipeTurnsThePage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// open returns the controller after setup, so the activity is already resumed here.
		SingleComicReaderActivity reader = open(app).get();

		assertEquals(0, reader.getCurrentPageIndex());
		assertNotNull(background(reader).getDrawable());
		assertEquals(SingleComicVbApplication.getApplicationName(app),
				((TextView) reader.findViewById(R.id.reader_controls_comic_title_textview)).getText().toString());

		// A finger moving 260 pixels to the left turns forward, from page 0 to page 1.
		swipe(reader, -260);
		assertEquals(1, reader.getCurrentPageIndex());
		assertNotNull(background(reader).getDrawable());
		// Page 1 carries two balloons, which the zoom steps in
		// controlsZoomBookmarkDoubleTapAndShare rely on.
		assertEquals(2, balloons(reader).size());
	}

	@Test
	public void pagesStopAtBothEndsAndAGalleryTapGoesToItsPage() throws Exception {
		SingleComicReaderActivity reader = open(RuntimeEnvironment.getApplication()).get();

		// A swipe to the right on page 0 has no earlier page to go to, so the index stays 0.
		swipe(reader, 260);
		assertEquals(0, reader.getCurrentPageIndex());

		// The gallery jumps straight to the last page without passing through pages 1 to 3.
		tapThumbnail(reader, LAST_PAGE);
		assertEquals(LAST_PAGE, reader.getCurrentPageIndex());
		assertTrue(reader.isLastPage());
		assertFalse(balloons(reader).isEmpty());
		// A swipe to the left on the last page has nowhere to go, so the index stays at LAST_PAGE.
		swipe(reader, -260);
		assertEquals(LAST_PAGE, reader.getCurrentPageIndex());

		tapThumbnail(reader, 2);
		assertEquals(2, reader.getCurrentPageIndex());
		assertEquals(1, balloons(reader).size());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void galleryNumbersThePagesFromOne() throws Exception {
		SingleComicReaderActivity reader = open(RuntimeEnvironment.getApplication()).get();
		// The adapter builds the row itself with no view to recycle, the same way tapThumbnail
		// gets its rows.
		GridView grid = reader.getNavigationGalleryTwoWayGridview();
		View row = grid.getAdapter().getView(0, null, grid);
		TextView number = (TextView) ((ViewGroup) row.findViewById(R.id.gallery_item_textview_relcontainer)).getChildAt(0);
		assertEquals("1", number.getText().toString());
		// The gallery's text size, scaled once for the screen's density.
		assertEquals(reader.getResources().getDimension(R.dimen.gallery_numberpage_textSize), number.getTextSize(), 0.5f);
	}

	@Test
	public void controlsZoomBookmarkDoubleTapAndShare() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<SingleComicReaderActivity> controller = open(app);
		SingleComicReaderActivity reader = controller.get();
		// Moves to page 1, whose two balloons the next steps click.
		swipe(reader, -260);

		// a balloon tap zooms it and unzooms the other
		List<BalloonView> balloons = balloons(reader);
		balloons.get(0).performClick();
		assertTrue(balloons.get(0).isZoomed());
		balloons.get(1).performClick();
		assertTrue(balloons.get(1).isZoomed());
		// Zooming balloon 1 unzoomed balloon 0, so at most one balloon stays zoomed.
		assertFalse(balloons.get(0).isZoomed());

		// double tap shows the controls and the gallery, a second one hides them
		View controls = reader.findViewById(R.id.controls_container);
		View gallery = reader.findViewById(R.id.navigation_gallery_container);
		// The controls start hidden when the reader opens.
		assertEquals(View.GONE, controls.getVisibility());
		doubleTap(reader);
		assertEquals(View.VISIBLE, controls.getVisibility());
		assertEquals(View.VISIBLE, gallery.getVisibility());
		doubleTap(reader);
		assertEquals(View.GONE, controls.getVisibility());
		assertEquals(View.GONE, gallery.getVisibility());

		// the bookmark marks page 1 only, and is kept when the reader is opened again
		ImageView bookmark = (ImageView) reader.findViewById(R.id.reader_add_bookmark_imageview);
		assertFalse(isBookmarkedIcon(bookmark));
		bookmark.performClick();
		assertTrue(isBookmarkedIcon(bookmark));
		// Page 2 shows the plain icon, so the bookmark belongs to page 1 alone.
		swipe(reader, -260);
		assertFalse(isBookmarkedIcon(bookmark));

		// share sends the chooser with the comic's link
		reader.findViewById(R.id.reader_share_imageview).performClick();
		// The share click started the chooser, which is the activity's next started intent.
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The send intent travels inside the chooser as its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The expected text is share_default_message formatted with the app name and the share URL
		// of comic 1001.
		assertEquals(app.getString(R.string.share_default_message, SingleComicVbApplication.getApplicationName(app),
				Comic.getComicShareURL("1001")), share.getStringExtra(Intent.EXTRA_TEXT));

		// Takes the first reader through pause, stop and destroy before a new one opens, so only
		// stored state can carry the bookmark over.
		controller.pause().stop().destroy();
		// open calls Host.completeDownloads again, which skips the request already marked
		// successful, so nothing is downloaded a second time.
		reader = open(app).get();
		bookmark = (ImageView) reader.findViewById(R.id.reader_add_bookmark_imageview);
		// The new reader opens at page 0, and one swipe brings it back to page 1, where the
		// bookmark was set.
		swipe(reader, -260);
		assertTrue(isBookmarkedIcon(bookmark));
		bookmark.performClick();
		assertFalse(isBookmarkedIcon(bookmark));
	}

	/** Prepares the comic through the app's download chain and opens the reader as the app does */
	private static ActivityController<SingleComicReaderActivity> open(Application app) throws Exception {
		// Done before the reader is built, so that it opens on a prepared comic.
		Host.completeDownloads(app);
		Intent intent = SingleComicVbApplication.buildReaderActivityIntent(app);
		// setup takes the activity through create, start and resume and makes it visible.
		ActivityController<SingleComicReaderActivity> controller = Robolectric.buildActivity(SingleComicReaderActivity.class, intent).setup();
		Host.idle();
		return controller;
	}

	private static ViewGroup page(SingleComicReaderActivity reader) {
		// The helpers take the container's first child as the page on screen.
		return (ViewGroup) ((ViewGroup) reader.findViewById(R.id.comic_pages_container)).getChildAt(0);
	}

	private static ComicImageBackgroundView background(SingleComicReaderActivity reader) {
		return (ComicImageBackgroundView) page(reader).getChildAt(0);
	}

	private static List<BalloonView> balloons(SingleComicReaderActivity reader) {
		List<BalloonView> balloons = new ArrayList<BalloonView>();
		ViewGroup page = page(reader);
		// Children are scanned in order, so index 0 is the balloon added to the page first; the
		// background and any other child are skipped.
		for (int i = 0; i < page.getChildCount(); i++) {
			if (page.getChildAt(i) instanceof BalloonView) {
				balloons.add((BalloonView) page.getChildAt(i));
			}
		}
		return balloons;
	}

	/**
	 * A horizontal fling across the middle of the page, clear of the balloons: a negative distance
	 * moves the finger to the left
	 */
	private static void swipe(SingleComicReaderActivity reader, float distanceX) {
		View pages = reader.findViewById(R.id.comic_pages_container);
		long time = SystemClock.uptimeMillis();
		// The gesture is centred on the container. With a width of 320 and distanceX of -260, x
		// starts at 160 + 130 = 290 and the finger ends at 30. The half width comes from integer
		// division.
		float x = pages.getWidth() / 2 - distanceX / 2;
		pages.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 200, 0));
		// All three events share the down time; the move covers half the distance at 20 ms and the
		// up reaches the full distance at 40 ms.
		pages.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + distanceX / 2, 200, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x + distanceX, 200, 0));
		// Lets the page turn and the new page's views finish before the caller reads them.
		Host.idle();
	}

	private static void doubleTap(SingleComicReaderActivity reader) {
		View pages = reader.findViewById(R.id.comic_pages_container);
		long time = SystemClock.uptimeMillis();
		// Two taps at the same point, each 50 ms long, with the second starting 150 ms after the
		// first.
		pages.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 200, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 160, 200, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(time + 150, time + 150, MotionEvent.ACTION_DOWN, 160, 200, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(time + 150, time + 200, MotionEvent.ACTION_UP, 160, 200, 0));
		// past the double-tap timeout, so the next tap starts a new gesture
		SystemClock.sleep(400);
		Host.idle();
	}

	/** Taps the gallery thumbnail of a page, built by the reader's own gallery adapter */
	private static void tapThumbnail(SingleComicReaderActivity reader, int position) {
		GridView grid = reader.getNavigationGalleryTwoWayGridview();
		// Passing no view to recycle makes the adapter build a fresh row for that position.
		View row = grid.getAdapter().getView(position, null, grid);
		GalleryImageView thumbnail = (GalleryImageView) ((ViewGroup) row.findViewById(R.id.gallery_item_imageview_relcontainer)).getChildAt(0);
		thumbnail.performClick();
		Host.idle();
	}

	private static boolean isBookmarkedIcon(ImageView bookmark) {
		// Compares the resource the icon's drawable was created from, so any other drawable, the
		// unbookmarked icon included, reads as not bookmarked.
		return shadowOf(bookmark.getDrawable()).getCreatedFromResId() == R.drawable.reader_bookmarked_icon;
	}
}
