/*
 * Shows a comic page's static background image, sized to the width and height the page container
 * gives its children. The constructor stores the page and loads the image at once. For the first
 * help page a missing background falls back to a bundled drawable. For other pages the failure is
 * only logged and no layout params are set. The resolved path is kept so existsImageBackgroundFile
 * can check it on disk, while getAlternativeBackgroundResourceId maps the page's background name
 * to a drawable resource.
 */
package co.ralbedex.sdk.player.ui.pages;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.player.exceptions.PageBackgroundNotFoundExcption;
import co.ralbedex.sdk.player.models.Page;

import java.io.File;

public class ComicImageBackgroundView extends ImageView {

	private Page page;
	private String imageBackgroundUri;

	public ComicImageBackgroundView(Context context, ComicPageContainerLayuot comicPageContainerLayuot, String comicsAppDataDirectory, String comicId, Page comicPage) {
		super(context);

			page = comicPage;
			setupView(context,comicPageContainerLayuot, comicsAppDataDirectory, comicId);
	}

	private void setupView(Context context, ComicPageContainerLayuot comicPageContainerLayuot, String comicsAppDataDirectory, String comicId) {

		try {

			if( page.isFirstHelpPage()) {

				try {

					this.imageBackgroundUri = page.getBackgroundStaticImageUri(context,comicsAppDataDirectory, comicId);
					setImageURI(Uri.parse(imageBackgroundUri));
				}
				catch (PageBackgroundNotFoundExcption e) {
					// The first help page falls back to the bundled drawable
					setImageResource(R.drawable.airmid_help_firstpage);
				}
			}else{
				this.imageBackgroundUri = page.getBackgroundStaticImageUri(context, comicsAppDataDirectory, comicId);
				setImageURI(Uri.parse(imageBackgroundUri));
			}

			// Reached only when a path was resolved or the fallback drawable was set; a failed
			// lookup on a non-help page jumps to the catch and skips this.
			setLayoutParams(comicPageContainerLayuot.getChildsLayoutParams());

		} catch (PageBackgroundNotFoundExcption e) {
			Log.e(ComicImageBackgroundView.class.getSimpleName(),"setupView Error",e);
		}
	}


	public int getAlternativeBackgroundResourceId() {
        // A background name such as "page-01.png" becomes "page_01", matching the naming that
        // Android resource identifiers allow.
        String resourceName=page.getBackground().replace(".png","").replace("-","_");

        Log.d(ComicImageBackgroundView.class.getSimpleName(),"AlternativeBackgroundUri  resourceName="+resourceName);

        // getIdentifier returns 0 when no drawable of that name exists, so callers must treat 0 as
        // not found.
        int resourceId=getContext().getResources().getIdentifier(resourceName, "drawable", getContext().getPackageName());

        Log.d(ComicImageBackgroundView.class.getSimpleName(),"AlternativeBackgroundUri  resourceId="+resourceId);
        return resourceId;

 }

    public boolean existsImageBackgroundFile() {
    	
    	// The field stays null on the fallback and failure paths, so call this only after a path
    	// was resolved; the string is read as a plain file path.
    	File imageBackgroundFile=new File(imageBackgroundUri);

    	return imageBackgroundFile.exists();
    }

}
