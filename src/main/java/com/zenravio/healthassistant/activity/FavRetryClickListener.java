/*
 * Retries loading by calling refresh() on the activity's refreshList when the bound view is
 * clicked.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;

final class FavRetryClickListener implements View.OnClickListener
{
    FavRetryClickListener(FavActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View button)
	{		
		activity.refreshList.refresh();
	}

	final FavActivity activity;
}
