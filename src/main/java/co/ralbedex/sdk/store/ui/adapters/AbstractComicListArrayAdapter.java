/*
 * Binds an array of Comic items to list rows and leaves the per-row extras to subclasses. When no
 * recycled view is supplied, getView inflates and sizes a row, builds a holder of type H, attaches
 * a callback that rescales the downloaded banner, and stores the holder in the row tag. On every
 * call, fresh or recycled, it then sets the upper-cased title, requests the banner image with that
 * callback and calls customizeViewsValues.
 */
package co.ralbedex.sdk.store.ui.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.ralbedex.sdk.ConstantsSDK;
import co.ralbedex.sdk.R;
import co.ralbedex.sdk.store.db.CompleteComicsDatabase;
import co.ralbedex.sdk.store.models.Comic;
import co.ralbedex.sdk.store.ui.adapters.holders.ComicViewItemHolder;
import co.ralbedex.sdk.store.ui.utils.ImageViewUtils;
import co.ralbedex.sdk.store.ui.utils.TemplateUtils;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.ImageViewBitmapInfo;
import com.koushikdutta.ion.bitmap.BitmapInfo;

import java.util.ArrayList;

public  abstract class AbstractComicListArrayAdapter<H extends ComicViewItemHolder, A extends Activity> extends ArrayAdapter<Comic>{
		protected A activity=null;
		protected Comic[] comics;
		protected ArrayList<Comic> onCloudComicList = new ArrayList<Comic>();
		protected ArrayList<Comic> onMyDeviceComicList = new ArrayList<Comic>();
		protected CompleteComicsDatabase comicsDatabase;
		/**
		 * Layout that getView inflates for each new row; a subclass may assign another id, but
		 * that layout must still contain the container and title ids looked up there.
		 */
		protected int cimicItemForComicList_LayoutResourceId = R.layout.comiclist_single_comic_alayout;
		
		public AbstractComicListArrayAdapter(A activity,CompleteComicsDatabase comicsDatabase, Comic[] comics) {
			super(activity, R.layout.comiclist_single_comic_alayout, comics);
			this.activity = activity;
			this.comics = comics;
			this.comicsDatabase = comicsDatabase;
		}
		
	/**
	 * Returns the banner height, computed dynamically from the comic item container height
	 */
	private int computeItemComicBannerHeight(){
		return TemplateUtils.ComicUtils.getDinamicComicItemContainerHeight(activity);
	}
	
	/**
	 * Returns the banner width, half of the dynamically computed comic item container width
	 */
	private int computeItemComicBannerWidth(){
		return TemplateUtils.ComicUtils.getDinamicComicItemContainerWidth(activity) / 2;
	}
	
	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		View row = itemView;
 
		LayoutInflater inflater = activity.getLayoutInflater();
		FutureCallback<ImageViewBitmapInfo> imageViewBitmapInfoFutureCallback = null; 
		final H holder;
		// Only a freshly inflated row gets sized, gets a holder and is tagged; a recycled row
		// reuses the holder stored in its tag, and with it the row's banner scaling callback.
		if (row == null) {
			row = inflater.inflate(cimicItemForComicList_LayoutResourceId, parent, false);			
			
			ViewGroup comicItemContainer = (ViewGroup)row.findViewById(R.id.comiclist_single_comic_container);
			setDinamicLayoutParamsDimensions(comicItemContainer);
										
			holder = getNewComicViewItemHolderInstance();
			ImageView bannerImageView = (ImageView) row.findViewById(R.id.comiclist_single_comic_banner_view);
			/*
			 * Image Scaling Logic
			 */
			if(bannerImageView!=null){
				// The target size is read once at inflation and captured by the callback, so a
				// recycled row keeps the size computed when it was first built.
				final int reqWidth = computeItemComicBannerWidth();
				final int reqHeight= computeItemComicBannerHeight();
				final ImageView finalBannerImageView = bannerImageView;
				
				imageViewBitmapInfoFutureCallback = new FutureCallback<ImageViewBitmapInfo>(){
					@Override
					public void onCompleted(Exception e, ImageViewBitmapInfo result) {
							if(result!=null){
								BitmapInfo bitmapInfo = result.getBitmapInfo();
								if(bitmapInfo!=null){
									Bitmap bitmap = bitmapInfo.bitmap;
									if(bitmap!=null){		
										// A zero or negative target size skips scaling and leaves
										// the image as loaded.
										if(finalBannerImageView!=null && reqWidth>0 && reqHeight>0){
											int width = bitmap.getWidth();
											int height = bitmap.getHeight();
											String template = "resizeOnImageViewDimensLayoutBitmapTransform => {bannerImageViewWidth: %s"
													+ ", bannerImageViewHeight: %s"
													+ ", bitmapOriginalWidth: %s"
													+ ", originalBitmapHeight: %s"
													+ "}";
											
											String message = String.format(template, reqWidth, reqHeight, width, height);
											Log.d(AbstractComicListArrayAdapter.class.getSimpleName(), message);
											
											// CENTER keeps the aspect ratio by using the smaller
											// of the two axis ratios: a 400x200 bitmap fitted into
											// 150x300 scales by 0.375, so createBitmap below
											// yields 150x75.
											Matrix m = new Matrix();
													                  m.setRectToRect(new RectF(0, 0, width, height), 
													              		  			  new RectF(0, 0,reqWidth,reqHeight),											
										                                              Matrix.ScaleToFit.CENTER);
											
											Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,width, height, m, true);										
			    	                 	        
											Drawable drawable = new BitmapDrawable(activity.getResources(), resizedBitmap);
			    	                 	        finalBannerImageView.setImageDrawable(drawable);
										}									
									}								
								}
							}					
					}					
				};
			}
			holder.setComicBanner(bannerImageView);			
			// The callback is null when the layout has no banner view, and the image request below
			// then receives null.
			holder.setComicBannerCallback(imageViewBitmapInfoFutureCallback);

