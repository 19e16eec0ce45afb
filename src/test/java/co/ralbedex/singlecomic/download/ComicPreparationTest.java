package co.ralbedex.singlecomic.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import co.ralbedex.sdk.download.ComicContentDownloadFailedBroadcastReceiver;
import co.ralbedex.sdk.download.ComicContentDownloadManager;
import co.ralbedex.sdk.download.ComicContentDownloadsQueueManager;
import co.ralbedex.sdk.download.models.ComicContent;
import co.ralbedex.sdk.player.manifest.ComicManifestDaoFactory;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.singlecomic.ConstantsSingleComic;
import co.ralbedex.singlecomic.R;
import co.ralbedex.singlecomic.SingleComicVbApplication;
import co.ralbedex.singlecomic.SplashScreenActivity;
import co.ralbedex.singlecomic.download.repo.SingleComicAppsComicZipUrlRemoteRepositoryBuilder;
import co.ralbedex.singlecomic.host.Host;
import co.ralbedex.singlecomic.survey.QuestionsSurveyManager;

import com.cylenix.download.DownloadUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComicPreparationTest {

	private static final String[] SHARE_AND_STORE_BALLOONS = {"facebook_share_icon.png", "twitter_share_icon.png", "share_text_icon.png", "open_store_balloon.png"};

	private final Application app = RuntimeEnvironment.getApplication();

	private final File comic = new File(Environment.getExternalStorageDirectory(), "zomters/comics/1001/data");

	@Test
	public void downloadedComicIsPreparedAndAnnounced() throws Exception {
		Host.completeDownloads(app);

		assertTrue(SingleComicVbApplication.getIsComicContentPreparationCompletedFromPreferences(app));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "zomters/zips/1001.zip").exists());
		assertFalse(ComicContentDownloadsQueueManager.isComicContentInDownloadsQueue(app, 1001));
		assertTrue(new File(comic, "backgrounds/last_page_bkg.jpg").exists());
		assertTrue(new File(comic, "balloons/open_store_balloon.png").exists());

		String manifest = new String(Files.readAllBytes(new File(comic, "manifest.xml").toPath()), StandardCharsets.ISO_8859_1);
		assertFalse(manifest.contains("<comic"));
		Comic parsed = ComicManifestDaoFactory.getInstance(app, ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY, true).parseComicConfiguration("1001", "en");
		assertEquals("1001", parsed.getId());
		assertEquals(4, parsed.getPages().size());

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.comic_arg_ready_to_read, app.getString(R.string.app_name)),
				notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.click_to_read), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(SplashScreenActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void archiveThatCannotBeExtractedWholeIsNotAnnounced() throws Exception {
		// The comic's zip with a byte of its last entry's data changed: the entries before it,
		// the manifest among them, still extract.
		byte[] zip = app.getAssets().open("1001.zip").readAllBytes();
		int header = new String(zip, StandardCharsets.ISO_8859_1).lastIndexOf("PK\u0003\u0004");
		int data = header + 30 + (zip[header + 26] & 0xff | (zip[header + 27] & 0xff) << 8) + (zip[header + 28] & 0xff | (zip[header + 29] & 0xff) << 8);
		zip[data + 10] ^= 0xff;
		Files.write(new File(Environment.getExternalStorageDirectory(), "zomters/zips/1001.zip").toPath(), zip);
		shadowOf(shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
		Host.idle();

		assertTrue(new File(comic, "manifest.xml").exists());
		assertFalse(SingleComicVbApplication.getIsComicContentPreparationCompletedFromPreferences(app));
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void comicUnknownToTheServerFailsAndIsReported() throws Exception {
		final Object[] failure = new Object[2];
		app.registerReceiver(new ComicContentDownloadFailedBroadcastReceiver() {
			@Override
			protected void onComicContentDownloadFailed(Long comicContentId, String failureReason) {
				failure[0] = comicContentId;
				failure[1] = failureReason;
			}
		}, new IntentFilter(ComicContentDownloadFailedBroadcastReceiver.ON_COMIC_CONTENT_DOWNLOAD_FAILED));
		new ComicContentDownloadManager(app, new SingleComicAppsComicZipUrlRemoteRepositoryBuilder(app, 9999),
				ConstantsSingleComic.sdpaths.ZIPS_APP_DATA_DIRECTORY).startDownloadComic(new ComicContent(9999));
		assertTrue(ComicContentDownloadsQueueManager.isComicContentInDownloadsQueue(app, 9999));

		Host.completeDownloads(app);

		assertFalse(ComicContentDownloadsQueueManager.isComicContentInDownloadsQueue(app, 9999));
		assertEquals(Long.valueOf(9999), failure[0]);
		assertNotNull(DownloadUtils.DownloadResult.FailureErrorType.valueOf((String) failure[1]));
	}

	@Test
	public void startingAgainWhileQueuedOnlyShowsTheToast() {
		((SingleComicVbApplication) app).onCreate();

		assertEquals(app.getString(R.string.comic_already_in_download_error_message), ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
	}

	@Test
	public void appUpdateCopiesTheBalloonsAgainAndFetchesMissingQuestions() throws Exception {
		Host.completeDownloads(app);
		for (String balloon : SHARE_AND_STORE_BALLOONS) {
			assertTrue(balloon, new File(comic, "balloons/" + balloon).delete());
		}
		new File(app.getFilesDir(), "getQuestionsForIssue.json").delete();
		app.getSharedPreferences("vsbssdk_prefs", Context.MODE_PRIVATE).edit().putInt("APP_INT_CODE_VERSION_INSTALLED", 7).commit();

		((SingleComicVbApplication) app).onCreate();
		Host.idle();

		for (String balloon : SHARE_AND_STORE_BALLOONS) {
			assertTrue(balloon, new File(comic, "balloons/" + balloon).exists());
		}
		assertNotNull(new QuestionsSurveyManager(app, 1001).loadQuestionsForComicIssue());
	}
}
