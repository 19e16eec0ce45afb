package co.ralbedex.sdk.player.gallery;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.sdk.player.models.Page;

public class GalleryPageNumberTextView extends TextView {

	
	public GalleryPageNumberTextView(Context context, String comicsAppDataDirectory, Comic comic, Page page, int galleryPosition) {
		super(context);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, // width
				LinearLayout.LayoutParams.WRAP_CONTENT // height
		);
		
		setLayoutParams(layoutParams);
		
		// Shows the zero-based gallery position unchanged, so the first item reads 0.
		int count = galleryPosition;
		
		setText(""+count);
		
		int color = getResources().getColor(R.color.white);
		float textSize = getResources().getDimension(R.dimen.gallery_numberpage_textSize);
		
		setTextSize(textSize);
		setTextColor(color);
		// Centred both ways inside a full-width, wrap-content box.
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	}

}
