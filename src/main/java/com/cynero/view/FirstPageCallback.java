/*
 * Receives the first page of ads. It hides the loading overlay if there is one; on a non-zero
 * status it stores the ads in the controller and calls show(), and a zero status leaves the list
 * unshown.
 */
package com.cynero.view;

import com.cynero.b.AdLoadCallback;

import java.util.List;

final class FirstPageCallback implements AdLoadCallback {

	private final LoadingOverlay overlay;
	final AdFooterController footer;

	FirstPageCallback(AdFooterController adFooterController, LoadingOverlay overlay) {
		this.footer = adFooterController;
		this.overlay = overlay;
	}

	@Override
	public final void onPageLoaded(int status, List ads) {
		if (this.overlay != null) {
			this.overlay.hide();
		}
		if (status != 0) {
			this.footer.items = ads;
			this.footer.show();
		}
	}
}
