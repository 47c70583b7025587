/*
 * Computes a downsampling factor from the bounds in options, aiming the decoded area near 600×600
 * pixels.
 */
package com.zenravio.commons.utils;

import android.graphics.BitmapFactory;

public final class BitmapSizing {
	
    public static int calculateSampleSize(BitmapFactory.Options options) {
        final int targetSize = 600;
        final int maxPixels = targetSize * targetSize;
        final double pixels = (double) options.outWidth * options.outHeight;
        final int requiredFactor = (int) Math.ceil(Math.sqrt(pixels / maxPixels));

        int factor;
        // E.g. 4000×3000 gives ceil(sqrt(12,000,000 / 360,000)) = 6, which rounds up to the power
        // of two 8; above 8 the factor rounds up to a multiple of 8, so 9 becomes 16.
        if (requiredFactor <= 8) {
            factor = 1;
            while (factor < requiredFactor) {
                factor <<= 1;
            }
        } else {
            factor = (requiredFactor + 7) / 8 * 8;
        }

        return factor;
    }
}
