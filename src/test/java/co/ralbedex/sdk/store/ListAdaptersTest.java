/*
 * Checks the store list adapters under Robolectric, including image loading that Ion does on its
 * own threads. A subclass of AbstractComicListArrayAdapter shows how a caller adds its own views
 * to each comic row. The row test reads the title and authors, draws the row to start the banner
 * load, and then waits for the bitmap. The banner is fitted to half the row container's width with
 * its aspect kept, both in a new row and in one handed back for reuse. The second test uses
 * ImageViewArrayAdapter directly, checking its load callback and its click listener.
 */
package co.ralbedex.sdk.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.store.models.Comic;
import co.ralbedex.sdk.store.ui.adapters.AbstractComicListArrayAdapter;
import co.ralbedex.sdk.store.ui.adapters.ImageViewArrayAdapter;
import co.ralbedex.sdk.store.ui.adapters.holders.ComicViewItemHolder;
import co.ralbedex.sdk.store.ui.utils.TemplateUtils;
import co.ralbedex.singlecomic.host.Host;

import com.koushikdutta.ion.ImageViewBitmapInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

	/** A caller's comic list: each row shows the authors in the adapter's custom data container. */
	static class AuthorsComicListAdapter extends AbstractComicListArrayAdapter<ComicViewItemHolder, Activity> {

		AuthorsComicListAdapter(Activity activity, Comic[] comics) {
			super(activity, null, comics);
		}

		@Override
		protected void customizeComicItemCustomDataContainer(ViewGroup comicCustomDataContainer, ViewGroup comicIconsContainer, LayoutInflater inflater) {
			// This runs when a row is built, so the container already holds this TextView at index
			// 0 when customizeViewsValues looks it up.
			comicCustomDataContainer.addView(new TextView(activity));
		}

		@Override
		protected void customizeViewsValues(View row, Comic comic) {
			// The TextView is found again by id on every call, so this works for a new row and for
			// a reused row alike.
			ViewGroup customData = (ViewGroup) row.findViewById(R.id.comiclist_single_comic_customdatacontainer);
			((TextView) customData.getChildAt(0)).setText(comic.getAuthors());
		}

		@Override
		protected ComicViewItemHolder getNewComicViewItemHolderInstance() {
			return new ComicViewItemHolder();
		}
	}

	/**
	 * The screen's part, which Robolectric does not play: lays the row out and draws it. Ion starts
	 * loading an image when its drawable is first drawn.
	 */
	private static void draw(View row) {
		// Exact measure specs give every child a definite size. Drawing into a bitmap-backed
		// canvas then runs the draw path that would otherwise never run in the test.
		int width = 480;
		int height = 720;
		row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		row.layout(0, 0, width, height);
		row.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
	}

	/** Ion loads on its own threads: idles the app until the image has arrived, 20 s at most. */
	private static void waitFor(BooleanSupplier arrived) throws InterruptedException {
		// Each of the up to 1000 rounds idles the app and then sleeps 20 ms, which gives the 20 s
		// bound while still letting work queued for the app run.
		for (int i = 0; i < 1000 && !arrived.getAsBoolean(); i++) {
			Host.idle();
			Thread.sleep(20);
		}
		// The condition is checked once more after the loop, so a timeout fails with this message
		// instead of passing.
		assertTrue("no image after 20 s", arrived.getAsBoolean());
	}

	@Test
	public void comicListRowShowsTitleAndBanner() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		activity.setContentView(list);
		Comic comic = new Comic("banners/comic_1001.png", "Stand-in comic");
		comic.setAuthors("A. Writer");

		View row = new AuthorsComicListAdapter(activity, new Comic[] { comic }).getView(0, null, list);
		// The adapter shows the title upper-cased.
		assertEquals("STAND-IN COMIC", ((TextView) row.findViewById(R.id.comiclist_single_comic_title_view)).getText().toString());
		ViewGroup customData = (ViewGroup) row.findViewById(R.id.comiclist_single_comic_customdatacontainer);
		assertEquals("A. Writer", ((TextView) customData.getChildAt(0)).getText().toString());

		ImageView banner = (ImageView) row.findViewById(R.id.comiclist_single_comic_banner_view);
		draw(row);
		// Until the load completes the banner holds some other drawable, so the arrival of a
		// BitmapDrawable marks the end of the load.
		waitFor(() -> banner.getDrawable() instanceof BitmapDrawable);
		Bitmap bitmap = ((BitmapDrawable) banner.getDrawable()).getBitmap();
		// The stand-in's 600x200 banner, fitted to the banner's width by the adapter.
		int bannerWidth = TemplateUtils.ComicUtils.getDinamicComicItemContainerWidth(activity) / 2;
		assertEquals(bannerWidth, bitmap.getWidth());
		assertEquals(Math.round(bannerWidth * 200f / 600f), bitmap.getHeight());

		// A row the list hands back for another comic fits its banner the same way.
		BitmapDrawable shown = (BitmapDrawable) banner.getDrawable();
		// Passing row as convertView for position 1 of a new adapter must return that same view,
		// so the adapter rebinds the row instead of inflating a new one.
		assertSame(row, new AuthorsComicListAdapter(activity, new Comic[] { comic, comic }).getView(1, row, list));
		draw(row);
		// Without the != check, the old bitmap would end the wait at once.
		waitFor(() -> banner.getDrawable() instanceof BitmapDrawable && banner.getDrawable() != shown);
		assertEquals(bannerWidth, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void imageListItemShowsItsImage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		activity.setContentView(list);
		ImageViewArrayAdapter adapter = new ImageViewArrayAdapter(R.layout.comiclist_single_comic_alayout, R.id.comiclist_single_comic_banner_view, activity,
				new String[] { "https://books.example/banners/news_1.png" });
		List<ImageViewBitmapInfo> loaded = new ArrayList<ImageViewBitmapInfo>();
		List<Exception> errors = new ArrayList<Exception>();
		// The callback receives the error and the result together; both are recorded, so a failed
		// load shows up as a non-null error.
		adapter.setImageViewBitmapInfoFutureCallback((e, result) -> { loaded.add(result); errors.add(e); });
		List<Integer> clicked = new ArrayList<Integer>();
		adapter.setOnClickListener((view, position) -> clicked.add(position));

		// The layout and view id given to the constructor make the banner ImageView of the comic
		// row layout the item's image.
		View item = adapter.getView(0, null, list);
		draw(item);
		waitFor(() -> !loaded.isEmpty());
		assertNull(errors.get(0));
		Bitmap bitmap = loaded.get(0).getBitmapInfo().bitmap;
		ImageView image = (ImageView) item.findViewById(R.id.comiclist_single_comic_banner_view);
		assertSame(image, loaded.get(0).getImageView());
		// Unlike in the comic row, the bitmap keeps its served size of 600x200.
		assertEquals(600, bitmap.getWidth());
		assertEquals(200, bitmap.getHeight());
		assertEquals(0xff141414, bitmap.getPixel(0, 0));
		// The click reaches the adapter's listener with the item's position, which is 0.
		item.performClick();
		assertEquals("[0]", clicked.toString());
	}
}
