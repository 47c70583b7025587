/*
 * Confirmation dialog for one ad. It inflates a portrait or landscape layout and fills in the
 * title, developer, name, size, description and icon from the AdInfo. It wires the OK button to
 * DownloadOkListener and the cancel button to DownloadCancelListener. When OK is pressed,
 * DownloadOkListener reads context, adType and getSpanCount() back from this dialog, then cancels
 * it.
 */
package com.cynero.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynero.common.Constants;
import com.cynero.common.DimenUtil;
import com.cynero.common.ImageLoadThread;
import com.cynero.common.PriceFormatter;
import com.cynero.common.ResourceHelper;
import com.cynero.a.AdInfo;
import com.cynero.b.AdRequest;

public final class DownloadConfirmDialog extends AlertDialog {

	Context context;
	int adType;
	/**
	 * Static, so all instances share it and each construction overwrites it with the layout for
	 * the current orientation.
	 */
	static int layoutId;

	public DownloadConfirmDialog(final Context context, final AdInfo ad, int adType, int position, final AdRequest loader) {
		super(context);
		this.context = context;
		this.adType = adType;
		setInverseBackgroundForced(true);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Orientation is checked once, at construction; rotating later does not swap the layout.
		if(!DimenUtil.isPortrait(context))
		{
			ResourceHelper.init(context);
			layoutId = ResourceHelper.getLayoutId("exchange_download_dialog_landscape");
		}
		else
		{
			ResourceHelper.init(context);
			layoutId = ResourceHelper.getLayoutId("exchange_download_dialog");
		}

		View subView = inflater.inflate(layoutId, null);
		// Zero spacing on all four sides lets the inflated layout fill the dialog's content area
		// without extra padding.
		setView(subView, 0, 0, 0, 0);

		ResourceHelper.init(context);
		((TextView)subView.findViewById(ResourceHelper.getId("exchange_download_popup_title"))).setText(ad.title);
		ResourceHelper.init(context);
		((TextView)subView.findViewById(ResourceHelper.getId("exchange_dev"))).setText(" "+"开发:" + ad.developer);
		ResourceHelper.init(context);
		((TextView)subView.findViewById(ResourceHelper.getId("exchange_appname"))).setText(" "+"名称:" + ad.name);
		ResourceHelper.init(context);
		TextView sizeView = (TextView)subView.findViewById(ResourceHelper.getId("exchange_size"));
		// With SHOW_SIZE off, the size row is removed from the layout (GONE) rather than left
		// blank.
		if (Constants.SHOW_SIZE) {
			sizeView.setText(PriceFormatter.formatSize(context, ad.sizeBytes));
		} else {
			sizeView.setVisibility(View.GONE);
		}
		ResourceHelper.init(context);
		TextView desView = (TextView)subView.findViewById(ResourceHelper.getId("exchange_des0"));
		desView.setText(ad.description);
		// A scrolling movement method lets a long description scroll inside its own TextView.
		desView.setMovementMethod(ScrollingMovementMethod.getInstance());
		ResourceHelper.init(context);
		ImageView imgView  =(ImageView) subView.findViewById(ResourceHelper.getId("exchange_photo"));
		// The icon loads on its own thread, so the dialog is built and shown without waiting for
		// it.
		new ImageLoadThread(context, imgView , ad.iconUrl).start();
		ResourceHelper.init(context);
		final Button okay = (Button) subView.findViewById(ResourceHelper.getId("exchange_ok"));
		// adType is also passed as the listener's style, so the tracker and the task get the same
		// value.
		okay.setOnClickListener(new DownloadOkListener(this, ad, position, loader, adType));
		ResourceHelper.init(context);
		Button cancelBtn = (Button) subView.findViewById(ResourceHelper.getId("exchange_cancel"));
		cancelBtn.setOnClickListener(new DownloadCancelListener(this));
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Stretches the dialog window to the full screen height.
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}	


	/**
	 * Returns the page value for DownloadOkListener's task: 3 for adType 4, 5 or 7, and 2 for any
	 * other; e.g. adType 5 gives 3 and adType 8 gives 2.
	 */
	final int getSpanCount() {
		int spanCount = 2;
		switch (adType) {
		case 4:
			spanCount = 3;
			break;
		case 5:
			spanCount = 3;
			break;
		case 7:
			spanCount = 3;
			break;
		default:
			break;
		}
		return spanCount;
	}
}
