/*
 * Full-screen gif viewer: it reads the image id and URL from the launching intent, wires up the
 * bars, animations and gesture detector, sets the WebView zoom by screen density, and hands the
 * URL to a GifLoader. Taps that reach the activity toggle the bars, the top bar closes the screen
 * and the bottom bar saves the gif. Leaving the screen releases the loader.
 */
package com.zenravio.commons.gifviewer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravio.commons.utils.FileCache;
import com.zenravio.healthassistant.R;

/**
 * gif查看类
 *
 */
public class GifViewerActivity extends Activity {
	private GestureDetector gestureDetector;
	private GestureListener gestureListener;

	FileCache fileManager;
	
	WebView webView;
	private ProgressBar progressBar;
	private TextView percentText;
	private GifLoader gifLoader;
	
	LinearLayout topBar;
	LinearLayout bottomBar;
	/**
	 * Initial bar visibility; controlsVisible copies it, so the first tap hides the bars.
	 */
	private boolean showControls = true; // 刚开始显示控制条
	boolean controlsVisible = showControls; // 记录控制条目前的可见性
	Animation topHideAnim;
	Animation topShowAnim;
	Animation bottomHideAnim;
	Animation bottomShowAnim;
	
	String imageId;
	String imageUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gif_view);
		
		// imageID is the key SaveClickListener uses for the saved copy, and imageUrl is what gets
		// loaded and cached; a null URL makes loadGif do nothing.
		imageId = getIntent().getStringExtra("imageID");
		imageUrl = getIntent().getStringExtra("imageUrl");
		System.out.println(imageUrl);

		fileManager = new FileCache(this);
		
		gestureListener = new GestureListener(this);
		gestureDetector = new GestureDetector(this, gestureListener, null);
		
		topBar = (LinearLayout) findViewById(R.id.top_bar);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		percentText = (TextView) findViewById(R.id.percentText);
		
		if (showControls) {
			topBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
		}
		
		// Loaded before any tap can reach GestureListener, which starts these animations without
		// null checks.
		topHideAnim = AnimationUtils.loadAnimation(GifViewerActivity.this,
				R.anim.slide_top_out);
		topShowAnim = AnimationUtils.loadAnimation(GifViewerActivity.this,
				R.anim.slide_top_in);
		bottomHideAnim = AnimationUtils.loadAnimation(GifViewerActivity.this,
				R.anim.slide_bottom_out);
		bottomShowAnim = AnimationUtils.loadAnimation(GifViewerActivity.this,
				R.anim.slide_bottom_in);

		// 点击顶部控制条关闭页面
		topBar.setOnClickListener(new CloseClickListener(this));
		// 点击底部控制条保存图片
		bottomBar.setOnClickListener(new SaveClickListener(this));
		
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		
		// Densities other than high, medium and low keep MEDIUM; an extra-high screen, for
		// example, falls through.
		switch (this.getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_HIGH:
				zoomDensity = WebSettings.ZoomDensity.FAR;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				zoomDensity = WebSettings.ZoomDensity.MEDIUM;
				break;
			case DisplayMetrics.DENSITY_LOW:
				zoomDensity = WebSettings.ZoomDensity.CLOSE;
				break;
		}
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultZoom(zoomDensity);
		webSettings.setJavaScriptEnabled(true);
		
		webView.setBackgroundColor(Color.BLACK);
		webView.requestFocus();
		
		// Created after the WebView is configured, on the UI thread, so its handlers post to this
		// thread.
		gifLoader = new GifLoader(this, webView, progressBar, percentText);
		
		gifLoader.loadGif(imageUrl);
	}
	
	@Override
	protected void onDestroy() {
		// Shuts down the pool, drops an incomplete cache file and clears WebView data before the
		// activity is torn down.
		gifLoader.release(imageUrl);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the detector and is reported as consumed, so single taps can be
		// confirmed.
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
