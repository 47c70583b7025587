/*
 * Activity that shows a web page in a WebView with close, reload, back and forward controls, a
 * loading view and a progress bar. onCreate resolves every layout, view and drawable id by name at
 * run time and wires the small listener classes. It also sets up caching and JavaScript, starts a
 * slide-in animation and loads the start page. The clients and click listeners reach back into the
 * package-private webView, loadingView, progressBar and context fields. PageWebViewClient calls
 * updateNavigationButtons after each page finishes.
 */
package com.cynero.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cynero.common.Constants;
import com.cynero.common.DimenUtil;
import com.cynero.common.Logger;
import com.cynero.common.PriceFormatter;
import com.cynero.view.exchange.ExchangeAnimRes;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebDialogActivity extends Activity {
	
	 /**
	  * Package-private so the click listeners and web clients can drive navigation directly.
	  */
	 WebView webView;
	 private ImageView closeButton;
	 private ImageView prevButton;
	 private ImageView nextButton;
	 private ImageView refreshButton;
	 /**
	  * Made visible on page start and invisible on page finish by PageWebViewClient.
	  */
	 ViewGroup loadingView;
	 /**
	  * Slide-in runs on the web container when the screen opens; slide-out is prepared with a
	  * do-nothing listener but not started in this class.
	  */
	 private Animation slideInAnimation;
	 private Animation slideOutAnimation;
	 private ViewGroup webContainer;
	 private int layoutId;
	 private int loadingViewId;
	 private int webViewId;
	 private int cancelButtonId;
	 private int refreshButtonId;
	 private int prevButtonId;
	 private int nextButtonId;
	 private int actionBarId;

	 /**
	  * Normal and disabled icons that updateNavigationButtons swaps as the history allows.
	  */
	 private int prevIconId;
	 private int prevDisabledIconId;
	 private int nextIconId;
	 private int nextDisabledIconId;

	 private int webContainerId;
	 private int progressBarId;
	 /**
	  * Set to this activity in onCreate; the listeners use it for toasts and click tracking.
	  */
	 Context context;
	 ProgressBar progressBar;
	 private View actionBar;
	 private static final String TAG = WebDialogActivity.class.getName();

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 context = this;
		 // requestWindowFeature must come before setContentView, so the fullscreen setup runs
		 // first.
		 if(Constants.USE_FULLSCREEN){
			 requestWindowFeature(Window.FEATURE_NO_TITLE);  
			 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		 }

		 // Every id is resolved by type and name at run time rather than through generated
		 // constants, so these names must match the app's resources.
		 layoutId = PriceFormatter.getResId(context, "layout", "exchange_clould_dialog");
		 loadingViewId = PriceFormatter.getResId(context, "id", "exchange_loading_view");
		 webViewId = PriceFormatter.getResId(context, "id", "webView");
		 cancelButtonId = PriceFormatter.getResId(context, "id", "exchange_cancel");
		 refreshButtonId = PriceFormatter.getResId(context, "id", "exchange_reflesh");
		 prevButtonId = PriceFormatter.getResId(context, "id", "exchange_pre");
		 nextButtonId = PriceFormatter.getResId(context, "id", "exchange_next");
		 webContainerId = PriceFormatter.getResId(context, "id", "exchange_web_main");
		 progressBarId = PriceFormatter.getResId(context, "id", "exchange_loading_progress");
		 actionBarId = PriceFormatter.getResId(context, "id", "exchange_actionBar");

		 prevIconId = PriceFormatter.getResId(context, "drawable", "exchange_pre");
		 prevDisabledIconId = PriceFormatter.getResId(context, "drawable", "exchange_pre_no");
		 nextIconId = PriceFormatter.getResId(context, "drawable", "exchange_next");
		 nextDisabledIconId = PriceFormatter.getResId(context, "drawable", "exchange_next_no");
		 setContentView(this.layoutId);
		 setContentView(this.layoutId);
		 this.loadingView = ((ViewGroup)findViewById(this.loadingViewId));
		 this.webView = (WebView)findViewById(this.webViewId);
		 this.webContainer = ((ViewGroup)findViewById(this.webContainerId));
		 this.progressBar = ((ProgressBar)findViewById(this.progressBarId));
		 this.actionBar = findViewById(this.actionBarId);

		 this.closeButton = ((ImageView)findViewById(this.cancelButtonId));
		 this.closeButton.setOnClickListener(new CloseClickListener(this));
		 this.refreshButton = ((ImageView)findViewById(this.refreshButtonId));
		 this.refreshButton.setOnClickListener(new ReloadClickListener(this));
		 this.prevButton = ((ImageView)findViewById(this.prevButtonId));
		 this.prevButton.setOnClickListener(new BackClickListener(this));
		 this.nextButton = ((ImageView)findViewById(this.nextButtonId));
		 this.nextButton.setOnClickListener(new ForwardClickListener(this));

		 webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		 WebSettings settings = this.webView.getSettings();  	        
		 
		 // Serves any cached copy, even an expired one, and uses the network only when nothing is
		 // cached.
		 settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		 
		      try
		      {
			      // The app-cache setters are called by reflection so the code runs where
			      // WebSettings lacks them; a missing method lands in the NoSuchMethodException
			      // branch and skips the remaining setters.
			      Method setCacheEnabled = WebSettings.class.getMethod("setAppCacheEnabled", new Class[] { Boolean.TYPE });
			      setCacheEnabled.invoke(settings, new Object[] { Boolean.valueOf(true) });
			      Method setCachePath = WebSettings.class.getMethod("setAppCachePath", new Class[] { String.class });
			      String cachePath;
			      // External storage is used when available, otherwise the app's private cache
			      // directory, with CACHE_DIR_NAME appended in both cases.
			      if (DimenUtil.isExternalStorageAvailable()) {
    				  cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + Constants.CACHE_DIR_NAME;
    	 	 	  } else {
    				  cachePath = context.getCacheDir().getAbsolutePath() + Constants.CACHE_DIR_NAME;
    	 	 	  }

		    	  File androidCache = new File(cachePath);
		    	  // Creates the directory and any missing parents before WebView is pointed at it.
		    	  if (!androidCache.exists()) {
					  androidCache.mkdirs();
			      }	  
			      setCachePath.invoke(settings, new Object[] { cachePath });
			      Method setCacheMaxSize = WebSettings.class.getMethod("setAppCacheMaxSize", new Class[] { Long.TYPE });
			      // 1048576 bytes is 1 MiB.
			      setCacheMaxSize.invoke(settings, new Object[] { Long.valueOf(1048576L) });
		      }
		      catch (NoSuchMethodException e)
		      {
		          // app cache methods are missing on this platform; go on without them
		      }
		      catch (IllegalArgumentException e)
		      {
		          // Argument errors are rethrown and end onCreate; the other reflection failures
		          // are only logged, and setup continues.
		          throw e;
		      }
		      catch (IllegalAccessException e)
		      {
		          Logger.error(TAG, "ClouldDialog DynamicSelectionSetting Error:" + e);
		      }
		      catch (InvocationTargetException e)
		      {
		          Logger.error(TAG, "ClouldDialog DynamicSelectionSetting Error:" + e);
		      }
		      catch (SecurityException e)
		      {
		          Logger.error(TAG, "ClouldDialog DynamicSelectionSetting Error:" + e);
		      }

		    settings.setJavaScriptEnabled(true);
		    // The clients are attached before loadUrl, so the first load already drives the
		    // progress bar, loading view and buttons.
		    this.webView.setWebChromeClient(new ProgressChromeClient(this));
		    this.webView.setWebViewClient(new PageWebViewClient(this));
		    this.webView.setDownloadListener(new DownloadStartListener(this));
		    //设置动画
		    this.slideInAnimation = AnimationUtils.loadAnimation(this.context, ExchangeAnimRes.getPushUpInAnimId(context));
		    // Both animations last 600 ms; slide-in eases in and out, while slide-out only
		    // accelerates.
		    this.slideInAnimation.setDuration(600L);
		    this.slideInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		    this.slideOutAnimation = AnimationUtils.loadAnimation(this.context, ExchangeAnimRes.getPushUpOutAnimId(context));
		    this.slideOutAnimation.setDuration(600L);
		    this.slideOutAnimation.setInterpolator(new AccelerateInterpolator());
		    this.slideOutAnimation.setAnimationListener(new EmptyAnimationListener(this));
		    this.webContainer.startAnimation(this.slideInAnimation);
		    // Loads the start page last, once every listener is in place.
		    this.webView.loadUrl("http://ex.mobmore.com/api/wap?slot_id=YOUR_SLOT_ID");
	 }
	 
	/**
	 * Called by PageWebViewClient after each page. Each button gets its normal icon and becomes
	 * clickable when the WebView has history in that direction; otherwise it gets the disabled
	 * icon and takes no clicks. On the first page, both buttons are disabled.
	 */
	protected final void updateNavigationButtons() {
		if (this.webView.canGoBack()) {
			this.prevButton.setImageResource(this.prevIconId);
			this.prevButton.setClickable(true);
		} else {
			this.prevButton.setImageResource(this.prevDisabledIconId);
			this.prevButton.setClickable(false);
		}

		if (this.webView.canGoForward()) {
			this.nextButton.setImageResource(this.nextIconId);
			this.nextButton.setClickable(true);
		} else {
			this.nextButton.setImageResource(this.nextDisabledIconId);
			this.nextButton.setClickable(false);
		}
	}
}
