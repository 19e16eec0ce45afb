/*
 * Builds one reader screen from a comic manifest and keeps a single page on it at a time. onCreate
 * reads the extras and loads the comic and its default language, closing the screen if that fails.
 * It then fixes the orientation from the package type, sets up the page container, controls panel
 * and navigation gallery, draws the opening page and hides the controls. turnComicPage clears the
 * balloons of the shown page, moves currentPageIndex by one and calls drawCurrentPage, which swaps
 * in a fresh page container and refreshes the bookmark icon. Subclasses change the comic through
 * customizeComicDataStructure and react to each drawn page through afterDrawOrTurnPage.
 */
package co.ralbedex.sdk.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.player.bookmark.BookmarksManager;
import co.ralbedex.sdk.player.gallery.NavigationGalleryImageAdapterV2;
import co.ralbedex.sdk.player.languages.ComicLanguageDaoFactory;
import co.ralbedex.sdk.player.languages.ComicLanguagesDao;
import co.ralbedex.sdk.player.manifest.ComicManifestDaoFactory;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.sdk.player.models.Language;
import co.ralbedex.sdk.player.models.Page;
import co.ralbedex.sdk.player.prefs.SharedPrefsManager;
import co.ralbedex.sdk.player.ui.FixedDeviceScreenDimensions;
import co.ralbedex.sdk.player.ui.ScreenComicDimensions;
import co.ralbedex.sdk.player.ui.balloons.BalloonView;
import co.ralbedex.sdk.player.ui.balloons.BalloonViewsDrawer;
import co.ralbedex.sdk.player.ui.pages.ComicImageBackgroundView;
import co.ralbedex.sdk.player.ui.pages.ComicPageContainerLayuot;
import co.ralbedex.sdk.player.ui.pages.ComicPagesContainerLayout;
import co.ralbedex.sdk.player.ui.pages.PageVideoBackgroundSurfaceTextureListener;
import co.ralbedex.sdk.store.ui.utils.TemplateUtils;

import com.jess.ui.TwoWayGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Comic reader: shows one page at a time (background and balloons), turns pages on a swipe, and
 * shows or hides the controls bar and the navigation gallery on a double tap.
 *
 * <p>
 * Started with the extras COMIC_TO_READ_ID (long), COMICS_APP_DATA_DIRECTORY (String) and
 * COMIC_OPEN_AT_PAGE_INDEX (int, the first page shown).
 * </p>
 */
public class ReaderActivity extends Activity {

	/**
	 * Swipe direction: a LEFT swipe shows the next page, a RIGHT swipe the previous one.
	 */
	public enum SwipeDirection { LEFT, RIGHT }

	/**
	 * Minimum horizontal distance in pixels of a fling that turns a page
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;

	/**
	 * Minimum horizontal velocity in pixels per second of a fling that turns a page
	 */
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	/**
	 * Id of the comic to read, from the COMIC_TO_READ_ID extra
	 */
	protected long comicToReadId;

	/**
	 * The comic read from the manifest in its default language, after customizeComicDataStructure
	 */
	protected Comic comic;

	/**
	 * Folder of the comics, relative to the external storage, from the COMICS_APP_DATA_DIRECTORY extra
	 */
	private String comicsAppDataDirectory;

	/**
	 * The default language of the comic
	 */
	private Language comicLanguage;

	/**
	 * Index of the page shown (starts from 0)
	 */
	private int currentPageIndex;

	/**
	 * Orientation requested for the comic's package type
	 */
	private int deviceRequestedOrientation;

	/**
	 * Read once in onCreate and passed to ScreenComicDimensions for every page drawn.
	 */
	private FixedDeviceScreenDimensions fixedDeviceScreenDimensions;

	/**
	 * Holds only the container of the shown page; drawCurrentPage empties it before adding the new
	 * one.
	 */
	private ComicPagesContainerLayout comicPagesContainerLayout;

