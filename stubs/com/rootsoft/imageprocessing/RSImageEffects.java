// Stand-in for the RSImageProcessing library's RSImageEffects.
package com.rootsoft.imageprocessing;

import android.graphics.Bitmap;

public class RSImageEffects {

    /** A new bitmap in which every pixel of the colour from has the colour to. */
    public Bitmap ReplaceColor(Bitmap bitmap, int from, int to) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == from)
                pixels[i] = to;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
