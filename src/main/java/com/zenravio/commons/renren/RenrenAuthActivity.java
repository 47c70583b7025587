/*
 * Sign-in screen: reads the authorization URL and callback from its intent, loads the URL in a
 * JavaScript-enabled web view without cache, and hands page progress and navigation to the two
 * client classes. The web view client fills accessToken and expiresIn from the redirect and starts
 * AuthTokenTask, which reads them together with callbackUri and later finishes this activity. The
 * back icon and the back key both just finish it.
 */
package com.zenravio.commons.renren;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.activity.BaseActivity;

public class RenrenAuthActivity extends BaseActivity {

	static String TAG = "RenrenAuthActivity";

	// 标题区域
	private RelativeLayout titleBar;
	private TextView titleText;
	private ImageView backButton;

	ProgressBar progressBar;
	WebView webView;

	private String oauthUrl;
	private String callbackUrl;
	/**
	 * Target of the intent opened once the token has been saved.
	 */
	Uri callbackUri;

	String accessToken;
	String expiresIn;

	/**
	 * Only the first back-key press, without repeats, is consumed and closes the screen; key
	 * releases and repeats go to the default handling.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsHelper.checkOnline(this);

		// 统计
		AnalyticsHelper.checkUpdate(this, "RenrenAuthActivity");

		// 设置布局
		inflateContent(R.layout.renren_auth);

		oauthUrl = getIntent().getStringExtra("oauth_url");
		callbackUrl = getIntent().getStringExtra("oauth_callback");
		callbackUri = Uri.parse(callbackUrl);

		//标题布局设置
		titleBar = getTitleBar();
		titleBar.setBackgroundResource(R.drawable.title_bg);
		backButton = getLeftIcon();
		backButton.setImageResource(R.drawable.back);
		titleText = getTitleView();
		titleText.setText("人人网授权认证");
		hideRightIcons();

		//绑定控件
		progressBar = (ProgressBar) findViewById(R.id.authorize_progressbar);
		webView = (WebView) findViewById(R.id.authorize_webview);

		// 事件绑定
		backButton.setOnClickListener(new BackClickListener(this));
		webView.setOnTouchListener(new FocusTouchListener(this));

		//配置WebView
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new RenrenAuthChromeClient(this));
		webView.setWebViewClient(new RenrenAuthWebViewClient(this));
		// Loading starts only after both clients are set, so the first page's progress and
		// redirects are already handled.
		webView.loadUrl(oauthUrl);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}
}
