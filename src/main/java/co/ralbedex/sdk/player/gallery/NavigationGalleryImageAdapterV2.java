package co.ralbedex.sdk.player.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.sdk.player.models.Page;

/**
 * Adapter for navigation gallery
 */
public class NavigationGalleryImageAdapterV2 extends ArrayAdapter<Page> {

	private Activity activity;
	private String comicsAppDataDirectory;
	private Comic comic;
	
	public NavigationGalleryImageAdapterV2(Activity activity, String comicsAppDataDirectory, Comic comic) {
		// Backed directly by the comic's page list, so adapter positions equal page indices.
		super(activity, R.layout.gallery_item_template, comic.getPages());
		this.activity = activity;
		this.comicsAppDataDirectory = comicsAppDataDirectory;
		this.comic = comic;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {  
		
		GalleryViewItemHolder holder = null;
		Page page = getItem(position);
		
		View row = convertView;  
      
		LayoutInflater inflater = activity.getLayoutInflater();  

    	// A fresh row gets new image and number views, kept in a holder stored with setTag.
    	if(row == null){  //If it wasn't inflated, inflate it         
    		
    		row = inflater.inflate(R.layout.gallery_item_template, parent , false);  
    		
    		//Get the image container View and add the image view
    		ViewGroup gallery_item_imageview_relcontainer = (ViewGroup) row.findViewById(R.id.gallery_item_imageview_relcontainer);
    		
    		// Each construction checks the static preview cache first, so only the first view
    		// built for a position decodes the file.
    		GalleryImageView galleryImageView = new GalleryImageView(activity, comicsAppDataDirectory, comic, page, position);
    		gallery_item_imageview_relcontainer.addView(galleryImageView);
    		
    		
    		//Get the textview container View and add the textview set
    		ViewGroup gallery_item_textview_relcontainer = (ViewGroup) row.findViewById(R.id.gallery_item_textview_relcontainer);
    		
    		GalleryPageNumberTextView galleryPageNumberTextView = new GalleryPageNumberTextView(activity, comicsAppDataDirectory, comic, page, position);
    		gallery_item_textview_relcontainer.addView(galleryPageNumberTextView);
    		
    		//Store views into the holder
    		holder = new GalleryViewItemHolder();
    		holder.setGalleryImageView( galleryImageView );
    		holder.setGalleryPageNumberTextView( galleryPageNumberTextView );
        
    		row.setTag(holder);
    		
    		
    	} else { // If inflated
    		
    		//Get the holder from the view
    		holder = (GalleryViewItemHolder)row.getTag();
        
    		//Get the image container View and add the image view
    		ViewGroup gallery_item_imageview_relcontainer = (ViewGroup) row.findViewById(R.id.gallery_item_imageview_relcontainer);
    		
    		// A recycled row has its children replaced rather than rebound, because
    		// GalleryImageView fixes its position at construction; the holder still points at the
    		// first views.
    		if (gallery_item_imageview_relcontainer != null)
			{
	    		
    			// remove all
    			gallery_item_imageview_relcontainer.removeAllViews();
    			// create a new one
    			GalleryImageView galleryImageView = new GalleryImageView(activity, comicsAppDataDirectory, comic, page, position);
	    		gallery_item_imageview_relcontainer.addView(galleryImageView);
			}
    		
    		
    		//Get the textview container View and add the textview set
    		ViewGroup gallery_item_textview_relcontainer = (ViewGroup) row.findViewById(R.id.gallery_item_textview_relcontainer);
    		
    		// A layout without this container skips the page number without any error.
    		if (gallery_item_textview_relcontainer != null)
			{
    			// remove all
    			gallery_item_textview_relcontainer.removeAllViews();
    			
    			// create a new one
	    		GalleryPageNumberTextView galleryPageNumberTextView = new GalleryPageNumberTextView(activity, comicsAppDataDirectory, comic, page, position);
	    		gallery_item_textview_relcontainer.addView(galleryPageNumberTextView);
			}
    		
    	}
        
    	return row;
    }
    
	/**
	 * Clean thumbnails caches
	 */
	public static void cleanThumbnailCaches() {
		
		// clean previews
		GalleryImageView.cleanThumbnailPreviewsCache();

	}
    
}
