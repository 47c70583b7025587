package com.zenravio.commons.imageviewer;

/**
 * Steps the scale linearly from oldScale by scalePerMs per ms, reposting itself until 200 ms
 * have passed. The last step lands on oldScale + 200 * step, which is the target.
 */
final class ZoomAnimator implements Runnable {
    
    final ImageViewTouchBase view;
    
    private final long startTime;
    
    private final float durationMs;
    
    private final float oldScale;
    
    private final float scalePerMs;
    private final float centerX;
    private final float centerY;
    
    ZoomAnimator(final ImageViewTouchBase ivtb, final long startTime, final float oldScale, final float scalePerMs,
            final float centerX, final float centerY) {
        view = ivtb;
        durationMs = 200F;
        
        this.startTime = startTime;
        this.oldScale = oldScale;
        this.scalePerMs = scalePerMs;
        this.centerX = centerX;
        this.centerY = centerY;
    }
    
    // ----------------------------------------------------------------
    // void run() method
    // ---------------------------------------------------------------
    public final void run() {
        final long now = System.currentTimeMillis();
        
        // The clamp keeps a late frame from overshooting the target scale.
        final float currentMs = Math.min(durationMs, now - startTime);
        final float targetScale = oldScale + (scalePerMs * currentMs);
        
        view.zoomTo(targetScale, centerX, centerY);
        if (currentMs < durationMs) {
            view.handler.post(this);
        }
    }
}
