/*
 * Full-screen image viewer that loads a picture by URL and lets the user pinch, double tap, drag,
 * rotate and zoom it. A single tap toggles its toolbars, and the save bar saves the image from the
 * file cache. onCreate wires helper listener classes that each hold this activity and use its
 * package-private fields directly. The imageLoaded flag gates rotating, zooming and saving, and
 * currentScale is shared between the double-tap and pinch handlers. onTouchEvent feeds both
 * gesture detectors.
 */
package com.zenravio.commons.imageviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenravio.commons.image.ImageLoader;
import com.zenravio.commons.utils.FileCache;
import com.zenravio.healthassistant.R;

/**
 * 图片查看界面，支持缩放、旋转和保存
 * 
 */
public class ImageViewerActivity extends Activity {
    
    String imageId;
    String imageUrl;
    ImageViewTouchBase imageView;
    ProgressBar progressBar;
    LinearLayout headerBar;
    LinearLayout saveBar;
    RelativeLayout zoomBar;
    
    private ImageView rotateLeftButton;
    private ImageView rotateRightButton;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    
    private ImageLoader imageLoader;
    
    FileCache fileStorage;
    
    private GestureListener gestureListener;
    private GestureDetector gestureDetector;
    ScaleGestureDetector scaleDetector;
    private ScaleListener scaleListener;
    /**
     * Last scale requested by a pinch or double tap; when a pinch ends it is compared with the
     * view's minimum and maximum.
     */
    float currentScale = 1f;
    
    Animation headerHideAnim;
    Animation headerShowAnim;
    Animation saveBarHideAnim;
    Animation saveBarShowAnim;
    Animation zoomBarHideAnim;
    Animation zoomBarShowAnim;
    private boolean initiallyVisible = true;
    /**
     * Starts equal to initiallyVisible and is flipped by each confirmed single tap.
     */
    boolean barsVisible = initiallyVisible;
    
    /**
     * Stays false while only the placeholder is shown.
     */
    boolean imageLoaded = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.image_viewer);
        
        // Either extra is null when absent; imageId is passed to the file cache when saving, and
        // imageUrl is both loaded and used to look up the cached copy.
        imageId = getIntent().getStringExtra("imageID");
        imageUrl = getIntent().getStringExtra("imageUrl");
        
        imageLoader = new ImageLoader();
        fileStorage = new FileCache(this);
        
        gestureListener = new GestureListener(this);
        gestureDetector = new GestureDetector(this, gestureListener, null);
        
        scaleListener = new ScaleListener(this);
        scaleDetector = new ScaleGestureDetector(this, scaleListener);
        
        imageView = (ImageViewTouchBase) findViewById(R.id.viewer_image);
        progressBar = (ProgressBar) findViewById(R.id.viewer_progress);
        headerBar = (LinearLayout) findViewById(R.id.viewer_header);
        saveBar = (LinearLayout) findViewById(R.id.viewer_save_bar);
        zoomBar = (RelativeLayout) findViewById(R.id.viewer_zoom_bar);
        
        rotateLeftButton = (ImageView) findViewById(R.id.viewer_rotate_left);
        rotateRightButton = (ImageView) findViewById(R.id.viewer_rotate_right);
        zoomInButton = (ImageView) findViewById(R.id.viewer_zoom_in);
        zoomOutButton = (ImageView) findViewById(R.id.viewer_zoom_out);
        
        // The bars start visible, so the first single tap hides them.
        if (initiallyVisible) {
            headerBar.setVisibility(View.VISIBLE); 
            saveBar.setVisibility(View.VISIBLE);
            zoomBar.setVisibility(View.VISIBLE);
        }
        
        headerHideAnim = AnimationUtils.loadAnimation(ImageViewerActivity.this, R.anim.viewer_header_out);
        headerShowAnim = AnimationUtils.loadAnimation(ImageViewerActivity.this, R.anim.viewer_header_in);
        saveBarHideAnim = AnimationUtils.loadAnimation(ImageViewerActivity.this, R.anim.viewer_save_bar_out);
        saveBarShowAnim = AnimationUtils.loadAnimation(ImageViewerActivity.this, R.anim.viewer_save_bar_in);
        zoomBarHideAnim = AnimationUtils.loadAnimation(ImageViewerActivity.this, R.anim.viewer_zoom_bar_out);
        zoomBarShowAnim = AnimationUtils.loadAnimation(ImageViewerActivity.this, R.anim.viewer_zoom_bar_in);
        
        headerBar.setOnClickListener(new FinishClickListener(this));
        saveBar.setOnClickListener(new SaveClickListener(this));
        rotateLeftButton.setOnClickListener(new RotateLeftClickListener(this));
        rotateRightButton.setOnClickListener(new RotateRightClickListener(this));
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
        
        // The loader is asked for the bitmap with a callback attached; a non-null result is shown
        // at once, with the same steps BitmapLoadListener performs.
        Bitmap bitmap = imageLoader.loadBitmap(imageUrl, new BitmapLoadListener(this));
        if (bitmap == null) {
            // With no bitmap yet, a placeholder is decoded in RGB_565, which uses 2 bytes per
            // pixel against 4 for ARGB_8888, and the progress bar stays visible. Calling setBitmap
            // before layout is fine, because the view defers it until it has a width.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            imageView.setBitmap(BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.image_placeholder), null, opts));
        } else {
            imageView.setBitmap(bitmap);
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageLoaded = true;
        }
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event so it can track pinches; the gesture detector is
        // skipped during a pinch so drags and flings do not fight the zoom. Returning true keeps
        // the whole event stream coming to this activity.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
    
}
