/*
 * Shows a page's preview image inside a page container. The constructor resolves the preview path
 * from the page, data directory and comic id, sizes the view to the container's child params and
 * loads the image. The stored path lets callers read it back or check whether the file exists on
 * disk.
 */
package co.ralbedex.sdk.player.ui.pages;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import co.ralbedex.sdk.player.models.Page;

import java.io.File;

@Deprecated
public class ComicPreviewImageView extends ImageView {

	private Page page;

	private String imagePreviewUri;
	

	public ComicPreviewImageView(Context context, ComicPageContainerLayuot comicPageContainerLayuot, String comicsAppDataDirectory, String comicId, Page comicPage) {
		super(context);

		page = comicPage;

		setupView(context,comicPageContainerLayuot, comicsAppDataDirectory, comicId);
	}

	private void setupView(Context context, ComicPageContainerLayuot comicPageContainerLayuot, String comicsAppDataDirectory, String comicId) {

		this.imagePreviewUri = page.getPreviewUri(getContext(), comicsAppDataDirectory, comicId);
		
		setLayoutParams(comicPageContainerLayuot.getChildsLayoutParams());

		setImageURI(Uri.parse(imagePreviewUri));

	}

	public String getImagePreviewUri() {
		return imagePreviewUri;
	}

	public boolean existsPreviewImageFile() {

		// The stored string is treated as a plain file path, so a scheme-prefixed URI would never
		// be found.
		File imgPreview=new File(imagePreviewUri);

		return imgPreview.exists();

	}


}
