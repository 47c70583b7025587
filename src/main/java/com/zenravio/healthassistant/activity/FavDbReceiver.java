/*
 * On any broadcast, reloads favorites from favStore into allFavs and installs a new
 * FavoriteAdapter on listView. It then shows either the load-more state or the empty view. Unlike
 * FavChangeReceiver, it does not need an existing adapter.
 */
package com.zenravio.healthassistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenravio.healthassistant.exchange.FavoriteAdapter;

final class FavDbReceiver extends BroadcastReceiver
{
	FavDbReceiver(FavActivity activity)
	{
		this.activity = activity;
	}

	public final void onReceive(final Context context, final Intent intent)
	{		
		activity.favStore.open();
		activity.storedFavs = activity.favStore.getFavorites();
		activity.favStore.close();
		if(activity.storedFavs != null)
		{
		   activity.allFavs.clear();
		   activity.allFavs.addAll(activity.storedFavs);
		   // A fresh adapter is built and set on the list, rather than notifying the old one, so
		   // this works before any adapter exists.
		   activity.favAdapter = new FavoriteAdapter(activity, activity.listView, activity.allFavs, activity.account);
		   activity.listView.setAdapter(activity.favAdapter);
		   // An empty result hides both load-more views and shows the no-more view. Otherwise
		   // load-more state is recomputed.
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
