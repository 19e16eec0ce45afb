// Stand-in for TwoWayGridView (com.jess.ui, the two-way grid view library), which cannot be had
// here. It is a plain GridView: it scrolls vertically only and reads none of the library's own
// attributes (numRows, rowHeight, scrollDirectionPortrait, ...); the android: attributes of
// GridView, such as numColumns and columnWidth, work as usual.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TwoWayGridView extends GridView {

	/**
	 * Used by layout inflation.
	 */
	public TwoWayGridView(Context context, AttributeSet attrs) {
		// The library also has Context-only and default-style constructors; this stub lacks them.
		super(context, attrs);
	}
}
