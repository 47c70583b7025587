/*
 * Starts AdActivity from the held HomeActivity whenever the bound view is clicked.
 */
package com.zenravio.healthassistant.activity;

import android.content.Intent;
import android.view.View;

final class HomeAdClickListener implements View.OnClickListener
{

	HomeAdClickListener(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View button)
	{		
		Intent intent = new Intent(activity, AdActivity.class);
		activity.startActivity(intent);	
	}

	final HomeActivity activity;
}
