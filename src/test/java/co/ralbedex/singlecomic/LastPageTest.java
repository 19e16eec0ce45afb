/*
 * Drives the single-comic reader to its last page and checks the page the app adds there. The
 * checks cover the background, the page size, four balloons with their images and positions, and
 * what each balloon does when clicked. Each test first completes the downloads through Host, then
 * opens the reader with the app's own intent and turns left until isLastPage. Clicks are checked
 * through the analytics hits they send and the activities they start. The store link depends on
 * Build.MANUFACTURER, and sharing depends on whether the target app is installed.
 */
package co.ralbedex.singlecomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import co.ralbedex.sdk.download.encryption.MFE;
import co.ralbedex.sdk.player.ConstantsReader;
import co.ralbedex.sdk.player.ReaderActivity;
import co.ralbedex.sdk.player.models.Balloon;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.sdk.player.models.Page;
import co.ralbedex.sdk.player.ui.balloons.BalloonView;
import co.ralbedex.singlecomic.host.Host;
import co.ralbedex.singlecomic.unpack.UnpackageCompletedBroadCastReceiver;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LastPageTest {

	@Test
	public void lastPageHasItsBalloonsAndTheStoreBalloonOpensTheDeviceMakersStore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.completeDownloads(app);
		SingleComicReaderActivity reader = openAtLastPage(app);
		Page lastPage = lastPage(reader);
		assertEquals("last_page_bkg.jpg", lastPage.getBackground());
		assertEquals(768f, lastPage.getPageInfo().getWidth(), 0f);
		List<BalloonView> balloons = balloons(reader);
		// In drawing order the balloons are store, share text, and the two share icons, which sit
		// on one row 176 apart.
		assertBalloon(balloons.get(0), "open_store_balloon.png", 201, 867);
		assertBalloon(balloons.get(1), "share_text_icon.png", 127, 957);
		assertBalloon(balloons.get(2), "facebook_share_icon.png", 303, 957);
		assertBalloon(balloons.get(3), "twitter_share_icon.png", 479, 957);

		balloons.get(0).performClick();
		assertLastEvent("GoToMarketButtonClick");
		assertStoreOpened(reader, "market://details?id=co.ralbedex.reader");
		String manufacturer = Build.MANUFACTURER;
		// MANUFACTURER is a static final field, so it is set by reflection and restored in
		// finally, keeping later tests on the real value.
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
		try {
			balloons.get(0).performClick();
		} finally {
			ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
		}
		// For this manufacturer the same click opens another store scheme for the same package.
		assertStoreOpened(reader, "amzn://apps/android?p=co.ralbedex.reader");

		// the share-text balloon does nothing
		int hits = GoogleAnalytics.getSentHits().size();
		balloons.get(1).performClick();
		assertNull(shadowOf(reader).getNextStartedActivity());
		// No new hit and no started activity means the click had no effect at all.
		assertEquals(hits, GoogleAnalytics.getSentHits().size());
	}

	@Test
	public void facebookAndTwitterBalloonsShareThroughTheirAppOrSayItIsMissing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.completeDownloads(app);
		SingleComicReaderActivity reader = openAtLastPage(app);
		List<BalloonView> balloons = balloons(reader);
		// The expected text is built from the same string resource, filled with the app name and
		// the comic's share address.
		String message = app.getString(R.string.share_default_message, "Zomters", co.ralbedex.sdk.store.models.Comic.getComicShareURL("1001"));
		String[][] shares = { {"Facebook", "com.facebook.katana"}, {"Twitter", "com.twitter.android"} };
		for (int i = 0; i < shares.length; i++) {
			String name = shares[i][0];
			// The share balloons sit at indexes 2 and 3, in the same order as shares.
			BalloonView balloon = balloons.get(2 + i);

			// On the first click the app is missing: the event is still logged, an alert names the
			// app, and no activity starts.
			balloon.performClick();
			assertLastEvent(name + "ShareClick");
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(alert.isShowing());
			assertEquals(name + " is not installed on your device, install it to share the content.", shadowOf(alert).getMessage());
			assertNull(shadowOf(reader).getNextStartedActivity());

			PackageInfo installed = new PackageInfo();
			installed.packageName = shares[i][1];
			// Once the package is installed in the shadow package manager, the next click sends an
			// ACTION_SEND intent aimed at that package.
			shadowOf(app.getPackageManager()).installPackage(installed);
			balloon.performClick();
			Intent share = shadowOf(reader).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals(shares[i][1], share.getPackage());
			assertEquals(message, share.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void phonePackageHasItsOwnLastPageScaledTo800x600() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.completeDownloads(app);
		// the comic turns into a phone package: its manifest says so, and the app's unpack receiver
		// copies the phone images again
		File manifest = new File(ConstantsReader.getManisfestFile(app, ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY, "1001"));
		// The manifest is kept encrypted, so it is decrypted, edited as text, and then encrypted
		// again in the same file.
		String phoneManifest = MFE.getDecryptedManifestContent(app, manifest).replace("package_type=\"tablet\"", "package_type=\"phone\"");
		Files.writeString(manifest.toPath(), phoneManifest);
		MFE.encryptManifest(app, manifest);
		app.sendBroadcast(new Intent(UnpackageCompletedBroadCastReceiver.NOTIFY_UNPACKAGE_COMPLETED_ACTION)
				.putExtra(UnpackageCompletedBroadCastReceiver.extras.UNPACKAGED_COMIC_ID, 1001L));
		// The broadcast must be handled before the png is deleted, because the receiver copies the
		// phone images again and would put the file back.
		Host.idle();
		// without the png the store balloon falls back to the jpg
		File balloonsDir = new File(Balloon.getBalloonsDirUri(app, ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY, "1001").toString());
		assertTrue(new File(balloonsDir, "phone_open_store_balloon.png").delete());

		SingleComicReaderActivity reader = openAtLastPage(app);
		Page lastPage = lastPage(reader);
		assertEquals("phone_last_page_bkg.jpg", lastPage.getBackground());
		assertEquals(800f, lastPage.getPageInfo().getWidth(), 0f);
		assertEquals(600f, lastPage.getPageInfo().getHeight(), 0f);
		List<BalloonView> balloons = balloons(reader);
		// x * 800 / 768 and y * 600 / 1024 - 25 in integers; the store balloon moves 40 right, 25 up
		assertBalloon(balloons.get(0), "phone_open_store_balloon.jpg", 249, 458);
		assertBalloon(balloons.get(1), "phone_share_text_icon.png", 132, 535);
		assertBalloon(balloons.get(2), "phone_facebook_share_icon.png", 315, 535);
		assertBalloon(balloons.get(3), "phone_twitter_share_icon.png", 498, 535);
		assertEquals(459f, balloons.get(0).getBalloon().getyZoom(), 0f);
	}

	/** Opens the reader as the app does and turns its pages up to the last one */
	private static SingleComicReaderActivity openAtLastPage(Application app) {
		Intent intent = SingleComicVbApplication.buildReaderActivityIntent(app);
		SingleComicReaderActivity reader = Robolectric.buildActivity(SingleComicReaderActivity.class, intent).setup().get();
		// The loop only ends when isLastPage is true. Host.idle runs after the last turn, before
		// the page's views are read.
		while (!reader.isLastPage()) {
			reader.turnComicPage(ReaderActivity.SwipeDirection.LEFT);
		}
		Host.idle();
		return reader;
	}

	private static Page lastPage(SingleComicReaderActivity reader) {
		// comic is a private field of the reader and is read by reflection; getCurrentPageIndex
		// picks the page being shown.
		Comic comic = ReflectionHelpers.getField(reader, "comic");
		return comic.getPages().get(reader.getCurrentPageIndex());
	}

	/** The balloon views drawn on the page shown, in drawing order */
	private static List<BalloonView> balloons(SingleComicReaderActivity reader) {
		List<BalloonView> balloons = new ArrayList<BalloonView>();
		// The first child of comic_pages_container is taken as the page shown, and only its
		// BalloonView children are kept.
		ViewGroup page = (ViewGroup) ((ViewGroup) reader.findViewById(R.id.comic_pages_container)).getChildAt(0);
		for (int i = 0; i < page.getChildCount(); i++) {
			View child = page.getChildAt(i);
			if (child instanceof BalloonView) {
				balloons.add((BalloonView) child);
			}
		}
		// Every last page, tablet or phone, must hold exactly four balloons.
		assertEquals(4, balloons.size());
		return balloons;
	}

	private static void assertBalloon(BalloonView view, String src, float x, float y) {
		assertEquals(src, view.getBalloon().getSrc());
		// The image name serves as the failure message, so a wrong position says which balloon is
		// off.
		assertEquals(src, x, view.getBalloon().getX(), 0f);
		assertEquals(src, y, view.getBalloon().getY(), 0f);
	}

	private static void assertLastEvent(String action) {
		List<Map<String, String>> hits = GoogleAnalytics.getSentHits();
		// Only the newest hit is checked; the &ec, &ea and &el keys carry its event category,
		// action and label.
		Map<String, String> hit = hits.get(hits.size() - 1);
		assertEquals("SingleComicAppActions", hit.get("&ec"));
		assertEquals(action, hit.get("&ea"));
		assertEquals("zomters", hit.get("&el"));
	}

	private static void assertStoreOpened(SingleComicReaderActivity reader, String storeUri) {
		// getNextStartedActivity removes the intent it returns, so two store checks in a row each
		// see the intent from their own click.
		Intent store = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(storeUri, store.getDataString());
	}
}
