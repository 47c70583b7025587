/*
 * On click, starts FavActivity.loadMoreItems only when no load is running and hasMore is true, so
 * repeated taps do not start parallel loads.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;

final class FavLoadMoreClickListener implements View.OnClickListener
{
	FavLoadMoreClickListener( FavActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View button)
	{				  	
		if(!activity.isLoadingMore && activity.hasMore)
		{			
			FavActivity.loadMoreItems(activity);
		}		
	}

	final FavActivity activity;
}
