package com.zenravio.commons.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * base class for all Image views that need
 * to perform touch gestures on the bitmap that is represented by the view.
 * 
 */
public class ImageViewTouchBase extends ImageView {
    
    private TouchListener touchListener;
    
    /**
     * baseMatrix fits the bitmap into the view, and suppMatrix holds the user's zoom and pan on
     * top of it. getScale reads only suppMatrix, so a scale of 1 means "as fitted", not one bitmap
     * pixel per screen pixel.
     */
    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();
    protected Matrix displayMatrix = new Matrix();
    
    /**
     * values used to read the supplementary matrix.
     */
    protected float[] matrixValues = new float[9];
    
    protected RotatedBitmap bitmapHolder = new RotatedBitmap(null);
    
    /**
     * These stay -1 until the first onLayout. computeMaxScale divides by them, so limits computed
     * before layout are meaningless.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;
    
    /**
     * DeferredImageSetter which is run on the next layout
     */
    private Runnable pendingAction = null;
    
    /**
     * Created on the constructing thread, normally the UI thread. The animators repost themselves
     * here, so each step runs as one message on that thread.
     */
    Handler handler = new Handler();
    
    /**
     * max zoom allowed, computed when the bitmap is set or rotated
     */
    protected float maxScale;
    
    /**
     * min zoom allowed, computed when the bitmap is set or rotated
     */
    protected float minScale;
    
