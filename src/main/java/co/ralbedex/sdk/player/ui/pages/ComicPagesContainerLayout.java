/*
 * RelativeLayout that holds the comic page containers; its constructors only delegate, so it can
 * be built in code or inflated from XML.
 */
package co.ralbedex.sdk.player.ui.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout to contain the individual comic pages
 */
public class ComicPagesContainerLayout extends RelativeLayout {

	public ComicPagesContainerLayout(Context context) {
		super(context);

	}

	public ComicPagesContainerLayout(Context context, AttributeSet attrSet) {
		super(context, attrSet);

	}

	public ComicPagesContainerLayout(Context context, AttributeSet attrSet,
			int defStyle) {
		super(context, attrSet, defStyle);

	}

	/**
	 * Static so page containers can get fill-parent params without an instance; each call returns
	 * a new object.
	 */
	public static RelativeLayout.LayoutParams getChildsLayoutParams() {
		
		return new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
	}
	
}