			TextView titleView = (TextView) row.findViewById(R.id.comiclist_single_comic_title_view);
			holder.setComicTitle(titleView);

			ViewGroup comicCustomDataContainer = (ViewGroup) row
					.findViewById(R.id.comiclist_single_comic_customdatacontainer);
			
			ViewGroup comicIconsContainer = (ViewGroup) row
					.findViewById(R.id.comiclist_single_comic_info_linear_icons_container);			

			customizeComicItemCustomDataContainer(comicCustomDataContainer,
					comicIconsContainer, inflater);

			row.setTag(holder);
			
		} else {
			// This unchecked cast holds only while every row passed back was built by this
			// adapter's own inflation branch.
			holder = (H) row.getTag();
			imageViewBitmapInfoFutureCallback = holder.getComicBannerCallback();
		}

		Comic comic = comics[position];

		// A null title is shown as an empty string rather than skipping setText, so a recycled row
		// never keeps the previous comic's title.
		String comicTitle = "";

		if (comic.getTitle() != null) {
			comicTitle = comic.getTitle().toUpperCase();
		}
		final String bannerUrl = comic.getBannerUrl(ConstantsSDK.urls.FILESERVER_STATICS_URL);

		holder.getComicTitle().setText(comicTitle);			
			
		// Passes the banner URL built from the static file server base, the wait_download_icon
		// placeholder, the global cache duration and this row's scaling callback.
		ImageViewUtils.httpGetUrlImage(holder.getComicBanner(), bannerUrl, 
		R.drawable.wait_download_icon,ConstantsSDK.cache.GLOBAL_URLIMAGE_IMAGES_CACHE_MILLISECS,imageViewBitmapInfoFutureCallback,null,null);
		
		customizeViewsValues(row, comic);

		return row;
	}
	
	/**
	 * Forces the container to the dynamic width and height; it relies on the container already
	 * having layout params, as views inflated from XML do.
	 */
	protected void setDinamicLayoutParamsDimensions(ViewGroup comicItemContainer){
		int containerCorrectWidth = TemplateUtils.ComicUtils.getDinamicComicItemContainerWidth(activity);
		int containerCorrectHeight = TemplateUtils.ComicUtils.getDinamicComicItemContainerHeight(activity);
		
		ViewGroup.LayoutParams layoutParams = comicItemContainer.getLayoutParams();
		
		layoutParams.height = containerCorrectHeight;
		layoutParams.width = containerCorrectWidth;		
		
		comicItemContainer.setLayoutParams(layoutParams);
	}

	

	/**
	 * Called at the end of every getView, after the title and banner are set, to fill the subclass
	 * views for this comic.
	 */
	protected abstract void customizeViewsValues(View row, Comic comic);

	/**
	 * Called once per newly inflated row to populate the custom-data and icon containers; either
	 * may be null if the layout lacks that id.
	 */
	protected abstract void customizeComicItemCustomDataContainer(
			ViewGroup comicCustomDataContainer, ViewGroup comicIconsContainer,
			LayoutInflater inflater);

	public A getMainActivity() {
		return activity;
	}

	/**
	 * Must return a fresh holder on each call, since each new row stores its own holder in its
	 * tag.
	 */
	protected abstract H getNewComicViewItemHolderInstance();
}
