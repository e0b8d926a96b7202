/*
 * Shrinks a bitmap so it fits inside a width-by-height box, using one scale factor for both sides;
 * it never enlarges.
 */
package com.belmelix.textonphoto.effect.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Fits the bitmap inside maxWidth by maxHeight, keeping its aspect ratio. A bitmap already
     * inside the bounds comes back unscaled.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        // The smaller ratio decides, so both sides fit. For example, 2048 by 1536 into 1024 by
        // 1024 gives min(0.5, 0.667) = 0.5, which makes 1024 by 768.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        // Rounding can move a side by one pixel; the final true turns on bilinear filtering.
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }
}
