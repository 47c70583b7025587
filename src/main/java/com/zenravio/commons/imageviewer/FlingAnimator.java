/*
 * Runnable that scrolls an image view over 100 ms along an ease-out cubic curve. It reposts itself
 * on the view's handler until the time is up.
 */
package com.zenravio.commons.imageviewer;

final class FlingAnimator implements Runnable {
    
    final ImageViewTouchBase view;
    
    private final long startTime;
    
    private final float durationMs;
    
    private final float distanceX;
    
    private final float distanceY;
    
    float lastX;
    float lastY;
    
    FlingAnimator(final ImageViewTouchBase ivtb, final long startTime, final float distanceX, final float distanceY) {
        view = ivtb;
        durationMs = 100F;
        
        this.startTime = startTime;
        this.distanceX = distanceX;
        this.distanceY = distanceY;
        lastX = 0F;
        lastY = 0F;
    }
    
    // ----------------------------------------------------------------
    // run() method
    // ---------------------------------------------------------------
    public final void run() {
        final long now = System.currentTimeMillis();
        
        // Elapsed time is capped at the duration, so the last frame lands on the full distance; at
        // 50 ms the eased position is 87.5% of it, since (0.5 - 1) cubed plus 1 is 0.875.
        final float currentMs = Math.min(durationMs, now - startTime);
        final float x = Easing.easeOutCubic(currentMs, distanceX, durationMs);
        final float y = Easing.easeOutCubic(currentMs, distanceY, durationMs);
        
        // Only the step since the previous frame is passed, because scrollBy moves relative to the
        // current position.
        view.scrollBy(x - lastX, y - lastY);
        
        lastX = x;
        lastY = y;
        if (currentMs < durationMs) {
            view.handler.post(this);
        }
    }
}
