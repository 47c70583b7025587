/*
 * Closes the feedback screen by finishing FeedbackActivity when the bound view is clicked.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;

final class FeedbackCloseListener implements View.OnClickListener
{
	FeedbackCloseListener(FeedbackActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View button) {		
		activity.finish();		
	}

	final FeedbackActivity activity;
}
