package com.zenravio.commons.imageviewer;

/**
 * {@link Runnable} which calls {@link ImageViewTouchBase#setBitmapHolder} after layout is computed.
 */
final class DeferredImageSetter implements Runnable {
    
    /**
     * image view touch base
     */
    final ImageViewTouchBase view;
    
    /**
     * RotatedBitmap
     */
    private final RotatedBitmap holder;
    
    /**
     * reset
     */
    private final boolean reset;
    
    /**
     * constructor
     * 
     * @param imageViewTouchBase
     * @param rotatedBitmap
     * @param canBeReset
     *            reset if true
     */
    DeferredImageSetter(final ImageViewTouchBase imageViewTouchBase, final RotatedBitmap rotatedBitmap,
            final boolean canBeReset) {
        view = imageViewTouchBase;
        holder = rotatedBitmap;
        reset = canBeReset;
    }
    
    /**
     * run method
     */
    public final void run() {
        // This runs from onLayout after the view size is stored. If the width is still 0,
        // setBitmapHolder defers again.
        view.setBitmapHolder(holder, reset);
    }
}
