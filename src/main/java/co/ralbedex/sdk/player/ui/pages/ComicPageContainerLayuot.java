/*
 * Wraps one comic page in a RelativeLayout that fills its parent and is padded top and left from
 * ScreenComicDimensions. Children of this container get fixed pixel sizes from the same
 * dimensions.
 */
package co.ralbedex.sdk.player.ui.pages;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import co.ralbedex.sdk.player.models.Page;
import co.ralbedex.sdk.player.ui.ScreenComicDimensions;

public class ComicPageContainerLayuot extends RelativeLayout {

	/**
	 * Added to the numeric page id to form the view id, e.g. page id "12" gives container id
	 * 100012.
	 */
	protected static final int PAGE_CONTAINER_FIXED_SUM = 100000;

	private Page comicPage;

	private ScreenComicDimensions screenComicDimensions;

	public ComicPageContainerLayuot(Context context, ScreenComicDimensions screenComicDimensions, Page comicPage) {
		super(context);

		if( ( comicPage == null ) ) {
			throw new IllegalArgumentException("comicPage cannot be null in "+ ComicPageContainerLayuot.class.getSimpleName() +" contructor");
		}

		this.screenComicDimensions = screenComicDimensions;
		this.comicPage = comicPage;

		int parsedId = 0;

		try {
			// A non-numeric id is logged and left at 0, so every such page gets id 100000.
			parsedId = Integer.parseInt(comicPage.getId());
		}
		catch (NumberFormatException e) {
			Log.w(ComicPageContainerLayuot.class.getSimpleName(),"comicPage is cannot be parsed into int value");
		}

		int containerViewId = parsedId+PAGE_CONTAINER_FIXED_SUM;

		setId(containerViewId);

		setLayoutParams(ComicPagesContainerLayout.getChildsLayoutParams());

		int paddingTop = screenComicDimensions.getPaddingTop();
		int paddingLeft = screenComicDimensions.getPaddingLeft();

		// Only top and left are padded; right and bottom stay 0.
		setPadding(paddingLeft, paddingTop, 0, 0);
	}

	/**
	 * Each call returns a new params object with the exact width and height rather than matching
	 * the padded container.
	 */
	public RelativeLayout.LayoutParams getChildsLayoutParams() {
		
		return new RelativeLayout.LayoutParams(
				screenComicDimensions.getActualWidth(),
				screenComicDimensions.getActualHeight());
	}


}
