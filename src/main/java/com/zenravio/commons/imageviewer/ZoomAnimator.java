package com.zenravio.commons.imageviewer;

/**
 * Steps the scale linearly from OLD_SCALE by targetScales per ms, reposting itself until 200 ms
 * have passed. The last step lands on oldScale + 200 * step, which is the target.
 */
final class ZoomAnimator implements Runnable {
    
    final ImageViewTouchBase view;
    
    private final long startTime;
    
    private final float durationMs;
    
    private final float OLD_SCALE;
    
    private final float targetScales;
    private final float CENTER_X;
    private final float CENTER_Y;
    
    ZoomAnimator(final ImageViewTouchBase ivtb, final long startTime, final float oldScale, final float targetScales,
            final float centerX, final float centerY) {
        view = ivtb;
        durationMs = 200F;
        
        this.startTime = startTime;
        OLD_SCALE = oldScale;
        this.targetScales = targetScales;
        CENTER_X = centerX;
        CENTER_Y = centerY;
    }
    
    // ----------------------------------------------------------------
    // void run() method
    // ---------------------------------------------------------------
    public final void run() {
        final long now = System.currentTimeMillis();
        
        // The clamp keeps a late frame from overshooting the target scale.
        final float currentMs = Math.min(durationMs, now - startTime);
        final float targetScale = OLD_SCALE + (targetScales * currentMs);
        
        view.zoomTo(targetScale, CENTER_X, CENTER_Y);
        if (currentMs < durationMs) {
            view.handler.post(this);
        }
    }
}
