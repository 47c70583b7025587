/*
 * Share screen: on creation it takes the status text, image URL and mid from UserSession, fills
 * the text box, and shows the image state through updateImagePreview. Close, send, text-change and
 * add-image handling live in small classes that each get this activity and read its package-level
 * fields; ShareClickListener checks sending, contentEdit and imagePreview before starting
 * ShareTask.
 */
package com.zenravio.commons.renren;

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
import com.zenravio.commons.image.ImageLoader;
import com.zenravio.commons.account.Account;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.activity.BaseActivity;
import com.zenravio.healthassistant.app.UserSession;

public class RenrenShareActivity extends BaseActivity {

	// 标题区域
	private ImageView closeButton;
	private ImageView sendButton;
	private TextView titleText;

	private ImageLoader imageLoader;
	EditText contentEdit;
	TextView wordCountText;
	ProgressBar loadingBar;
	ImageView imagePreview;
	ImageView addImageButton;

	ProgressDialog progressDialog;

	String mid;
	String imageUrl;
	private String defaultText;

	/**
	 * False on creation; ShareClickListener refuses a new share while it is true.
	 */
	boolean sending;
	Account account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsHelper.checkOnline(this);

		// 统计
		AnalyticsHelper.checkUpdate(this, "RenrenShareActivity");

		// 设置布局
		inflateContent(R.layout.activity_share_render);
		// Opens the keyboard as soon as the screen shows.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		this.sending = false;
		this.account = AccountManager.getAccount(this);

		//标题布局设置
		closeButton = getLeftIcon();
		closeButton.setImageResource(R.drawable.back);
		titleText = getTitleView();
		titleText.setText("分享到人人网");
		sendButton = getRightIcon();
		sendButton.setImageResource(R.drawable.sharestxt);

		//绑定控件
		contentEdit = (EditText) this.findViewById(R.id.share_content);
		loadingBar = (ProgressBar) this.findViewById(R.id.share_imageLoading);
		imagePreview = (ImageView) this.findViewById(R.id.share_imageView);
		addImageButton = (ImageView) this.findViewById(R.id.share_addBtn);
		wordCountText = (TextView) this.findViewById(R.id.word_count);

		// 进度提示框
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在分享...");

		imageLoader = new ImageLoader();

		// 事件绑定
		closeButton.setOnClickListener(new CloseClickListener(this));
		sendButton.setOnClickListener(new ShareClickListener(this));
		contentEdit.addTextChangedListener(new WordCountWatcher(this));
		addImageButton.setOnClickListener(new ImageRemoveClickListener(this));

		// 填充信息
		mid = UserSession.mid;
		defaultText = UserSession.statusText;
		imageUrl = UserSession.imageUrl;
		// The edit box already has its listeners, so the word-count watcher sees this default text
		// too.
		contentEdit.append(defaultText);
		//填充分享图片
		updateImagePreview();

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

	/**
	 * 更新分享图片
	 */
	final void updateImagePreview() {
		// Picks one of three states: no URL shows only the add button; a bitmap returned at once
		// is shown directly; a null return means not loaded yet, so only the loading bar shows,
		// and the loader has been given an ImageLoadCallback for this activity.
		if (imageUrl != null) {
			Bitmap cachedBitmap = imageLoader.loadBitmap(imageUrl, new ImageLoadCallback(this));
			if (cachedBitmap == null) {
				loadingBar.setVisibility(View.VISIBLE);
				imagePreview.setVisibility(View.GONE);
				addImageButton.setVisibility(View.GONE);
			} else {
				loadingBar.setVisibility(View.GONE);
				imagePreview.setImageBitmap(cachedBitmap);
				imagePreview.setVisibility(View.VISIBLE);
				addImageButton.setVisibility(View.GONE);
			}
		} else {
			loadingBar.setVisibility(View.GONE);
			imagePreview.setVisibility(View.GONE);
			addImageButton.setVisibility(View.VISIBLE);
		}
	}

}
