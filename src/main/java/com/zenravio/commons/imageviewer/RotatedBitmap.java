package com.zenravio.commons.imageviewer;

import android.graphics.Bitmap;

/**
 * {@link Bitmap} and desired rotation.
 */
public final class RotatedBitmap {
    
    /**
     * bitmap
     */
    public Bitmap bitmap;
    
    /**
     * rotation
     */
    public int rotation;
    
    /**
     * constructor
     * 
     * @param bitmap the bitmap
     */
    public RotatedBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
    }
    
    /**
     * {@link Bitmap} is sideways.
     * 
     * @return <tt>true</tt> if bitmap is sideways
     */
    private boolean isSideways() {
        // Odd quarter turns are sideways: 90, 270 and -90 give true, while 0 and 180 give false.
        // 45 counts as not sideways because 45 / 90 = 0.
        return rotation / 90 % 2 != 0;
    }
    
    /**
     * {@link Bitmap}'s width taking rotation into account.
     * 
     * @return width
     */
    public final int getRotatedWidth() {
        // bitmap must be non-null; callers check it before calling.
        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }
    
    /**
     * {@link Bitmap}'s height taking rotation into account.
     * 
     * @return height
     */
    public final int getRotatedHeight() {
        return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }
}