    /**
     * constructor
     * 
     * @param context
     * @param attrs
     */
    public ImageViewTouchBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        
        // MATRIX is required for setImageMatrix to take effect; with any other scale type the view
        // computes its own matrix.
        setScaleType(ImageView.ScaleType.MATRIX);
    }
    
    
    /**
     * this method sets a rotated bitmap
     * 
     * @param bitmap the bitmap to set
     * @param rotation the rotation to set
     */
    private void setBitmapAndRotation(final Bitmap bitmap, final int rotation) {
        super.setImageBitmap(bitmap);
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setDither(true);
        }
        
        final Bitmap old = bitmapHolder.bitmap;
        bitmapHolder.bitmap = bitmap;
        // Java's % keeps the sign, so the stored rotation stays in (-360, 360). For example, -90
        // stays -90 and 450 becomes 90.
        bitmapHolder.rotation = rotation % 360;
        if (old != null && old != bitmap && touchListener != null) {
            // TouchListener declares no callback to notify
        }
    }
    
    /**
     * computes a SCALE and matrix that will maximize the size of the given bitmap and center it within this view.
     * @param rotatedBitmap
     * @param m
     */
    private void computeBaseMatrix(final RotatedBitmap rotatedBitmap, final Matrix m) {
        final float viewWidth = getWidth();
        final float viewHeight = getHeight();
        
        final float bitmapWidth = rotatedBitmap.getRotatedWidth();
        final float bitmapHeight = rotatedBitmap.getRotatedHeight();
        
        m.reset();
        
        // We limit up-scaling to 2x
        final float widthScale = Math.min(viewWidth / bitmapWidth, 2.0f);
        final float heightScale = Math.min(viewHeight / bitmapHeight, 2.0f);
        // For a 1080x1920 view and a 400x300 bitmap, the ratios 2.7 and 6.4 are each capped at 2,
        // so scale = 2. For a 2000x1000 bitmap, the ratios are 0.54 and 1.92, so scale = 0.54.
        final float scale = Math.min(widthScale, heightScale);
        
        Matrix tempMatrix = new Matrix();
        // This rotates about the bitmap centre, then shifts so the rotated bounds start at the
        // origin. A 400x300 bitmap at 90 degrees is shifted by (-200,-150), rotated, then shifted
        // by (150,200).
        if (rotatedBitmap.rotation != 0) {
            tempMatrix.preTranslate(-(rotatedBitmap.bitmap.getWidth() / 2), -(rotatedBitmap.bitmap.getHeight() / 2));
            tempMatrix.postRotate(rotatedBitmap.rotation);
            tempMatrix.postTranslate(rotatedBitmap.getRotatedWidth() / 2, rotatedBitmap.getRotatedHeight() / 2);
        }
        
        // Rotation is applied first because the scale and centring below are computed in
        // rotated-size space.
        m.postConcat(tempMatrix);
        
        m.postScale(scale, scale);
        
        // Center the image
        final float widthRemaining = viewWidth - (bitmapWidth * scale);
        final float heightRemaining = viewHeight - (bitmapHeight * scale);
        // With a 1080-wide view and an 800-wide scaled image, 280 remains, so the image is shifted
        // 140 to the right.
        m.postTranslate(widthRemaining / 2.0F, heightRemaining / 2.0F);
    }
    
    /**
     * translate the image by the given offsets
     * 
     * @param deltaX x-axis translation
     * @param deltaY y-axis translation
     */
    private void translateBy(final float deltaX, final float deltaY) {
        suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getDisplayMatrix());
    }
    
    /**
     * compute the display matrix by concatenating the base matrix with the supplementary matrix
     * @return the display matrix
     */
    private Matrix getDisplayMatrix() {
        // This rebuilds the shared displayMatrix in place. A reference returned earlier changes on
        // the next call.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }
    
    /**
     * @return the maximum scaling factor for the current bitmap and view dimensions
     */
    private float computeMaxScale() {
        if (bitmapHolder.bitmap != null) {
            // The ratio of the rotated bitmap to the view is raised to at least 1, then doubled. A
            // 2000x1000 bitmap in a 1000x1000 view gives max 2, so 4. A 400x300 bitmap in
            // 1080x1920 gives 1, so 2.
            float fw = bitmapHolder.getRotatedWidth() / (float) viewWidth;
            float fh = bitmapHolder.getRotatedHeight() / (float) viewHeight;
            
            float max = Math.max(fw, fh);
            max = Math.max(max, 1.0F) * 2.0F;
            
            return max;
        } else {
            return 1F;
        }
    }
    
    /**
     * @return the minimum scaling factor for the current bitmap and view dimensions
     */
    private float computeMinScale() {
        // The minimum is a quarter of the maximum, for example 4 gives 1 and 2 gives 0.5. It is 1
        // when no bitmap is set.
        return bitmapHolder.bitmap == null ? 1F : computeMaxScale() / 4;
    }
    
    /**
     * the method computes the translation required for the bitmap to be centered within the screen
     */
    private void centerImage() {
        if (bitmapHolder.bitmap == null) {
            return;
        }
        
        RectF rect = null;
        {
            if (bitmapHolder.bitmap == null) {
                rect = new RectF(0, 0, 0, 0);
            } else {
                // Get the image bounds within the screen
                final RectF bitmapRect = getBitmapRect();
                
                final float bitmapHeight = bitmapRect.height();
                final float bitmapWidth = bitmapRect.width();
                final int viewHeight = getHeight();
                
                float dy = 0;
                // On each axis, an image smaller than the view is centred; a larger one only has
                // gaps at either edge closed. For example, a height of 800 in a 1920 view with top
                // 100 gives dy = 560 - 100 = 460.
                if (bitmapHeight < viewHeight) {
                    dy = ((viewHeight - bitmapHeight) / 2) - bitmapRect.top;
                } else if (bitmapRect.top > 0) {
                    dy = -bitmapRect.top;
                } else if (bitmapRect.bottom < viewHeight) {
                    dy = getHeight() - bitmapRect.bottom;
                }
                
                float dx = 0;
                final int viewWidth = getWidth();
                if (bitmapWidth < viewWidth) {
                    dx = ((viewWidth - bitmapWidth) / 2) - bitmapRect.left;
                } else if (bitmapRect.left > 0) {
                    dx = -bitmapRect.left;
                } else if (bitmapRect.right < viewWidth) {
                    dx = viewWidth - bitmapRect.right;
                }
                
                // Only left and top are used, as a dx/dy pair.
                rect = new RectF(dx, dy, 0, 0);
            }
        }
        if (rect.left != 0 || rect.top != 0) {
            translateBy(rect.left, rect.top);
        }
    }
    
    /**
     * @return the rectangle enclosing the bitmap, adjusted for the current zoom level and rotation
     */
    private RectF getBitmapRect() {
        if (bitmapHolder.bitmap == null) {
            return null;
        }
        // The unrotated bitmap bounds go through base and supp, so rotation comes from the matrix
        // itself.
        final Matrix matrix = getDisplayMatrix();
        final RectF rect = new RectF(0, 0, bitmapHolder.bitmap.getWidth(), bitmapHolder.bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }
    
    /**
     * getter for the max scale
     * 
     * @return the maximum scaling factor for the current bitmap and view dimensions
     */
    public final float getMaxScale() {
        return maxScale;
    }
    
    /**
     * called by the gesture listener to move the image with an eased animation.
     * 
     * @param distanceX x-axis distance to move
     * @param distanceY y-axis distance to move
     */
    public final void fling(final float distanceX, final float distanceY) {
        
        // Set up the Runnable to do scrolling
        final long startTime = System.currentTimeMillis();
        
        // This is the Runnable that will perform the scroll animation
        final Runnable runnable = new FlingAnimator(this, startTime, distanceX, distanceY);
        handler.post(runnable);
    }
    
    /**
     * called by various touch/animation listeners when the scaling factor is changed.
     * 
     * @param scale the scaling factor
     * @param centerX pivot on the x-axis to maintain during scaling
     * @param centerY pivot on the y-axis to maintain during scaling
     */
    public final void zoomTo(final float scale, final float centerX, final float centerY) {
        
        // Both scales are supp-relative. Going from 1.0 to 1.5 posts a factor of 1.5 about the
        // pivot; the next step from 1.5 to 1.6 posts about 1.067.
        final float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getDisplayMatrix());
        // Re-centring after every step keeps a shrinking image centred and a large one free of
        // edge gaps.
        centerImage();
    }
    
    /**
     * primary function called to rotate the image by a given amount.
     * 
     * @param rotation the angle for the image rotation
     */
    public final void rotateBy(final int rotation) {
        bitmapHolder.rotation += rotation;
        bitmapHolder.rotation = bitmapHolder.rotation % 360;
        if (bitmapHolder.bitmap != null) {
            // The rotated size changes the fit and the zoom limits. suppMatrix is left alone, so
            // the current zoom and pan carry over.
            computeBaseMatrix(bitmapHolder, baseMatrix);
            setImageMatrix(getDisplayMatrix());
            centerImage();
            maxScale = computeMaxScale();
            minScale = computeMinScale();
        }
    }
    
    /**
     * set the bitmap to be dispalyed
     * 
     * @param bitmap the bitmap to be displayed
     */
    public final void setBitmap(final Bitmap bitmap) {
        setBitmapHolder(new RotatedBitmap(bitmap), true);
    }
    
    /**
     * set a bitmap holder containing the bitmap information.
     * if the view width is not yet set, a deferred image setter is created and run on the next layout.
     * otherwise the bitmap and rotation are set and the base matrix is recomputed; the supplementary matrix
     * is reset when requested. finally the maximum and minimum zoom allowed are set
     * @param holder
     *            RotatedBitmap holding the actual bitmap to draw on the view and the desired rotation to apply to the bitmap
     * @param reset
     *            reset the matrix if set to true
     */
    public final void setBitmapHolder(final RotatedBitmap holder, final boolean reset) {
        if (getWidth() <= 0) {
            // Before the first layout, only the latest holder is kept; an earlier pending one is
            // dropped.
            pendingAction = new DeferredImageSetter(this, holder, reset);
            return;
        }
        if (holder.bitmap != null) {
            setBitmapAndRotation(holder.bitmap, holder.rotation);
            computeBaseMatrix(holder, baseMatrix);
        } else {
            baseMatrix.reset();
            setBitmapAndRotation(null, 0);
        }
        if (reset) {
            suppMatrix.reset();
        }
        // The new base matrix and any reset supp matrix take effect at once.
        setImageMatrix(getDisplayMatrix());
        maxScale = computeMaxScale();
        minScale = computeMinScale();
    }
    
    /**
     * getter for the current minimum scaling factor
     * 
     * @return minimum scaling factor for the current bitmap and view dimensions
     */
    public final float getMinScale() {
        return minScale;
    }
    
    /**
     * method called by the touch listeners to translate the bitmap
     * 
     * @param deltaX x-axis translation
     * @param deltaY y-axis translation
     */
    public final void scrollBy(final float deltaX, final float deltaY) {
        // The delta is clamped so that an image larger than the view never pulls an edge inside
        // it.
        final RectF bitmapRect = getBitmapRect();
        
        final RectF rect = new RectF(deltaX, deltaY, 0, 0);
        
        final float viewHeight = getHeight();
        final float viewWidth = getWidth();
        
        // An axis whose image already fits inside the view is not moved by the finger.
        if (bitmapRect.top >= 0 && bitmapRect.bottom <= viewHeight) {
            rect.top = 0;
        }
        
        if (bitmapRect.left >= 0 && bitmapRect.right <= viewWidth) {
            rect.left = 0;
        }
        
        if ((bitmapRect.top + rect.top) >= 0 && bitmapRect.bottom > viewHeight) {
            // With top at -30 and a delta of +50, the top would reach 20, so the delta becomes 30
            // and the top lands on 0. The int cast truncates to whole pixels.
            rect.top = (int) (0 - bitmapRect.top);
        }
        
        if ((bitmapRect.bottom + rect.top) <= (viewHeight - 0) && bitmapRect.top < 0) {
            rect.top = (int) ((viewHeight - 0) - bitmapRect.bottom);
        }
        
        if ((bitmapRect.left + rect.left) >= 0) {
            rect.left = (int) (0 - bitmapRect.left);
        }
        
        if ((bitmapRect.right + rect.left) <= (viewWidth - 0)) {
            rect.left = (int) ((viewWidth - 0) - bitmapRect.right);
        }
        
        translateBy(rect.left, rect.top);
        
        // This re-centres any axis smaller than the view after the move.
        centerImage();
    }
    
    /**
     *  called by the zoom buttons listeners to animate zooming the image. 
     *  
     * @param targetScale
     * @param centerX
     * @param centerY
     */
    public final void zoomAnimated(final float targetScale, final float centerX, final float centerY) {
        
        // This is the scale change per millisecond over ZoomAnimator's fixed 200 ms, so the
        // divisor must match its durationMs. Going from 1 to 1.5 gives 0.0025 per ms.
        final float scalePerMs = (targetScale - getScale()) / 200f;
        final float oldScale = getScale();
        final long startTime = System.currentTimeMillis();
        
        
        // This is the Runnable that will perform the zoom animation
        final Runnable runnable = new ZoomAnimator(this, startTime, oldScale, scalePerMs, centerX, centerY);
        handler.post(runnable);
    }
    
    /**
     * get the scaling factor from the supplementary matrix
     * 
     * @return maximum scaling factor for the current image, bitmap and view dimensions
     */
    public final float getScale() {
        // Rotation lives in baseMatrix, so MSCALE_X of suppMatrix stays a plain scale factor even
        // at 90 degrees.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
    
    /**
     * zoom the image on the screen
     */
    public final void zoomIn() {
        // The target is 1.5 times the current scale, capped at the maximum.
        if (bitmapHolder.bitmap == null || getScale() >= maxScale) {
            return;
        }
        zoomAnimated(Math.min(getScale() * 1.5f, maxScale), getWidth() / 2f, getHeight() / 2f);
    }
    
    /**
     * zoom the image out
     */
    public final void zoomOut() {
        if (bitmapHolder.bitmap == null || getScale() <= minScale) {
            return;
        }
        // Like zoomIn, this targets 2/3 of the current scale, kept at or above the minimum.
        zoomAnimated(Math.max(getScale() * 0.66666666f, minScale), getWidth() / 2f, getHeight() / 2f);
    }
    
    /**
     * called when the view is first laid out and when it is resized. 
     * the view width and height are recomputed and the base matrix is recomputed and set.
     * the output is passed to setImageMatrix(). 
     *  
     * @param changed 
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These must be stored before the pending setter runs, because setBitmapHolder computes
        // the zoom limits from them.
        viewWidth = right - left;
        viewHeight = bottom - top;
        
        final Runnable action = pendingAction;
        if (action != null) {
            // The field is cleared before run, so a setter that defers again is not wiped out.
            pendingAction = null;
            action.run();
        }
        
        if (bitmapHolder.bitmap != null) {
            // Every layout, including a resize, refits the bitmap; the user zoom in suppMatrix is
            // kept.
            computeBaseMatrix(bitmapHolder, baseMatrix);
            setImageMatrix(getDisplayMatrix());
        }
    }
    
    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        // The current rotation is kept, but the base matrix and zoom limits are not recomputed
        // here.
        setBitmapAndRotation(bitmap, bitmapHolder.rotation);
    }
}
