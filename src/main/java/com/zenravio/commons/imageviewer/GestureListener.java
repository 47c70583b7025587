/*
 * Turns single-finger gestures on the viewer into image actions: a double tap zooms, a fling or
 * drag pans, and a single tap toggles the toolbars. It reads and writes state on the activity,
 * notably currentScale, which the pinch handler also uses. It backs off while the activity's scale
 * detector reports a pinch in progress. All movement goes through the image view's animated fling
 * and zoom methods.
 */
package com.zenravio.commons.imageviewer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final ImageViewerActivity activity;

    GestureListener(final ImageViewerActivity activity) {
        this.activity = activity;
    }

    
    public final boolean onDoubleTap(final MotionEvent event) {
        final float centerX = activity.imageView.getWidth() / 2;
        final float centerY = activity.imageView.getHeight() / 2;

        final float scale = activity.imageView.getScale();
        // At maximum zoom, a double tap returns to scale 1 around the view centre instead of
        // zooming further.
        if (scale == activity.imageView.getMaxScale()) {
            activity.imageView.zoomAnimated(1F, centerX, centerY);
            activity.currentScale = 1F;

            activity.imageView.invalidate();
            return super.onDoubleTap(event);
        }

        // Otherwise the scale doubles, capped at the maximum: with a maximum of 4, scale 1 becomes
        // 2 and scale 3 becomes 4.
        float newScale = scale * 2F;
        if (newScale <= activity.imageView.getMaxScale()) {
            activity.imageView.zoomAnimated(newScale, centerX, centerY);
        } else if (newScale > activity.imageView.getMaxScale()) {
            activity.imageView.zoomAnimated(activity.imageView.getMaxScale(), centerX, centerY);
        }

        activity.currentScale = Math.min(newScale, activity.imageView.getMaxScale());

        activity.imageView.invalidate();
        return super.onDoubleTap(event);
    }
    
    public final boolean onFling(final MotionEvent motionevent, final MotionEvent motionevent1, final float velocityX, final float velocityY) {
        if (motionevent.getPointerCount() > 1 || motionevent1.getPointerCount() > 1) {
            return false;
        }
        if (activity.scaleDetector.isInProgress()) {
            return false;
        }
        final float dx = motionevent1.getX() - motionevent.getX();
        final float dy = motionevent1.getY() - motionevent.getY();
        // Only fast flings count, above 800 pixels per second on either axis, and the image then
        // moves by half the finger's total displacement.
        if ((Math.abs(velocityX) > 800F) || (Math.abs(velocityY) > 800F)) {
            activity.imageView.fling(dx / 2.0F, dy / 2.0F);
            activity.imageView.invalidate();
        }
        return super.onFling(motionevent, motionevent1, velocityX, velocityY);
    }

    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {

        if (e1 == null || e2 == null) {
            return false;
        }
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
            return false;
        }
        if (activity.scaleDetector.isInProgress()) {
            return false;
        }
        // At scale exactly 1 the image is not zoomed in, so drags are ignored.
        if (activity.imageView.getScale() == 1F) {
            return false;
        }
        // GestureDetector reports distance as previous minus current position, so it is negated to
        // make the image follow the finger.
        activity.imageView.fling(-distanceX, -distanceY);
        activity.imageView.invalidate();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    public final boolean onSingleTapConfirmed(final MotionEvent event) {
        activity.barsVisible = !activity.barsVisible;

        if (activity.barsVisible) {
            activity.headerBar.startAnimation(activity.headerShowAnim);
            activity.saveBar.startAnimation(activity.saveBarShowAnim);
            activity.zoomBar.startAnimation(activity.zoomBarShowAnim);
        } else {
            activity.headerBar.startAnimation(activity.headerHideAnim);
            activity.saveBar.startAnimation(activity.saveBarHideAnim);
            activity.zoomBar.startAnimation(activity.zoomBarHideAnim);
        }

        // The animations start before the visibility changes; hidden bars become INVISIBLE rather
        // than GONE, so the layout does not shift.
        if (activity.barsVisible) {
            activity.headerBar.setVisibility(View.VISIBLE);
            activity.saveBar.setVisibility(View.VISIBLE);
            activity.zoomBar.setVisibility(View.VISIBLE);
        } else {
            activity.headerBar.setVisibility(View.INVISIBLE);
            activity.saveBar.setVisibility(View.INVISIBLE);
            activity.zoomBar.setVisibility(View.INVISIBLE);
        }
        
        return super.onSingleTapConfirmed(event);
    }
}
