/*
 * Share screen that prefills an editor with the status text held in UserSession and shows the
 * shared image, a loading spinner or a placeholder. onCreate attaches the back, send, text and
 * placeholder listeners before filling the editor, then calls loadShareImage to pick which of the
 * three image views is visible.
 */
package com.zenravio.healthassistant.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.commons.account.Account;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.image.ImageLoader;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.UserSession;

public class ShareActivity extends BaseActivity {
    EditText contentEdit;
    ImageView shareImage;
    ImageView placeholderImage;
    ProgressBar imageProgress;
    TextView sizeText;
    private ImageView backButton, sendButton;
    private TextView titleText;
    String mid;
    private String shareContent;
    String shareImageUrl;
    ProgressDialog shareDialog;
    private ImageLoader imageLoader;
    boolean sharing = false;
    boolean finished = false;
    Account account;

    /**
     * Picks one of three states: no URL shows the placeholder; a bitmap returned at once is shown
     * directly; a null return shows the spinner and leaves the later result to
     * ShareImageLoadCallback.
     */
    final void loadShareImage() {
        if (shareImageUrl != null) {
            Bitmap image = imageLoader.loadBitmap(shareImageUrl, new ShareImageLoadCallback(this));
            if (image == null) {
                imageProgress.setVisibility(View.VISIBLE);
                shareImage.setVisibility(View.GONE);
                placeholderImage.setVisibility(View.GONE);
            } else {
                imageProgress.setVisibility(View.GONE);
                shareImage.setImageBitmap(image);
                shareImage.setVisibility(View.VISIBLE);
                placeholderImage.setVisibility(View.GONE);
            }
        } else {
            imageProgress.setVisibility(View.GONE);
            shareImage.setVisibility(View.GONE);
            placeholderImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.checkOnline(this);
        AnalyticsHelper.checkUpdate(this, "ShareActivity");

        this.inflateContent(R.layout.share);
        // The soft keyboard is requested visible as soon as the window appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        this.account = AccountManager.getAccount(this);
        this.backButton = this.getLeftIcon();
        this.backButton.setImageResource(R.drawable.icon_back);
        this.titleText = this.getTitleView();
        this.titleText.setText("分享");
        this.sendButton = this.getRightIcon();
        this.sendButton.setImageResource(R.drawable.button_send);
        this.contentEdit = (EditText) this.findViewById(R.id.et_content);
        this.imageProgress = (ProgressBar) this.findViewById(R.id.pb_image);
        this.shareImage = (ImageView) this.findViewById(R.id.iv_image);
        this.placeholderImage = (ImageView) this.findViewById(R.id.iv_placeholder);
        this.sizeText = (TextView) this.findViewById(R.id.tv_size);

        this.shareDialog = new ProgressDialog(this);
        this.shareDialog.setMessage("正在分享...");

        this.imageLoader = new ImageLoader();

        // Listener
        this.backButton.setOnClickListener(new ShareCloseListener(this));
        this.sendButton.setOnClickListener(new ShareSubmitListener(this));
        // The text watcher is added before the editor is filled at the end of onCreate, so it also
        // receives the initial append of the share text.
        this.contentEdit.addTextChangedListener(new ShareTextWatcher(this));
        // The placeholder listener is attached before loadShareImage decides whether the
        // placeholder is visible.
        this.placeholderImage.setOnClickListener(new ShareReloadListener(this));

        // 获取对应Tab传递过来的数据
        this.mid = UserSession.mid;
        this.shareContent = UserSession.statusText;
        this.shareImageUrl = UserSession.imageUrl;
        this.contentEdit.append(this.shareContent);
        this.loadShareImage();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
