/*
 * Stands in for the host behind the app in tests. completeDownloads serves each pending
 * DownloadManager request over HTTP, records the outcome on the request's shadow and broadcasts
 * its completion. endVideo calls the app's completion listener, and both methods finish with idle.
 * idle alternates between draining the main looper and waiting for TrackedAsyncTasks.RUNNING to
 * reach zero, because background results land back on the looper, and it stops only when the
 * looper has nothing left.
 */
package co.ralbedex.singlecomic.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Plays the two parts of Android's host that Robolectric does not: DownloadManager's download,
 * and the end of a video. The app's own receivers and listeners do the rest.
 */
public final class Host {

	private Host() {
	}

	/**
	 * Downloads each request not yet done: fetches its URI, writes the bytes to its destination, marks
	 * it successful (failed on an HTTP error) and broadcasts ACTION_DOWNLOAD_COMPLETE with its id.
	 * Returns when the app has finished handling it.
	 */
	public static void completeDownloads(Context context) throws IOException {
		ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
		// Ids start at 1, as AndroidDownloadIds makes them, and the count is read again on every
		// pass.
		for (long id = 1; id <= downloads.getRequestCount(); id++) {
			DownloadManager.Request request = downloads.getRequest(id);
			int status = request == null ? 0 : shadowOf(request).getStatus();
			// Finished requests are skipped, so a second call neither downloads again nor repeats
			// the broadcast.
			if (request == null || status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
				continue;
			}
			ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
			HttpURLConnection connection = (HttpURLConnection) new URL(shadowRequest.getUri().toString()).openConnection();
			// Any response code other than 200 marks the request failed without writing a file.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				File destination = new File(shadowRequest.getDestination().getPath());
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
					// The copied length is stored as both the total size and the bytes so far, as
					// for a finished download.
					long size = in.transferTo(out);
					shadowRequest.setTotalSize(size);
					shadowRequest.setBytesSoFar(size);
				}
				shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
			} else {
				shadowRequest.setStatus(DownloadManager.STATUS_FAILED);
			}
			connection.disconnect();
			// The status is set before the broadcast, so a receiver that queries the download sees
			// its final state.
			context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		}
		idle();
	}

	/** Ends the video that a VideoView plays, calling the completion listener that the app set. */
	public static void endVideo(VideoView videoView) {
		// Passes no MediaPlayer, and throws a NullPointerException if the app set no listener.
		shadowOf(videoView).getOnCompletionListener().onCompletion(null);
		idle();
	}

	/** Runs the main looper and waits for the AsyncTasks (TrackedAsyncTasks) until neither has work left. */
	public static void idle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
			while (TrackedAsyncTasks.RUNNING.get() > 0) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// Keeps the interrupt flag set and stops waiting, leaving any remaining work
					// undone.
					Thread.currentThread().interrupt();
					return;
				}
			}
		} while (!shadowOf(Looper.getMainLooper()).isIdle());
	}
}
