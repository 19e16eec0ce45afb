package co.ralbedex.sdk.player.gallery;

/**
 * Gallery view item holder
 * Use to improve performance in NavigationGalleryImageAdapterV2
 */
public class GalleryViewItemHolder {
		
	/**
	 * The image View which contains the preview
	 */
	private GalleryImageView galleryImageView;
	
	/**
	 * The TextView that shows the page number
	 */
	private GalleryPageNumberTextView galleryPageNumberTextView;

	/**
	 * Holds references to the views built for a fresh row; on reuse the adapter builds new views
	 * instead of updating these.
	 */
	public GalleryImageView getGalleryImageView() {
		return galleryImageView;
	}

	public void setGalleryImageView(GalleryImageView galleryImageView) {
		this.galleryImageView = galleryImageView;
	}

	public GalleryPageNumberTextView getGalleryPageNumberTextView() {
		return galleryPageNumberTextView;
	}

	public void setGalleryPageNumberTextView(
			GalleryPageNumberTextView galleryPageNumberTextView) {
		this.galleryPageNumberTextView = galleryPageNumberTextView;
	}
	
	

}
