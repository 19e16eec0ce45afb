/*
 * Helpers for decoding image bytes at a reduced size: calculateInSampleSize picks a power-of-two
 * factor suited to BitmapFactory.Options.inSampleSize, and getDrawableFromBytes decodes with
 * whatever options it is given.
 */
package com.cylenix.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

  /**
   * The largest power of two that keeps both decoded sides at least as big as the requested
   * ones. For example a 2048x1536 image for a 500x380 view gives 4 (512x384). A size that is not
   * known (0 or less) gives 1.
   */
  public static int calculateInSampleSize(int rawHeight, int rawWidth, int requestedWidth, int requestedHeight) {
    // Note the argument order: raw height comes before raw width, but requested width comes before
    // requested height.
    int inSampleSize = 1;

    // When the raw size equals the requested size, or is smaller, the loop is skipped and the
    // result is 1.
    if (requestedWidth > 0 && requestedHeight > 0
        && (rawHeight > requestedHeight || rawWidth > requestedWidth)) {
      // Tracing 1000x1000 raw with 300x300 requested: both halves are 500, and 500 >= 300 doubles
      // the factor to 2. Then 250 < 300 stops the loop, so the result is 2 and the image decodes
      // at 500x500.
      int halfHeight = rawHeight / 2;
      int halfWidth = rawWidth / 2;

      while ((halfHeight / inSampleSize) >= requestedHeight
          && (halfWidth / inSampleSize) >= requestedWidth) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

  /**
   * Decodes the image bytes with the given options into a drawable for the context's resources.
   */
  public static Drawable getDrawableFromBytes(Context context, BitmapFactory.Options options, byte[] bytes) {
    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    return new BitmapDrawable(context.getResources(), bitmap);
  }

}
