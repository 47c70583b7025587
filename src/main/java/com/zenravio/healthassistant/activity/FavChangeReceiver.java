/*
 * On any broadcast, reloads favorites from favStore into allFavs and tells the existing favAdapter
 * that its data changed. It then shows either the load-more state or the empty view. Because only
 * notifyDataSetChanged is called, favAdapter must already exist and wrap allFavs, as the adapters
 * built by the load handlers do.
 */
package com.zenravio.healthassistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class FavChangeReceiver extends BroadcastReceiver
{
    FavChangeReceiver(final FavActivity activity)
    {
    	this.activity = activity;
    }

	public final void onReceive(final Context context, final Intent intent)
	{		
		// The store is opened only around this single read and closed right after.
		activity.favStore.open();
		activity.storedFavs = activity.favStore.getFavorites();
		activity.favStore.close();
		// A null read leaves the list, adapter and views as they were.
		if(activity.storedFavs != null)
		{
		   activity.allFavs.clear();
		   activity.allFavs.addAll(activity.storedFavs);
		   activity.favAdapter.notifyDataSetChanged();
		   // A non-empty list recomputes load-more and hides the no-more view. An empty list hides
		   // both load-more views and shows it.
		   if(activity.allFavs.size() > 0)
		   {
			   FavActivity.updateLoadMoreState(activity);
			   activity.noMoreView.setVisibility(View.GONE);
		   }
		   else
		   {
			   activity.loadMoreView.setVisibility(View.GONE);
			   activity.loadMoreLayout.setVisibility(View.GONE);
			   activity.noMoreView.setVisibility(View.VISIBLE);
		   }
		}       
	}

	final FavActivity activity;
}
