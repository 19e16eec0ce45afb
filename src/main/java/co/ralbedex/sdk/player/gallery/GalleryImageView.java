/*
 * Builds one thumbnail cell of the reader's navigation gallery: it shows a waiting icon first,
 * then a preview of the page background that is decoded off the UI thread and downsampled to the
 * cell size. Decoded previews go into a static array indexed by gallery position, so a rebuilt
 * cell for the same position reuses the drawable instead of decoding again. The array is created
 * by the first view built while none exists, with one slot per page of that view's comic, and
 * cleanThumbnailPreviewsCache drops it. Clicking a cell asks the hosting ReaderActivity to turn
 * toward that page.
 */
package co.ralbedex.sdk.player.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.player.ReaderActivity;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.sdk.player.models.Page;
import co.ralbedex.sdk.player.ui.balloons.BalloonView;
import co.ralbedex.sdk.store.ui.utils.TemplateUtils;

import com.cylenix.graphics.BitmapUtils;
import com.cylenix.io.FileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image view for gallery box
 */
public class GalleryImageView extends ImageView {
	
	/**
	 * The page whose background, or for a video background its still preview, is shown.
	 */
	private Page page;

	/**
	 * Cast to Activity for sizing and UI-thread posting, and to ReaderActivity for clicks.
	 */
	private Context context;
	
	/**
	 * Height limit in pixels for the sample-size calculation; setupView sets it before any
	 * decoding starts.
	 */
	private int galleryImageBitmapResizedFinalMaxInSampleSizeLimitHeight;
	
	/**
	 * Gallery position 0 always shows the bundled help image resource instead of a file from the
	 * comic.
	 */
	private static final int AIRMID_HELP_PAGE = 0;
	/**
	 * Sample bitmap final desired width
	 */
	private int galleryImageBitmapResizedFinalMaxInSampleSizeLimitWidth;
	
	/**
	 * One FileManager shared by all views, used only to read a preview stream fully into bytes.
	 */
	private static FileManager fileManager = new FileManager();

	
	/**
	 * Gives the comic id for the backgrounds path and, on first construction, the page count that
	 * sizes the cache.
	 */
	private Comic comic;
	
	private String comicsAppDataDirectory;
	
	/**
	 * 
	 * Cache  in memory for preview images.
	 */
	private static Drawable[] drawablePreviewsCache = null;
	
	
	/**
	 * galleryPosition is zero-based and indexes drawablePreviewsCache, so it must be below the
	 * length of the current array.
	 */
	public GalleryImageView(final Context context, String comicsAppDataDirectory, Comic comic, Page page, final int galleryPosition) {
		super(context);
		
		this.comic = comic;
		this.context = context;
		this.comicsAppDataDirectory = comicsAppDataDirectory;
		this.page = page;
		
		
		// The array is created only when absent, so its length comes from the comic of the first
		// view built after a clean.
		if(drawablePreviewsCache == null)
		{drawablePreviewsCache = new Drawable[comic.getPages().size()];}
		
		// An IOException from setup is logged and rethrown unchecked, so a half-built view is
		// never returned.
		try {
			setupView(context, galleryPosition);
		} catch (IOException e) {
			Log.e( BalloonView.class.getSimpleName(), e.toString() );
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Setup this view
	 */
	private void setupView( final Context context, final int galleryPosition ) throws IOException
	{
		
		galleryImageBitmapResizedFinalMaxInSampleSizeLimitHeight = (int) TemplateUtils.Reader.NavigationGallery.getImageViewDynamicHeight(context);
		
		float navigationGalleryHeight = TemplateUtils.Reader.NavigationGallery.getNavigationGalleryPixelsHeight(((Activity)context));
		// The width limit depends on the gallery's pixel height, which is measured first.
		this.galleryImageBitmapResizedFinalMaxInSampleSizeLimitWidth = TemplateUtils.Reader.NavigationGallery.getDinamicGalleryItemContainerWidth(((Activity)context),navigationGalleryHeight);
		
		
		// first: set loading image
		setLoadingImage( galleryPosition );
		
		// Set on click listener that navigate to the clicked page on click
		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Clicking from any host other than ReaderActivity throws
				// UnsupportedOperationException.
				if(context instanceof ReaderActivity)
				{
					ReaderActivity _readerActivity = ((ReaderActivity)context);
					
					int currentPageIndex = _readerActivity.getCurrentPageIndex();
					
					if( galleryPosition > currentPageIndex )
					{
						// Tapping a later page, e.g. 5 while on 2, sets the index to 4 and
						// requests a LEFT turn; an earlier page sets the index one above it and
						// turns RIGHT.
						_readerActivity.setCurrentPageIndex(galleryPosition-1);
						
						_readerActivity.turnComicPage(ReaderActivity.SwipeDirection.LEFT);
						// The grid then scrolls to the tapped cell and the controls bar is hidden.
						_readerActivity.getNavigationGalleryTwoWayGridview().smoothScrollToPosition(galleryPosition);

						_readerActivity.hideControlsBar();
						
					} else if( galleryPosition < currentPageIndex )
					{
						_readerActivity.setCurrentPageIndex(galleryPosition+1);
						
						_readerActivity.turnComicPage(ReaderActivity.SwipeDirection.RIGHT);
						_readerActivity.getNavigationGalleryTwoWayGridview().smoothScrollToPosition(galleryPosition);
						_readerActivity.hideControlsBar();

					} else if ( galleryPosition == currentPageIndex )
					{
						// Do nothing if is the currect page
					}
					
				} else
				{throw new UnsupportedOperationException("Cannot turn page with an activity not equals to " + ReaderActivity.class.getSimpleName());}
			}
		});
		
