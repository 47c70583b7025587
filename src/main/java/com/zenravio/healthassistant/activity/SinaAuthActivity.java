/*
 * Authorization screen that loads the URL from the "oauth_url" extra into a WebView with a
 * progress bar. The "oauth_callback" extra is kept in the package-visible callbackUrl, and
 * SinaAuthProgressClient and SinaAuthWebClient are attached before the first page loads.
 */
package com.zenravio.healthassistant.activity;

import android.content.Intent;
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

/**
 * 授权认证
 */
public class SinaAuthActivity extends BaseActivity {
    WebView webView;
    ProgressBar loadProgress;
    String callbackUrl;
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView titleText;
    // 认证地址
    private String authUrl;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consumed = true;
        // A matching back press finishes the screen and is consumed; anything else goes to the
        // default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
            this.finish();
        } else {
            consumed = super.dispatchKeyEvent(event);
        }
        return consumed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.checkOnline(this);
        AnalyticsHelper.checkUpdate(this, "SinaAuthActivity");

        this.inflateContent(R.layout.auth);
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra; authUrl is passed straight to loadUrl
        // below.
        this.authUrl = intent.getStringExtra("oauth_url");
        this.callbackUrl = intent.getStringExtra("oauth_callback");

        this.titleLayout = this.getTitleBar();
        this.titleLayout.setBackgroundResource(R.drawable.title_bg2);
        this.backButton = this.getLeftIcon();
        this.backButton.setImageResource(R.drawable.icon_back);
        this.titleText = this.getTitleView();
        this.titleText.setText("授权认证");
        this.hideRightIcons();
        // WebView相关
        this.loadProgress = (ProgressBar) this.findViewById(R.id.pb_load);
        this.webView = (WebView) this.findViewById(R.id.wv_auth);

        // Listener
        this.backButton.setOnClickListener(new SinaAuthCloseListener(this));
        this.webView.setOnTouchListener(new SinaAuthTouchListener(this));

        // 设置支持javascript脚本
        WebSettings settings = this.webView.getSettings();
        // JavaScript is enabled for the page, password saving is off, zoom controls are shown, and
        // LOAD_NO_CACHE makes the WebView fetch pages from the network instead of its cache.
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Both clients are set before loadUrl so the first page's progress and navigation events
        // reach them.
        this.webView.setWebChromeClient(new SinaAuthProgressClient(this));
        this.webView.setWebViewClient(new SinaAuthWebClient(this, (byte) 0));
        this.webView.loadUrl(this.authUrl);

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
