/*
 * Shadows AsyncTask so that Host.idle can tell when background work is over. executeOnExecutor
 * increments RUNNING, then wraps the given executor so that each command decrements it in a
 * finally block after running, even when the command throws.
 */
package co.ralbedex.singlecomic.host;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Counts the AsyncTasks started and not yet done with their background work, from the call to
 * execute until their result is posted to the main looper, so that Host.idle can wait for them.
 */
@Implements(AsyncTask.class)
public class TrackedAsyncTasks<Params, Progress, Result> extends ShadowPausedAsyncTask<Params, Progress, Result> {

	static final AtomicInteger RUNNING = new AtomicInteger();

	@Implementation
	@Override
	protected AsyncTask<Params, Progress, Result> executeOnExecutor(final Executor executor, Params... params) {
		// Counted before delegating, so idle never sees zero between execute and the command's
		// start.
		RUNNING.incrementAndGet();
		return super.executeOnExecutor(command -> executor.execute(() -> {
			try {
				command.run();
			} finally {
				RUNNING.decrementAndGet();
			}
		}), params);
	}
}