		// set constat padding
		float pad = context.getResources().getDimension(R.dimen.gallery_items_padding);
		setPadding((int)pad,(int)pad,(int)pad,(int)pad);
		
		// Center-crop fills the padded cell whatever the preview's aspect ratio.
		setScaleType(ScaleType.CENTER_CROP);
		setAdjustViewBounds(true);
		
		// A cached drawable is shown at once; otherwise the waiting icon stays until the
		// background task posts the decoded preview.
		if(drawablePreviewsCache[galleryPosition] != null)
		{
			//set already loaded image
			setImageDrawable(drawablePreviewsCache[galleryPosition]);
			
			
		} else
		{
			// run async task to load the image
			runAsyncImageLoading(galleryPosition);
		}
		
	}
	
	/**
	 * Set loading image
	 */
	private void setLoadingImage(int galleryPosition)
	{
		// Kept if loading fails, since load errors are only logged.
		setImageResource(R.drawable.wait_download_icon);
	}
	
	
	/**
	 * Run async image loading
	 * 
	 * @param galleryPosition
	 *            The item index (starts from 0)
	 */
	private void runAsyncImageLoading(final int galleryPosition) {
		// The cache of the comic this view shows: a cache made later for another comic is not touched.
		final Drawable[] previewsCache = drawablePreviewsCache;

		// File reads and decoding run in doInBackground; only setImageDrawable is posted to the UI
		// thread, where views may be changed.
		AsyncTask<Void, Void, Void> runAsyncImageLoadingAsyncTask = new AsyncTask<Void, Void, Void>() {

			protected Void doInBackground(Void... params) {
				try {
					
					final Drawable drawableFromBytes = getPreviewImageDrawable(galleryPosition);
					
					// Written from the worker thread into the array shared by this comic's views.
					previewsCache[galleryPosition] = drawableFromBytes;

					((Activity) context).runOnUiThread(new Runnable() {

						public void run() {
							
							setImageDrawable(drawableFromBytes);
						}
					});

				} catch (Exception e) {

					// On failure the slot stays null, so a later view for that position tries
					// loading again.
					Log.e(GalleryImageView.class.getSimpleName(), "Error on runAsyncImageLoading", e);
				}

				return null;
			}

		};

		// Each call starts a new task; two views for the same uncached position both decode, and
		// the later write stays in the slot.
		runAsyncImageLoadingAsyncTask.execute();

	}
	
	/**
	 * Return the drawable
	 * @param galleryPosition The item index (starts from 0)
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private Drawable getPreviewImageDrawable( int galleryPosition ) throws FileNotFoundException, IOException
	{
		String uriString = null;
		
		// A still background is read from the comic's backgrounds directory; a video background
		// uses its JPG preview, or the PNG one when no JPG file exists.
		if(!page.isBackgroundVideo())
		{
			uriString = Comic.getBackgroundsDirUri(context, comicsAppDataDirectory, comic.getId()) + page.getBackground();
			
		} else
		{
			uriString = Page.getBackgroundJpgPreviewUri(context, comicsAppDataDirectory, comic.getId(), page);
			
			// if jpg doesn't exists, try to get png preview
			if(!new File(uriString).exists())
			{uriString = Page.getBackgroundPngPreviewUri(context, comicsAppDataDirectory, comic.getId(), page);}
			
		}
		
		
		//first decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options bitmapFactoryOptionsMeasure = new BitmapFactory.Options();
        bitmapFactoryOptionsMeasure.inJustDecodeBounds = true;
        
        // Bounds-only decode fills outWidth and outHeight without allocating pixels, from the help
        // resource at position 0 or the chosen file otherwise.
        if(galleryPosition == AIRMID_HELP_PAGE)
        {
        	BitmapFactory.decodeResource( context.getResources(), R.drawable.airmid_help_firstpage, bitmapFactoryOptionsMeasure );
        }else{
        	BitmapFactory.decodeFile(uriString, bitmapFactoryOptionsMeasure);
        }
        
        
        final int galleryImageBitmapFileHeight = bitmapFactoryOptionsMeasure.outHeight;
        final int galleryImageBitmapFileWidth = bitmapFactoryOptionsMeasure.outWidth;
        
        
        // Create options for drawable
        final BitmapFactory.Options bitmapFactoryOptionsCreate = new BitmapFactory.Options();
        // RGB_565 takes two bytes per pixel instead of four and has no alpha.
        bitmapFactoryOptionsCreate.inPreferredConfig = Bitmap.Config.RGB_565;
        
        
        // Calculate the correct inSample size
        int sampleSize = BitmapUtils.calculateInSampleSize(galleryImageBitmapFileHeight, galleryImageBitmapFileWidth,
        		galleryImageBitmapResizedFinalMaxInSampleSizeLimitWidth, galleryImageBitmapResizedFinalMaxInSampleSizeLimitHeight);
        
        // A sample size of 2 decodes every second pixel in each direction, e.g. a 800x1200 file
        // becomes 400x600.
        bitmapFactoryOptionsCreate.inSampleSize = sampleSize;
        
        
		InputStream resourceInputStream = null;
		
		if(galleryPosition == AIRMID_HELP_PAGE)
		{
			resourceInputStream = getResources().openRawResource(R.drawable.airmid_help_firstpage);
		}else
		{
			File previewFile = new File( uriString );
			resourceInputStream = new FileInputStream( previewFile );
		}
		
		// The whole stream is read into memory, then decoded with the sample size and RGB_565
		// config.
		byte[] bytesStream = fileManager.getBytes(resourceInputStream);
		
		
		
		return BitmapUtils.getDrawableFromBytes(context, bitmapFactoryOptionsCreate,
				bytesStream);
        
	}
	
	/**
	 * Clean thumbnail previews cache
	 */
	public static void cleanThumbnailPreviewsCache()
	{
		// Clearing the slots and then the reference makes the next view build a fresh array sized
		// for its comic; arrays already captured by running tasks still receive their writes.
		if(drawablePreviewsCache != null)
		{
			for(int i=0; i<drawablePreviewsCache.length; i++)
			{
				drawablePreviewsCache[i]=null;
			}
		}
		
		drawablePreviewsCache = null;
	}
	
}
