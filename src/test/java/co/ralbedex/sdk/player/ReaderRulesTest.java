/*
 * Exercises reader rules under Robolectric: bookmark persistence, language and country lookups,
 * balloon equality and serialization, fitting a page to the screen, and tag-based fragment
 * navigation. Each test builds its own objects. Bookmarks persist through the application context,
 * so a new BookmarksManager sees what earlier managers saved.
 */
package co.ralbedex.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import co.ralbedex.sdk.player.bookmark.BookmarksManager;
import co.ralbedex.sdk.player.i18n.I18n;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.sdk.player.models.Balloon;
import co.ralbedex.sdk.player.models.Language;
import co.ralbedex.sdk.player.models.Page;
import co.ralbedex.sdk.player.models.PageInfo;
import co.ralbedex.sdk.player.ui.FixedDeviceScreenDimensions;
import co.ralbedex.sdk.player.ui.ScreenComicDimensions;
import co.ralbedex.singlecomic.host.Host;

import com.cylenix.fragments.FragmentsController;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {

	@Test
	public void bookmarksKeepOnePagePerComic() {
		Application app = RuntimeEnvironment.getApplication();
		Comic comic = new Comic();
		comic.setId("1001");
		BookmarksManager bookmarks = new BookmarksManager(app);
		assertFalse(bookmarks.comicHasBookmark(comic));
		// A comic without a bookmark reports NO_BOOKMARK_ON_COMIC instead of throwing.
		assertEquals(BookmarksManager.NO_BOOKMARK_ON_COMIC, bookmarks.getBookmarkForComic(comic));

		bookmarks.addBookmark(comic, 3);
		// The second add replaces the first, so only page 7 stays marked afterwards.
		bookmarks.addBookmark(comic, 7);
		// A new manager reads what the first one saved.
		BookmarksManager reopened = new BookmarksManager(app);
		assertEquals(7, reopened.getBookmarkForComic(comic));
		assertTrue(reopened.isPageMarked(comic, 7));
		assertFalse(reopened.isPageMarked(comic, 3));

		// Removing with page 0, not the marked page 7, still clears the comic's bookmark, so the
		// page argument does not have to match.
		reopened.removeBookmark(comic, 0);
		assertFalse(new BookmarksManager(app).comicHasBookmark(comic));
		assertThrows(IllegalArgumentException.class, () -> reopened.addBookmark(comic, -1));
		// A negative page is rejected, and so is a Comic with no id set.
		assertThrows(IllegalArgumentException.class, () -> reopened.comicHasBookmark(new Comic()));
	}

	@Test
	public void i18nMapsLanguagesAndCountries() {
		// In the list lookup an unknown language gives null in its slot, while the single lookup
		// below throws for the same code.
		assertEquals(Arrays.asList("us", "jp", null), I18n.getCountriesCodesForLanguagesCodes(Arrays.asList("en", "ja", "xx")));
		// Language codes and country codes are matched without regard to case, as "HE" and "GR"
		// show.
		assertEquals("il", I18n.getCountryIsoCodeFromLanguageId("HE"));
		assertThrows(IllegalArgumentException.class, () -> I18n.getCountryIsoCodeFromLanguageId("xx"));

		Language italian = new Language();
		italian.setId("it");
		Language greek = new Language();
		greek.setId("EL");
		// assertSame requires the very Language instance from the list, not an equal copy.
		assertSame(greek, I18n.getLanguageFromCountryCode("GR", Arrays.asList(italian, greek)));
		assertThrows(IllegalArgumentException.class, () -> I18n.getLanguageFromCountryCode("jp", Arrays.asList(italian, greek)));
		// "us" is the country of "en" and a key of its own.
		Language english = new Language();
		english.setId("en");
		assertSame(english, I18n.getLanguageFromCountryCode("us", Arrays.asList(italian, english)));
	}

	@Test
	public void balloonsSerializeAndHashAsTheyCompare() throws Exception {
		Balloon balloon = new Balloon();
		balloon.setSrc("p01_b1_EN.png");
		// Writing the balloon must not throw, even with a click delegate set.
		balloon.setCustomOnClickDelegate(() -> { });
		ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
		out.writeObject(balloon);

		Balloon sameSrc = new Balloon();
		sameSrc.setSrc("P01_B1_en.png");
		// Sources that differ only in case count as one set element, so equals and hashCode must
		// both ignore case.
		assertEquals(1, new HashSet<Balloon>(Arrays.asList(balloon, sameSrc)).size());
	}

	@Test
	public void phonePageFitsTheScreenInAnyRequestedOrientation() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FixedDeviceScreenDimensions screen = FixedDeviceScreenDimensions.getInstance(activity);
		Page page = new Page();
		page.setPageInfo(new PageInfo(800, 600));
		// The UNSPECIFIED orientation shows in toString as "undefined"; the whole string is the
		// assertion message, to help diagnose a failure.
		ScreenComicDimensions dimensions = ScreenComicDimensions.getInstance(true, screen, page, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		assertTrue(dimensions.toString(), dimensions.toString().startsWith("{deviceOrientation: undefined"));
		// The fitted page height must not exceed the screen height that
		// FixedDeviceScreenDimensions reports.
		assertTrue(dimensions.getActualHeight() <= screen.getScreenHeight());
	}

	@Test
	public void fragmentsControllerStacksFragmentsByTag() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		// The container needs an id, because FragmentsController receives the id rather than the
		// view.
		container.setId(View.generateViewId());
		activity.setContentView(container);
		FragmentsController fragments = new FragmentsController(activity, container.getId());
		// Before any commit there is no current tag.
		assertNull(fragments.getCurrentFragmentTag());

		fragments.commitFragment(new Fragment(), "list");
		Fragment detail = new Fragment();
		Bundle arguments = new Bundle();
		arguments.putLong("comicId", 1001);
		// The Bundle overload attaches the arguments to the fragment, as the check on detail below
		// confirms.
		fragments.commitFragment(detail, "detail", arguments);
		Host.idle();
		assertEquals("detail", fragments.getCurrentFragmentTag());
		// Both commits go on the back stack, one entry each.
		assertEquals(2, fragments.getBackStackEntriesCount());
		assertEquals(1001, detail.getArguments().getLong("comicId"));

		// A tag already shown is not committed again.
		fragments.commitUniqueFragment(new Fragment(), "detail", new Bundle());
		Host.idle();
		assertEquals(2, fragments.getBackStackEntriesCount());

		// Removing "detail" makes "list" current again and leaves only "list" in the controller.
		fragments.removeFragmentFromBackStack("detail");
		Host.idle();
		assertEquals("list", fragments.getCurrentFragmentTag());
		assertFalse(fragments.containsFragment("detail"));
		assertTrue(fragments.containsFragment("list"));
	}
}
