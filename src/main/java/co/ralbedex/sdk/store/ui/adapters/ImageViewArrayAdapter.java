/*
 * Shows one image per URL in a list adapter. Each getView call inflates a new row from the item
 * layout and checks that the given id refers to an ImageView. It lets subclasses size that view
 * through a hook, then requests the image with the configured placeholder, cache duration and
 * callbacks. Rows pass clicks, with their position, to an optional listener set after
 * construction.
 */
package co.ralbedex.sdk.store.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.store.ui.utils.ImageViewUtils;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.ImageViewBitmapInfo;

public class ImageViewArrayAdapter extends ArrayAdapter<String>{
	
	public static interface ImageViewArrayAdapterOnClickListener{
		void onClick(View viewClicked, int position);
	}
	
	protected Activity activity = null;
	/**
	 * Stays zero unless setCacheDuration is called; the value goes unchanged to each image
	 * request.
	 */
	protected long cacheDuration;
	protected String[] imageUrlList;
	protected int itemTemplateLayoutResource;
	/**
	 * Null until setImageViewBitmapInfoFutureCallback is called; it is read on each getView, so
	 * setting it later affects only rows built afterwards.
	 */
	protected FutureCallback<ImageViewBitmapInfo> imageViewBitmapInfoFutureCallback;
	protected int defaultComicBannerResourceId = R.drawable.wait_download_icon;
	protected int itemImageViewResourceId;
	protected ImageViewArrayAdapterOnClickListener onClickListener;		
	protected ImageViewUtils.UrlImageCacheViewCallback urlImageCacheViewCallback;

	public ImageViewArrayAdapter(int itemTemplateLayoutResource, int itemImageViewResourceId, Activity activity,  String[] imageUrlList) {
		super(activity, itemTemplateLayoutResource, imageUrlList);
		this.itemTemplateLayoutResource = itemTemplateLayoutResource;
		this.itemImageViewResourceId = itemImageViewResourceId;
		this.activity = activity;		
		this.imageUrlList = imageUrlList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View _itemImageViewContainer	= convertView;
		 
		if (_itemImageViewContainer == null) {		
			final LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(itemTemplateLayoutResource, null);
		}
		LayoutInflater inflater = activity.getLayoutInflater();

		// A new row is inflated on every call, so convertView is never reused and nothing set on
		// earlier rows carries over.
		_itemImageViewContainer = inflater.inflate(itemTemplateLayoutResource, parent, false);
		 
		View itemImageView = _itemImageViewContainer.findViewById(itemImageViewResourceId);
		
		// A missing id gives null, which also fails instanceof, so both a wrong view type and an
		// absent id throw here.
		if(!(itemImageView instanceof ImageView)){
			throw new IllegalArgumentException(getClass().getSimpleName()+ " support itemImageViewResourceId of type ImageView,"
					+ " be sure the item id refers to an ImageView");
		}		
		ImageView _itemImageViewInstance = (ImageView)_itemImageViewContainer.findViewById(itemImageViewResourceId);
    	if(_itemImageViewInstance!=null){
    		setDinamicLayoutParamsDimensions(_itemImageViewInstance);
        }	
		String imageUrl = imageUrlList[position];
		// A null or empty URL skips the request and leaves the image view as the layout defines
		// it.
		if (imageUrl != null && !imageUrl.equals("")) {
			ImageViewUtils.httpGetUrlImage(_itemImageViewInstance,imageUrl, defaultComicBannerResourceId, cacheDuration,imageViewBitmapInfoFutureCallback,urlImageCacheViewCallback,null);
		}
		/*
		 * Restarts the placeholder animation if it is not running
		 */
		Thread forceAnimationDrawableStartThread = new Thread(new Runnable(){
			@Override
			public void run() {
				Resources resources = activity.getResources();
				Drawable drawable = resources.getDrawable(defaultComicBannerResourceId);
				if(drawable instanceof AnimationDrawable){
				    AnimationDrawable animDrawable = (AnimationDrawable)drawable;
				    if(!animDrawable.isRunning()){
				    	animDrawable.stop();
				        animDrawable.start();
				    }
				}				
			}			
		});
		
		forceAnimationDrawableStartThread.start();
		
		// The listener field is read at click time, so a listener set after the rows are built
		// still gets clicks; position is the one captured when this row was bound.
		_itemImageViewContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onClickListener!=null){
					onClickListener.onClick(v,position);
				}
			}
		});
		
		return _itemImageViewContainer;
	}
	
	/**
	 * Called with the row's ImageView before the image request; override it to set the view's
	 * size.
	 */
	protected void setDinamicLayoutParamsDimensions(ImageView itemImageViewContainer){

		//Hook for subclasses, does nothing by default
	}

	public void setImageViewBitmapInfoFutureCallback(
			FutureCallback<ImageViewBitmapInfo> imageViewBitmapInfoFutureCallback) {
		this.imageViewBitmapInfoFutureCallback = imageViewBitmapInfoFutureCallback;
	}

	public void setCacheDuration(long cacheDuration) {
		this.cacheDuration = cacheDuration;
	}

	public void setOnClickListener(ImageViewArrayAdapterOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
