/*
 * Splash screen that uses two preference flags on every onStart to choose what to show. If the
 * comic is prepared and the video was already seen, it opens the reader and finishes. If the comic
 * is prepared but the video was not seen, it plays the presentation video. If the comic is not
 * prepared, it shows a background image with a progress dialog. While the activity is resumed, a
 * registered receiver waits for the resources-copy-completed broadcast, then replaces the dialog
 * with the video. When the video completes, it records that it was seen and hands off to the
 * reader.
 */
package co.ralbedex.singlecomic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

public class SplashScreenActivity extends Activity {

	private VideoView splashVideoView;
	private ImageView vbBackgroundImageView;
	private ProgressDialog contentPreparationProgressDialog;
	
	/**
	 * Fires only while registered, between onResume and onPause. It moves the waiting state
	 * straight to video playback.
	 */
	private BroadcastReceiver comicResourcesPreparationCompletedBroadCastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			dismissWaitingDialog();
			showPresentationVideo();
		}};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen_activity);
		
		splashVideoView = (VideoView) findViewById(R.id.splashVideoView);
		vbBackgroundImageView = (ImageView) findViewById(R.id.vbBackgroundImageView);
		 
		
		
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Dismissed first so that a repeated onStart, which may call showWaitingView again, does
		// not leave an earlier dialog on screen.
		dismissWaitingDialog();
		
		//se fumetto scaricato
		if (SingleComicVbApplication.getIsComicContentPreparationCompletedFromPreferences(this)) {
			if (SingleComicVbApplication.getWasDisplayedPresentationVideoFromPreferences(this)) {
				SingleComicVbApplication.startReadActivity(SplashScreenActivity.this);
				finish();
			} else{
				showPresentationVideo();	
			}
		}else{
			showWaitingView();
		}
	}


	private void dismissWaitingDialog() {
		if (contentPreparationProgressDialog!=null) contentPreparationProgressDialog.dismiss();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Marks the activity as in the foreground for isRunning; onPause clears it.
		SplashScreenActivity.setRunning(true);
		
		IntentFilter comicResourcesPreparationCompletedFilter = new IntentFilter();
		comicResourcesPreparationCompletedFilter.addAction(ConstantsSingleComic.broadcastActions.NOTIFY_STATIC_GOTO_MARKET_RESOURCES_COPY_COMPLETED_ACTION);
		// Paired with unregisterReceiver in onPause, so each resume registers exactly once.
		registerReceiver(comicResourcesPreparationCompletedBroadCastReceiver,comicResourcesPreparationCompletedFilter);
		
	}


	@Override
	protected void onPause() {
		super.onPause();
		SplashScreenActivity.setRunning(false);
		unregisterReceiver(comicResourcesPreparationCompletedBroadCastReceiver);
	}

	@Override
	protected void onDestroy() {
		// The dialog's window must not outlive the activity.
		dismissWaitingDialog();
		super.onDestroy();
	}
	

	// ///////////////////////////////
	private static boolean isRunning;

	/**
	 * Both accessors are synchronized on the class, so reads and writes of the static flag from
	 * different threads are serialized.
	 */
	public synchronized static boolean isRunning() {
		return isRunning;
	}

	public synchronized static void setRunning(boolean isRunning) {
		SplashScreenActivity.isRunning = isRunning;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash_screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// ///////////////////////////////
	private void showWaitingView() {
		splashVideoView.setVisibility(VideoView.GONE);
		vbBackgroundImageView.setVisibility(ImageView.VISIBLE);
		// Indeterminate dialog; its reference is kept so that dismissWaitingDialog can close it.
		contentPreparationProgressDialog = ProgressDialog.show(this, "Please wait...", "Downloading the comic from server. A notification will appear at the end of the process, you can close the application for now.", true);
	}
	
	private void showPresentationVideo() {
		splashVideoView.setVisibility(VideoView.VISIBLE);
		vbBackgroundImageView.setVisibility(ImageView.GONE);
		
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		MediaController mediaController = new MediaController(this);
		// The controller is attached but hidden, so the user gets no playback controls.
		mediaController.setVisibility(MediaController.GONE);
		splashVideoView.setMediaController(mediaController);
		
		// Plays the raw resource through an android.resource URI built from this package name.
		Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.presentation_video);
		splashVideoView.setVideoURI(video);
		
		// On completion, it records the seen flag before launching the reader and finishing, so
		// the next onStart skips the video.
		splashVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				//vedo un solo volta il video per l'introduazione...
				
				SingleComicVbApplication.setWasDisplayedPresentationVideoInPreferences(SplashScreenActivity.this);
				SingleComicVbApplication.startReadActivity(SplashScreenActivity.this);
				finish();
			}
		});
		
		 
		// Playback starts only when the seen flag is still false.
		if (!SingleComicVbApplication.getWasDisplayedPresentationVideoFromPreferences(this)) {
			splashVideoView.start();
		}
	
	}
	
	/**
	 * Stops playback if the video view has been bound.
	 */
	private void releaseVideo(){
		if(splashVideoView != null)
			splashVideoView.stopPlayback();
	}

	
}
