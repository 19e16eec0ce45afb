/*
 * Computes a view's offset from its root view by summing positions up the parent chain. Also gives
 * a best-effort width or height from layout params or measurement.
 */
package com.cylenix.view;

import android.view.View;

public class ViewUtils {
  
  public static int getLeftFromRootLayout(View myView) {
    int leftPosition=0;
    // Recursion stops at the root's direct child, and the root's own position is not added. A view
    // at left 10 inside a parent at left 30, itself a child of the root, gives 40.
    if(myView.getParent() == myView.getRootView()) {
      leftPosition = myView.getLeft();
      return leftPosition;
    } else {
      leftPosition = myView.getLeft();
      return leftPosition+ getLeftFromRootLayout((View)myView.getParent());
    }
  }

  public static int getTopFromRootLayout(View myView) {
    int topPosition=0;
    if(myView.getParent() == myView.getRootView()) { ///raggiunta la root ->termino
      topPosition = myView.getTop();
      return topPosition;
    } else {
      topPosition = myView.getTop();
      return topPosition + getTopFromRootLayout((View)myView.getParent());
    }
  }

  public static int getWidth(View myView) {
    // Only a positive fixed size counts; MATCH_PARENT and WRAP_CONTENT are negative, so they fall
    // back to the measured width, which is 0 before measuring. A null view gives 0.
    if (myView != null && myView.getLayoutParams() != null && myView.getLayoutParams().width > 0) {
        return myView.getLayoutParams().width;
    } else if (myView != null) {
        return myView.getMeasuredWidth();
    } else {
        return 0;
    }
}

public static int getHeight(View myView) {
    // Same rules as getWidth, applied to height.
    if (myView != null && myView.getLayoutParams() != null && myView.getLayoutParams().height > 0) {
        return myView.getLayoutParams().height;
    } else if (myView != null) {
        return myView.getMeasuredHeight();
    } else {
        return 0;
    }
}
}
