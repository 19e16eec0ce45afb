/*
 * Plays a page's looping background video on a TextureView's surface and frees the player when
 * that surface goes away. When the texture becomes available, a new MediaPlayer is built for the
 * page's background file under the comic's backgrounds directory, optionally mirrored, prepared
 * synchronously and started. After the start, an optional listener receives the running player.
 * Each frame update asks the reader activity to show all balloons. On destruction the player is
 * stopped, reset and released, then the texture and Surface are released; the mediaPlayer and
 * surface fields are shared by these callbacks.
 */
package co.ralbedex.sdk.player.ui.pages;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import co.ralbedex.sdk.player.ReaderActivity;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.sdk.player.models.Language;
import co.ralbedex.sdk.player.models.Page;
import co.ralbedex.sdk.player.ui.ScreenComicDimensions;

public class PageVideoBackgroundSurfaceTextureListener implements TextureView.SurfaceTextureListener {

	/**
	 * Receives the MediaPlayer right after start() succeeds; it is not called when setup fails.
	 */
	public interface OnMediaPlayerStartedListener {
		void onMediaPlayerStarted(MediaPlayer mp);
	}

	private Page comicPage;
	private ReaderActivity readerActivity;
	private Language comicLanguage;
	private String comicsAppDataDirectory;
	private long comicToReadId;
	private ScreenComicDimensions pageScreenComicDimensions;
	private TextureView comicPageTextureView;

	/**
	 * Created from the SurfaceTexture in onSurfaceTextureAvailable and released in
	 * onSurfaceTextureDestroyed.
	 */
	private Surface surface;
	private MediaPlayer mediaPlayer;

	public PageVideoBackgroundSurfaceTextureListener(
			ReaderActivity readerActivity,
			String comicsAppDataDirectory,
			long comicToReadId,
			ScreenComicDimensions pageScreenComicDimensions,
			TextureView comicPageTextureView,
			Page comicPage,
			Language comicLanguage)
	{
		this.comicPage = comicPage;
		this.readerActivity = readerActivity;
		this.comicLanguage = comicLanguage;
		this.pageScreenComicDimensions = pageScreenComicDimensions;
		this.comicPageTextureView = comicPageTextureView;
		this.comicToReadId = comicToReadId;
		this.comicsAppDataDirectory = comicsAppDataDirectory;
	}

	/**
	 * May be null; it must be set before the texture becomes available to receive the started
	 * player.
	 */
	private OnMediaPlayerStartedListener onMediaPlayerStartedListener;

	public void setOnMediaPlayerStartedListener(final OnMediaPlayerStartedListener onMediaPlayerStartedListener) {
		this.onMediaPlayerStartedListener = onMediaPlayerStartedListener;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

		// Called for every new frame, so showAllBalloons runs repeatedly while the video plays.
		readerActivity.showAllBalloons();

	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

		// The player is stopped and reset before release, and the fields are not nulled
		// afterwards.
		stopMediaPlayer();
		resetMediaPlayer();
		releaseMediaPlayer();
		releaseSurfaceTexture(surfaceTexture);
		releaseSurface();

		return true;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

		if (comicPage.isBackgroundVideo()) {

			try {

				// Frees any player left from an earlier availability callback before the field is
				// replaced.
				releaseMediaPlayer();

				mediaPlayer = new MediaPlayer();

				mediaPlayer.setLooping(true);

				// The page setting, when present, overrides the language's flip setting
				Boolean flipVideo = comicLanguage.isFlip();

				if ( comicPage.isBackgroundFlip() != null ) {
					flipVideo = comicPage.isBackgroundFlip();
				}

				// Unboxing throws NullPointerException if both the language and page settings are
				// null; the catch below logs it and no video plays.
				if ( flipVideo ) {

					// Mirror horizontally and shift back into view
					Matrix matrix = new Matrix();
					matrix.setScale(-1, 1);
					// With a width of 1080, scaling by -1 sends x=0 to 0 and x=1080 to -1080; the
					// translation moves them to 1080 and 0.
					matrix.postTranslate(pageScreenComicDimensions.getActualWidth(), 0);
					if(comicPageTextureView!=null){
						comicPageTextureView.setTransform(matrix);
					}

				}

				surface = new Surface(surfaceTexture);

				// The page's file name is appended directly, so the directory URI must already end
				// with a separator.
				String uri = Comic.getBackgroundsDirUri(readerActivity, comicsAppDataDirectory, "" + comicToReadId) + comicPage.getBackground();

				mediaPlayer.setDataSource(readerActivity, Uri.parse(uri));

				mediaPlayer.setSurface(surface);

				// prepare() blocks the thread delivering this callback until the video is ready to
				// play.
				mediaPlayer.prepare();

				mediaPlayer.start();

				if (onMediaPlayerStartedListener != null) {
					onMediaPlayerStartedListener.onMediaPlayerStarted(mediaPlayer);
				}

			}
			catch (Exception e) {

				// Any setup failure is only logged; the page shows no video and the listener is
				// not called.
				Log.e(PageVideoBackgroundSurfaceTextureListener.class.getSimpleName(), "onSurfaceTextureAvailable Next Error", e);
			}
		}
		else {

			Log.d(PageVideoBackgroundSurfaceTextureListener.class.getSimpleName(), "NextPage NO isValidBackgroundVideo");
		}
	}

	/**
	 * Ignores a null player and logs any exception, so it can be called in any player state.
	 */
	public void releaseMediaPlayer() {
		try {
			if ( mediaPlayer != null ) {
				mediaPlayer.release();
			}
		}
		catch (Exception e) {
			Log.e(PageVideoBackgroundSurfaceTextureListener.class.getSimpleName(), "Error on releaseMediaPlayer", e);
		}
	}

	private void resetMediaPlayer() {
		try {
			if ( mediaPlayer != null ) {
				mediaPlayer.reset();
			}
		}
		catch (Exception e) {
			Log.e(PageVideoBackgroundSurfaceTextureListener.class.getSimpleName(), "Error on resetMediaPlayer", e);
		}
	}

	private void releaseSurface() {
		if ( surface != null ) {
			surface.release();
		}
	}

	/**
	 * Releases a Surface passed in by the caller rather than this listener's own field, logging
	 * any failure.
	 */
	public static void releaseSurface(final Surface surface) {
		if ( surface != null ) {
			try {
				surface.release();
			}
			catch (Exception e) {
				Log.e(PageVideoBackgroundSurfaceTextureListener.class.getSimpleName(), "Error on releaseSurface", e);
			}
		}
	}

	public void releaseSurfaceTexture(final SurfaceTexture surfaceTexture) {
		if ( surfaceTexture != null ) {
			try {
				surfaceTexture.release();
			}
			catch (Exception e) {
				Log.e(PageVideoBackgroundSurfaceTextureListener.class.getSimpleName(), "Error on releaseSurfaceTexture", e);
			}
		}
	}

	public void stopMediaPlayer() {
		try {
			if ( mediaPlayer != null ) {
				mediaPlayer.stop();
			}
		}
		catch (Exception e) {
			Log.e(PageVideoBackgroundSurfaceTextureListener.class.getSimpleName(), "Error on stopMediaPlayer", e);
		}
	}
}
