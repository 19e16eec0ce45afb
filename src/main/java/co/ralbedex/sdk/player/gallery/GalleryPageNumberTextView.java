/*
 * Shows a gallery item's one-based page number as white text centered across the full width of its
 * parent.
 */
package co.ralbedex.sdk.player.gallery;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.sdk.player.models.Page;

public class GalleryPageNumberTextView extends TextView {

	
	public GalleryPageNumberTextView(Context context, String comicsAppDataDirectory, Comic comic, Page page, int galleryPosition) {
		super(context);
		
		// FILL_PARENT width lets horizontal centering place the number in the middle of the row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, // width
				LinearLayout.LayoutParams.WRAP_CONTENT // height
		);
		
		setLayoutParams(layoutParams);
		
		// The gallery position is zero-based: the first item reads 1.
		int pageNumber = galleryPosition + 1;
		
		setText(""+pageNumber);
		
		int color = getResources().getColor(R.color.white);
		float textSize = getResources().getDimension(R.dimen.gallery_numberpage_textSize);
		
		// getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
		// again as sp.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setTextColor(color);
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	}

}
