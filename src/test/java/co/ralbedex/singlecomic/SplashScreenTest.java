/*
 * Tests the splash activity in the app's two launch states. When the comic is not yet prepared,
 * the splash shows the background image and a progress dialog, and completing the download makes
 * its receiver swap them for the presentation video. Once the comic is prepared, the video plays
 * until it has been shown once, and later launches skip it. Host.completeDownloads and
 * Host.endVideo stand in for the finished download and the video's end, and
 * assertReaderStartedAndSplashFinishing checks the hand-off to the reader.
 */
package co.ralbedex.singlecomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import co.ralbedex.singlecomic.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	/**
	 * Holds the latest controller in a field, so closeSplash can tear it down even when an
	 * assertion fails.
	 */
	private ActivityController<SplashScreenActivity> splash;

	/** Pauses the splash, so its running flag does not reach the next test's receivers */
	@After
	public void closeSplash() {
		// Null when a test fails before building the splash.
		if (splash != null) {
			splash.pause().stop().destroy();
		}
	}

	@Test
	public void firstLaunchWaitsForThePreparationThenPlaysTheVideoAndOpensTheReader() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// No download has completed yet, so the splash opens before preparation is done.
		splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		SplashScreenActivity activity = splash.get();
		VideoView video = (VideoView) activity.findViewById(R.id.splashVideoView);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.vbBackgroundImageView).getVisibility());
		assertEquals(View.GONE, video.getVisibility());
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Please wait...", shadowOf(dialog).getTitle());

		// the splash's own receiver swaps the dialog for the video; the app posts no notification
		Host.completeDownloads(app);
		assertFalse(dialog.isShowing());
		assertEquals(View.GONE, activity.findViewById(R.id.vbBackgroundImageView).getVisibility());
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.presentation_video, shadowOf(video).getVideoURIString());
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

		Host.endVideo(video);
		// Ending the video stores in preferences that it was shown.
		assertTrue(SingleComicVbApplication.getWasDisplayedPresentationVideoFromPreferences(app));
		assertReaderStartedAndSplashFinishing(activity);
	}

	@Test
	public void laterLaunchesPlayTheVideoUntilShownThenGoStraightToTheReader() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Preparation completes before the splash is built, so it never shows the dialog.
		Host.completeDownloads(app);

		// prepared, video not shown yet: no dialog, the video plays
		splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		VideoView video = (VideoView) splash.get().findViewById(R.id.splashVideoView);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertFalse(splash.get().isFinishing());
		Host.endVideo(video);
		// Drops the reader intent started by the first launch, so the check after the second
		// launch reads that launch's own intent.
		shadowOf(splash.get()).clearNextStartedActivities();
		// The first splash is closed here because the field is about to be replaced, and
		// closeSplash sees only the last controller.
		splash.pause().stop().destroy();

		// video shown: the next launch opens the reader without playing it
		splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		video = (VideoView) splash.get().findViewById(R.id.splashVideoView);
		assertEquals(View.GONE, video.getVisibility());
		assertReaderStartedAndSplashFinishing(splash.get());
	}

	private static void assertReaderStartedAndSplashFinishing(SplashScreenActivity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SingleComicReaderActivity.class.getName(), started.getComponent().getClassName());
		// A missing extra would read as the default 0 and fail against comic 1001.
		assertEquals(1001L, started.getLongExtra("COMIC_TO_READ_ID", 0));
		assertTrue(activity.isFinishing());
	}
}
