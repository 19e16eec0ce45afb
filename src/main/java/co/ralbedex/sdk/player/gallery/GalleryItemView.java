/*
 * Stacks a gallery thumbnail above its page-number label in a vertical LinearLayout, giving both
 * the same comic, page and zero-based position.
 */
package co.ralbedex.sdk.player.gallery;

import android.content.Context;
import android.widget.LinearLayout;

import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.sdk.player.models.Page;

public class GalleryItemView extends LinearLayout {

	/**
	 * The image View which contains the preview
	 */
	private GalleryImageView galleryImageView;
	
	/**
	 * The TextView that shows the page number
	 */
	private GalleryPageNumberTextView galleryPageNumberTextView;
	
	public GalleryItemView(Context context, String comicsAppDataDirectory, Comic comic, Page page, int galleryPosition) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		
		// The image view throws a RuntimeException if its setup fails, before the label is made.
		galleryImageView = new GalleryImageView(context, comicsAppDataDirectory, comic, page, galleryPosition);
		
		galleryPageNumberTextView = new GalleryPageNumberTextView(context, comicsAppDataDirectory, comic, page, galleryPosition);
		
		// The addView order puts the image first and the number below it.
		addView(galleryImageView);
		addView(galleryPageNumberTextView);
		
	}
	
	
}
