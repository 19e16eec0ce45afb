/*
 * Drives the app under Robolectric from its launcher intent, through the splash screen, the comic
 * download and the presentation video, into the reader. It then turns every page, answers the
 * closing survey, and prints what the app prepared, recorded and sent. The Host calls raise events
 * that Robolectric does not, and each must come before the step that waits for it:
 * completeDownloads before the video screenshot, and endVideo before the reader intent is read.
 * Screenshots are taken at fixed points, and the log is gathered last so that it holds everything
 * the run produced.
 */
package co.ralbedex.singlecomic.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.VideoView;

import co.ralbedex.sdk.player.ReaderActivity;
import co.ralbedex.singlecomic.R;
import co.ralbedex.singlecomic.SingleComicVbApplication;
import co.ralbedex.singlecomic.SplashScreenActivity;
import co.ralbedex.singlecomic.host.Host;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does (the application from the manifest, then the launcher activity),
 * plays the host's part that Robolectric does not (the download, the video's end), and writes a
 * screenshot of each screen it reaches and the app's log to target/start/. Run by scripts/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartApp {

	/**
	 * Every screenshot and app.log go here; start creates the folder with mkdirs, so a missing
	 * folder is not an error.
	 */
	private static final File OUT = new File("target/start");

	/**
	 * Lines appended by the stub server; only the lines added during this run are reported.
	 */
	private static final File ANSWERS = new File("target/stub-server/answers.log");

	@Test
	public void start() throws Exception {
		OUT.mkdirs();
		// Counts the lines already present so the report can cut them off with subList: with 4 old
		// lines and 1 new one, only the fifth is printed.
		int answersBefore = ANSWERS.exists() ? Files.readAllLines(ANSWERS.toPath()).size() : 0;
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup drives the activity through create, start and resume, so the splash is showing
		// when the first screenshot is taken.
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
		// getLatestDialog can be null when the splash shows no dialog; screenshot then draws only
		// the activity.
		screenshot(splash, ShadowDialog.getLatestDialog(), "01-splash.png");

		// Host: DownloadManager downloads the comic; the app's receivers prepare it.
		Host.completeDownloads(app);
		screenshot(splash, null, "02-video.png");

		// Host: the presentation video ends; the app asks for the reader, which Robolectric starts.
		Host.endVideo((VideoView) splash.findViewById(R.id.splashVideoView));
		// The splash only records this intent; the reader is built from it by hand, extras
		// included, on the next lines.
		Intent readerIntent = shadowOf(splash).getNextStartedActivity();
		Class<? extends Activity> readerClass = Class.forName(readerIntent.getComponent().getClassName()).asSubclass(Activity.class);
		// The cast holds only if the started activity is a ReaderActivity or a subclass of it; any
		// other class fails here.
		ReaderActivity reader = (ReaderActivity) Robolectric.buildActivity(readerClass, readerIntent).setup().get();
		StringBuilder pages = new StringBuilder().append(reader.getCurrentPageIndex());
		screenshot(reader, null, "03-reader-page0.png");
		// A do-while always turns at least once. A reader opened on its last page therefore still
		// records one turn that leaves the index unchanged, giving for instance "2, 2". A
		// three-page comic opened at 0 gives "0, 1, 2".
		do {
			reader.turnComicPage(ReaderActivity.SwipeDirection.LEFT);
			Host.idle();
			pages.append(", ").append(reader.getCurrentPageIndex());
			if (reader.getCurrentPageIndex() == 1) {
				screenshot(reader, null, "04-reader-page1.png");
			}
		} while (!reader.isLastPage());
		screenshot(reader, null, "05-last-page.png");

		// The survey that the last page asks: the last answer picked in its spinner, then Submit.
		Dialog survey = ShadowDialog.getLatestDialog();
		screenshot(reader, survey, "06-survey.png");
		View surveyWindow = survey.getWindow().getDecorView();
		Spinner answers = (Spinner) find(surveyWindow, view -> view instanceof Spinner);
		// Picks the last entry; an empty spinner would give -1 here.
		answers.setSelection(answers.getCount() - 1);
		// Matches the button by its visible text, so the lookup depends on that text being exactly
		// Submit.
		find(surveyWindow, view -> view instanceof Button && "Submit".contentEquals(((Button) view).getText())).performClick();
		Host.idle();

		long comicId = SingleComicVbApplication.getManifestBundledComicId(app);
		File external = Environment.getExternalStorageDirectory();
		System.out.println("started " + splash.getClass().getSimpleName() + " from " + launcher);
		System.out.println("comic " + comicId + " prepared: " + SingleComicVbApplication.getIsComicContentPreparationCompletedFromPreferences(app)
				+ ", in " + new File(external, "zomters/comics/" + comicId + "/data"));
		System.out.println(readerClass.getSimpleName() + ", pages reached: " + pages);
		List<String> answerLines = Files.readAllLines(ANSWERS.toPath());
		System.out.println("survey answer \"" + answers.getSelectedItem() + "\", dialog closed: " + !survey.isShowing()
				+ ", recorded by the server: " + answerLines.subList(answersBefore, answerLines.size()));
		for (Map<String, String> hit : GoogleAnalytics.getSentHits()) {
			System.out.println("analytics hit: " + hit);
		}

		// The app's log: its log4j file, then the logcat lines.
		File vbLog = new File(external, "zomters/logs/vb.log");
		StringBuilder log = new StringBuilder("--- " + vbLog + " ---\n");
		log.append(vbLog.exists() ? Files.readString(vbLog.toPath()) : "(no file)\n").append("--- logcat ---\n");
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// The priority minus Log.VERBOSE indexes the letters, so Log.WARN, which is 5, gives
			// index 3 and the letter W.
			log.append("VDIWEA".charAt(item.type - Log.VERBOSE)).append(' ').append(item.tag).append(": ").append(item.msg).append('\n');
			if (item.throwable != null) {
				log.append("    ").append(item.throwable).append('\n');
			}
		}
		Files.writeString(new File(OUT, "app.log").toPath(), log);
		System.out.println("screenshots and log: " + OUT);
	}

	/** Draws the activity's window, and over it the dialog's window (dimmed behind, centred), to a PNG. */
	private static void screenshot(Activity activity, Dialog dialog, String name) throws IOException {
		View screen = activity.getWindow().getDecorView();
		// The decor view must already be laid out, because a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
				// The dim amount, from 0 to 1, becomes an alpha from 0 to 255 over black; 0.5
				// gives 127 after the int cast.
				canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
			}
			View window = dialog.getWindow().getDecorView();
			// Centres the dialog. The configured 360dp by 640dp at xhdpi gives a 720 by 1280 pixel
			// screen, so a 600-pixel-wide dialog is shifted 60 pixels right.
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		try (OutputStream out = new FileOutputStream(new File(OUT, name))) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The first view of a view tree, depth first, that matches. */
	private static View find(View view, Predicate<View> match) {
		if (match.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
