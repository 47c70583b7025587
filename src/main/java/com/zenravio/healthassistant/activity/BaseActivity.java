/*
 * Supplies a shared frame for the app's screens. onCreate sets the base layout and caches the
 * title-bar views and the content container. Subclasses then place their own layout inside that
 * container with inflateContent. Subclasses must call super.onCreate first, because every getter
 * and helper here reads fields that are null until then.
 */
package com.zenravio.healthassistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.healthassistant.R;

public class BaseActivity extends Activity {
	private RelativeLayout titleBar;
	private ImageView leftIcon;
	private ImageView leftSubIcon;
	private TextView titleView;
	private ImageView rightSubIcon;
	private ImageView rightIcon;
	private ImageView extraIcon;
	private LinearLayout contentContainer;

	/**
	 * The layout is inflated without a parent, so its root's layout parameters are not resolved
	 * against the container, and it is then appended. Calling this more than once stacks the
	 * layouts one after another.
	 */
	public final void inflateContent(int layoutId) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService("layout_inflater");
		View contentView = inflater.inflate(layoutId, null);
		contentContainer.addView(contentView);
	}

	/**
	 * Both left icons are hidden together, and only when both were found in the frame layout. If
	 * either is missing, neither is hidden.
	 */
	public final void hideLeftIcons() {
		if (this.leftIcon != null && this.leftSubIcon != null) {
			this.leftIcon.setVisibility(View.GONE);
			this.leftSubIcon.setVisibility(View.GONE);
		}

	}

	/**
	 * Same rule as hideLeftIcons: the right icons are hidden only when both were found.
	 */
	public final void hideRightIcons() {
		if (this.rightIcon != null && this.rightSubIcon != null) {
			this.rightIcon.setVisibility(View.GONE);
			this.rightSubIcon.setVisibility(View.GONE);
		}

	}

	public final RelativeLayout getTitleBar() {
		return this.titleBar;
	}

	public final ImageView getLeftIcon() {
		return this.leftIcon;
	}

	public final TextView getTitleView() {
		return this.titleView;
	}

	public final ImageView getRightIcon() {
		return this.rightIcon;
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.base_frame);
		this.titleBar = (RelativeLayout) this.findViewById(R.id.title_bar);
		this.leftIcon = (ImageView) this.findViewById(R.id.title_left);
		this.leftSubIcon = (ImageView) this.findViewById(R.id.title_left_sub);
		this.titleView = (TextView) this.findViewById(R.id.title_text);
		this.rightSubIcon = (ImageView) this.findViewById(R.id.title_right_sub);
		this.rightIcon = (ImageView) this.findViewById(R.id.title_right);
		this.extraIcon = (ImageView) this.findViewById(R.id.title_extra);
		this.contentContainer = (LinearLayout) this.findViewById(R.id.content_container);
	}
}
