package com.cynero.view;

import com.cynero.b.AdLoadCallback;

import java.util.List;

final class FirstPageCallback implements AdLoadCallback {

	private final LoadingOverlay callback;
	final AdFooterController footer;

	FirstPageCallback(AdFooterController adFooterController, LoadingOverlay callback) {
		this.footer = adFooterController;
		this.callback = callback;
	}

	@Override
	public final void onPageLoaded(int count, List ads) {
		if (this.callback != null) {
			this.callback.hide();
		}
		if (count != 0) {
			this.footer.items = ads;
			this.footer.show();
		}
	}
}
