/*
 * Simulates unpack progress on a background thread: once a second it checks a preferences flag and
 * broadcasts a percentage on the progress action, sending 100 and stopping once preparation is
 * marked completed.
 */
package co.ralbedex.singlecomic.unpack;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import co.ralbedex.singlecomic.SingleComicVbApplication;

@Deprecated
public class UpackageProgressionDialogUpdaterThread extends Thread {
	
	private Context context;
	private int expectedUnpackageSeconds;

	private static final boolean EVER = true;
	private static final int FINISHED_PROGRESS = 100;
	public UpackageProgressionDialogUpdaterThread( Context context, int expectedUnpackageSeconds) {
		this.context = context;
		this.expectedUnpackageSeconds = expectedUnpackageSeconds;
	}

	@Override
	public void run() {
		int currentIndexSecond = 0;
		while (EVER) {
			try {
				Thread.sleep(1000);
				currentIndexSecond++;

				boolean finishCondition =  SingleComicVbApplication.getIsComicContentPreparationCompletedFromPreferences(context); 
				
				if (finishCondition) {

					Intent intent = new Intent();
					intent.setAction("co.ralbedex.singlecomic.NOTIFY_UNPACKAGE_PROGRESS_PERCENT_ACTION");
					intent.putExtra("unpackagePercentProgress", FINISHED_PROGRESS);

					context.sendBroadcast(intent);

					return;
				}
				
				// After the expected seconds have passed, nothing is broadcast until completion,
				// so progress stays at the last value sent.
				if(currentIndexSecond <= expectedUnpackageSeconds){
					
					// For 20 expected seconds, second 5 gives 25, and second 20 gives 100, which
					// is then capped to 99.
					double perCentProgeress =  ((double)currentIndexSecond / (double)expectedUnpackageSeconds) * 100d; 
					
					int perCentProgeressInt = (int) perCentProgeress;
					// 100% is only reported once preparation is actually completed
					if(perCentProgeressInt > 99 ) perCentProgeressInt = 99;
					
					Intent intent = new Intent();
					intent.setAction("co.ralbedex.singlecomic.NOTIFY_UNPACKAGE_PROGRESS_PERCENT_ACTION");
					intent.putExtra("unpackagePercentProgress", perCentProgeressInt);
					context.sendBroadcast(intent);
				}

			} catch (Exception e) {
				// Exceptions, including an interrupt during sleep, are only logged, so the loop
				// keeps running; only the completion flag ends the thread.
				Log.e(UpackageProgressionDialogUpdaterThread.class.getSimpleName(), "Error on update progressBar", e);
				e.printStackTrace();
			}
		}
	}

}