	/**
	 * Container of the page shown
	 */
	private ComicPageContainerLayuot currentPageContainer;

	/**
	 * Balloon views of the page shown
	 */
	private List<BalloonView> currentBalloonViews = new ArrayList<BalloonView>();

	/**
	 * Draws the balloons of a page into currentBalloonViews and clears them before a page turn.
	 */
	private BalloonViewsDrawer balloonViewsDrawer;

	/**
	 * Its visibility alone decides whether a double tap shows or hides the controls.
	 */
	private LinearLayout controlsContainer;

	private LinearLayout navigationGalleryContainer;

	private TwoWayGridView navigationGalleryTwoWayGridview;

	/**
	 * Its image follows the bookmark state of the shown page, as set by refreshBookmarkIcon.
	 */
	private ImageView addBookmarkImageView;

	private BookmarksManager bookmarksManager;

	/**
	 * Fed every touch on the page container; it turns pages on a fling and toggles the controls on
	 * a double tap.
	 */
	private GestureDetector gestureDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// extras set by the activity that opens the reader
		Intent intent = getIntent();
		// A missing extra gives comic id 0, and a missing page extra gives page 0.
		comicToReadId = intent.getLongExtra("COMIC_TO_READ_ID", 0);
		comicsAppDataDirectory = intent.getStringExtra("COMICS_APP_DATA_DIRECTORY");
		// Not range-checked: drawCurrentPage reads the page with get, so an index outside the
		// comic's pages throws there.
		currentPageIndex = intent.getIntExtra("COMIC_OPEN_AT_PAGE_INDEX", 0);

		// Without the comic data there is nothing to show, so the reader closes.
		try {
			loadComic();
		} catch (Exception e) {
			Log.e(ReaderActivity.class.getSimpleName(), "Error on loadComic, cannot open comic " + comicToReadId, e);
			// Returning right after finish skips setContentView, so none of the view fields are
			// set on this path.
			finish();
			return;
		}

		// Reached only once the comic has loaded, so a comic that fails to open is never recorded
		// as last read.
		SharedPrefsManager.setLastReadComic(this, comicToReadId);

		// ScreenComicDimensions fits phone package pages (800x600) in landscape and all others in
		// portrait.
		if (comic.isPhonePackageType()) {
			deviceRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else {
			deviceRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		setRequestedOrientation(deviceRequestedOrientation);

		// Must come before the setup methods, which look up their views with findViewById.
		setContentView(R.layout.reader_layout_main);

		fixedDeviceScreenDimensions = FixedDeviceScreenDimensions.getInstance(this);
		balloonViewsDrawer = new BalloonViewsDrawer(this, comicsAppDataDirectory, comic.getId());
		bookmarksManager = new BookmarksManager(this);

		// Order matters here. The controls panel sets addBookmarkImageView, which drawCurrentPage
		// uses through refreshBookmarkIcon, and both containers must exist before hideControlsBar.
		setupComicPagesContainer();
		setupControlsPanel();
		setupNavigationGallery();

		drawCurrentPage();

		hideControlsBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		NavigationGalleryImageAdapterV2.cleanThumbnailCaches();
	}

	/**
	 * Reads the default language and the comic in that language from the comic manifest, then
	 * lets subclasses change the comic.
	 */
	private void loadComic() throws Exception {
		ComicLanguagesDao comicLanguagesDao = ComicLanguageDaoFactory.getInstance(this, comicsAppDataDirectory, true);
		comicLanguagesDao.parseComicLanguages(comicToReadId);
		// The default language's id selects the manifest text below and is passed on to the hook;
		// the language itself goes to video pages.
		comicLanguage = comicLanguagesDao.getDefaultLanguage();

		String languageId = comicLanguage.getId();

		comic = ComicManifestDaoFactory.getInstance(this, comicsAppDataDirectory, true)
				.parseComicConfiguration(comicToReadId + "", languageId);

		// Runs after comic and comicLanguage are set and before any view exists, so any change it
		// makes to the pages or the title is what the reader shows.
		customizeComicDataStructure(comic, languageId);
	}

	/**
	 * Hook called once the comic has been read from the manifest and before anything is shown:
	 * subclasses can add pages or balloons, or change the title. Does nothing here.
	 *
	 * @param comic the comic to read
	 * @param languageId the id of the language the comic was read in
	 */
	protected void customizeComicDataStructure(Comic comic, String languageId) {
	}

	/**
	 * Hook called each time a page has been drawn, at opening and after every page turn. Does
	 * nothing here.
	 */
	protected void afterDrawOrTurnPage() {
	}

	/**
	 * A swipe on the pages turns them, a double tap shows or hides the controls.
	 */
	private void setupComicPagesContainer() {
		comicPagesContainerLayout = (ComicPagesContainerLayout) findViewById(R.id.comic_pages_container);

		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				// the gesture is followed only when its first event is taken
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The first event of the fling can be null; without it no distance can be
				// measured, so the fling is ignored.
				if (e1 == null) {
					return false;
				}

				// A finger moving to the left (a LEFT swipe) shows the next page.
				float distanceX = e1.getX() - e2.getX();
				// Both limits must be passed. A move from x 400 to x 200 at 900 pixels per second
				// gives distanceX 200, above 120, and turns to the next page; the same move at 150
				// pixels per second does nothing.
				if (Math.abs(distanceX) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if (distanceX > 0) {
						turnComicPage(SwipeDirection.LEFT);
					} else {
						turnComicPage(SwipeDirection.RIGHT);
					}
					return true;
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// qualified: the listener has an onDoubleTapEvent of its own
				return ReaderActivity.this.onDoubleTapEvent(e);
			}
		});

		comicPagesContainerLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning the detector's result, which is true for the down event through
				// onDown, keeps the rest of the gesture coming to this listener.
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	/**
	 * Back, comic title, bookmark and share, sized for the requested orientation.
	 */
	private void setupControlsPanel() {
		controlsContainer = (LinearLayout) findViewById(R.id.controls_container);

		// Both panels are sized for the requested orientation, not the current one.
		if (deviceRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			TemplateUtils.Reader.ControlsPanel.setLandscapeControlsPanelDinamicDimens(this, controlsContainer);
		} else {
			TemplateUtils.Reader.ControlsPanel.setPortraitControlsPanelDinamicDimens(this, controlsContainer);
		}

		ImageView backImageView = (ImageView) findViewById(R.id.reader_back_imageview);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView comicTitleTextView = (TextView) findViewById(R.id.reader_controls_comic_title_textview);
		comicTitleTextView.setText(comic.getTitle());

		addBookmarkImageView = (ImageView) findViewById(R.id.reader_add_bookmark_imageview);
		addBookmarkImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The comic keeps a single bookmark: marking this page replaces any other one.
				if (bookmarksManager.isPageMarked(comic, currentPageIndex)) {
					bookmarksManager.removeBookmark(comic, currentPageIndex);
				} else {
					bookmarksManager.addBookmark(comic, currentPageIndex);
				}
				refreshBookmarkIcon();
			}
		});

		ImageView shareImageView = (ImageView) findViewById(R.id.reader_share_imageview);
		shareImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onGenericShareIconClick(v);
			}
		});
	}

	/**
	 * Thumbnails of all the pages, sized for the requested orientation. A tap on a thumbnail goes
	 * to its page (see GalleryImageView).
	 */
	private void setupNavigationGallery() {
		navigationGalleryContainer = (LinearLayout) findViewById(R.id.navigation_gallery_container);
		navigationGalleryTwoWayGridview = (TwoWayGridView) findViewById(R.id.navigation_gallery_view);

		if (deviceRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			TemplateUtils.Reader.NavigationGallery.setLandscapeNavigationGalleryDinamicDimens(this, navigationGalleryContainer, navigationGalleryTwoWayGridview);
		} else {
			TemplateUtils.Reader.NavigationGallery.setPortraitNavigationGalleryDinamicDimens(this, navigationGalleryContainer, navigationGalleryTwoWayGridview);
		}

		// The adapter gets the comic after the hook has run, so it sees any pages the hook added.
		navigationGalleryTwoWayGridview.setAdapter(new NavigationGalleryImageAdapterV2(this, comicsAppDataDirectory, comic));
	}

	/**
	 * Draws the page at currentPageIndex in place of the one shown: its background (an image, or a
	 * video for an .mp4 background) and its balloons.
	 */
	private void drawCurrentPage() {
		// Throws if currentPageIndex is outside the comic's pages.
		Page page = comic.getPages().get(currentPageIndex);

		// Computed again for each page, because it takes the page as an input.
		ScreenComicDimensions screenComicDimensions = ScreenComicDimensions.getInstance(comic.isPhonePackageType(),
				fixedDeviceScreenDimensions, page, deviceRequestedOrientation);
		Log.d(ReaderActivity.class.getSimpleName(), "drawCurrentPage " + currentPageIndex + " " + screenComicDimensions);

		ComicPageContainerLayuot pageContainer = new ComicPageContainerLayuot(this, screenComicDimensions, page);

		// A video page gets a TextureView whose listener is given the page, the language and the
		// dimensions; any other page gets a ComicImageBackgroundView.
		if (page.isBackgroundVideo()) {
			TextureView pageTextureView = new TextureView(this);
			pageTextureView.setLayoutParams(pageContainer.getChildsLayoutParams());
			PageVideoBackgroundSurfaceTextureListener surfaceTextureListener = new PageVideoBackgroundSurfaceTextureListener(this,
					comicsAppDataDirectory, comicToReadId, screenComicDimensions, pageTextureView, page, comicLanguage);
			pageTextureView.setSurfaceTextureListener(surfaceTextureListener);
			pageContainer.addView(pageTextureView);
		} else {
			ComicImageBackgroundView comicImageBackgroundView = new ComicImageBackgroundView(this, pageContainer,
					comicsAppDataDirectory, comic.getId(), page);
			pageContainer.addView(comicImageBackgroundView);
		}

		// Removing the old page also releases its video, if it had one.
		comicPagesContainerLayout.removeAllViews();
		comicPagesContainerLayout.addView(pageContainer);
		// Kept so that the next turnComicPage can clear the balloons from this container.
		currentPageContainer = pageContainer;

		// currentBalloonViews is the list later passed to clearBalloonsOnPage and walked by
		// unZoomAllBalloons and showAllBalloons.
		balloonViewsDrawer.drawBalloonViewsOnPage(page, screenComicDimensions, pageContainer, currentBalloonViews);

		refreshBookmarkIcon();

		// Called last, so a subclass sees the new page fully drawn.
		afterDrawOrTurnPage();
	}

	/**
	 * Shows the next page (LEFT) or the previous one (RIGHT). Nothing happens past the first or
	 * the last page.
	 */
	public void turnComicPage(SwipeDirection swipeDirection) {
		int newPageIndex;
		// Anything but LEFT, null included, goes back one page.
		if (SwipeDirection.LEFT.equals(swipeDirection)) {
			newPageIndex = currentPageIndex + 1;
		} else {
			newPageIndex = currentPageIndex - 1;
		}

		// With 5 pages, a LEFT turn at index 4 gives 5 and returns, and a RIGHT turn at 0 gives -1
		// and returns; either way the page and its balloons stay untouched.
		if (newPageIndex < 0 || newPageIndex >= comic.getPages().size()) {
			return;
		}

		// Must run before the index changes, because it clears the balloons of the page still
		// shown, found through currentPageIndex.
		balloonViewsDrawer.clearBalloonsOnPage(comic.getPages().get(currentPageIndex), currentPageContainer, currentBalloonViews);

		currentPageIndex = newPageIndex;

		drawCurrentPage();
	}

	/**
	 * @return the index of the page shown (starts from 0)
	 */
	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	/**
	 * Sets the page index without drawing it: the next turnComicPage starts from it.
	 */
	public void setCurrentPageIndex(int currentPageIndex) {
		// No range check and no redraw; isLastPage, the bookmark actions and the next turn all
		// read the new value.
		this.currentPageIndex = currentPageIndex;
	}

	/**
	 * @return true if the page shown is the last one of the comic
	 */
	public boolean isLastPage() {
		// With 5 pages this is true only at index 4.
		return currentPageIndex == comic.getPages().size() - 1;
	}

	public TwoWayGridView getNavigationGalleryTwoWayGridview() {
		return navigationGalleryTwoWayGridview;
	}

	/**
	 * Hides the controls panel and the navigation gallery
	 */
	public void hideControlsBar() {
		controlsContainer.setVisibility(View.GONE);
		navigationGalleryContainer.setVisibility(View.GONE);
	}

	/**
	 * Shows the controls panel and the navigation gallery, scrolled to the page shown
	 */
	private void showControlsBar() {
		controlsContainer.setVisibility(View.VISIBLE);
		navigationGalleryContainer.setVisibility(View.VISIBLE);
		// Scrolls the thumbnails so the page shown comes into view.
		navigationGalleryTwoWayGridview.smoothScrollToPosition(currentPageIndex);
	}

	/**
	 * Called on a double tap on the pages: shows the controls if they are hidden, hides them
	 * otherwise.
	 *
	 * @return true, the event is consumed
	 */
	protected boolean onDoubleTapEvent(MotionEvent e) {
		// Only the controls panel is checked; the gallery follows it because the two are always
		// shown and hidden together.
		if (controlsContainer.getVisibility() == View.VISIBLE) {
			hideControlsBar();
		} else {
			showControlsBar();
		}
		return true;
	}

	/**
	 * Called by the share icon of the controls panel: offers to share the comic's link with the
	 * apps that can send text.
	 */
	protected void onGenericShareIconClick(View v) {
		String appName = getString(R.string.app_name);
		// Fully qualified because the player's Comic is imported; the link comes from a static
		// method of the store model.
		String shareableUrl = co.ralbedex.sdk.store.models.Comic.getComicShareURL(comic.getId());
		// The app name and the link fill the message's two format arguments.
		String shareMessage = getString(R.string.share_default_message, appName, shareableUrl);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

		// The chooser, titled with the app name, lists the apps that accept a text/plain send.
		startActivity(Intent.createChooser(shareIntent, appName));
	}

	/**
	 * Bookmark icon of the controls panel: marked or not, for the page shown
	 */
	private void refreshBookmarkIcon() {
		if (bookmarksManager.isPageMarked(comic, currentPageIndex)) {
			addBookmarkImageView.setImageResource(R.drawable.reader_bookmarked_icon);
		} else {
			addBookmarkImageView.setImageResource(R.drawable.reader_add_bookmark_icon);
		}
	}

	/**
	 * Brings every zoomed balloon of the page shown back to its normal size
	 */
	public void unZoomAllBalloons() {
		for (BalloonView balloonView : currentBalloonViews) {
			// Null entries in the list are skipped.
			if (balloonView != null && balloonView.isZoomed()) {
				balloonView.unZoom();
			}
		}
	}

	/**
	 * Makes the balloons of the page shown visible, above the page background
	 */
	public void showAllBalloons() {
		for (BalloonView balloonView : currentBalloonViews) {
			if (balloonView != null) {
				balloonView.setVisibility(View.VISIBLE);
			}
		}
		// Called after the balloons are made visible, so they end up above the page background.
		balloonViewsDrawer.bringToFrontBalloons(currentBalloonViews);
	}

}
