/*
 * Applies a pull-to-refresh result on the UI thread, reading pendingList filled by
 * FavPreloadThread. Both outcomes dismiss the loading dialog and complete the pull gesture. A
 * successful fetch stamps and saves the refresh time. An identical list only shows a toast. A
 * changed list replaces allFavs, rewrites favStore to match and installs a new adapter. The
 * refresh button is re-enabled at the end of every path past the destroyed check.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.utils.DateUtil;
import com.zenravio.commons.utils.ListUtil;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.exchange.FavoriteAdapter;

import java.util.Date;

final class FavRefreshHandler extends Handler
{
	FavRefreshHandler(FavActivity activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) 
	{
		// A late message after destruction must not touch the activity's views.
		if(activity.isDestroyed)
			return;
		
		if(activity.loadingDialog.isShowing())
		{
		   activity.loadingDialog.dismiss();
		}
		// Runs before the result check, so the pull header completes even when the fetch failed.
		activity.refreshList.onRefreshComplete();        
		// On failure the header text and saved refresh time keep their previous values.
		if(activity.pendingList == null)
		{
			Toast.makeText(activity, activity.getResources().getString(R.string.net_error), 2000).show();	
		}
		else
		{		
            Date now = new Date();
            activity.emptyView.setText("更新于:" + DateUtil.getShortDateFormat().format(now));
            String refreshTime = DateUtil.getShortDateFormat().format(now);
            // The saved time is what FavLoadHandler shows the next time the screen first loads.
            activity.getSharedPreferences("healthassistant", 0).edit().putString("fav_last_refresh_time", refreshTime).commit();
			// When ListUtil finds the lists the same, allFavs, the store and the adapter are left
			// unchanged.
			if(ListUtil.isSameList(activity.allFavs, activity.pendingList))
			{		
				Toast.makeText(activity, activity.getResources().getString(R.string.no_updates),2000).show();
			}
			else
			{		
				// allFavs is cleared before the size check, so an empty result leaves the list
				// empty.
				activity.allFavs.clear();
		        if(activity.pendingList.size() > 0)
		        {			  
			        activity.allFavs.addAll(activity.pendingList);

					// The store is cleared before writing so it holds exactly the refreshed list,
					// with no stale entries.
					activity.favStore.open();
					activity.favStore.clearFavorites();
					activity.favStore.addFavorites(activity.allFavs);
					activity.favStore.close();

			        if(activity.noMoreView.getVisibility() == View.VISIBLE)
			        {
				        activity.noMoreView.setVisibility(View.GONE);
			        }
			        // A new adapter is set instead of notifying the old one, so the list view
			        // binds to the refreshed allFavs.
			        activity.favAdapter = new FavoriteAdapter(activity, activity.listView, activity.allFavs,activity.account);
			        activity.listView.setAdapter(activity.favAdapter);
			        FavActivity.updateLoadMoreState(activity);


			        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.load_refresh_success),activity.allFavs.size()),2000).show();    
			    }
		        else 
		        { 
		        	
					// An empty result also empties the store, then shows the now-empty list and
					// the no-more view.
					activity.favStore.open();
					activity.favStore.clearFavorites();
					activity.favStore.close();
					
			          activity.favAdapter = new FavoriteAdapter(activity, activity.listView, activity.allFavs,activity.account);
			          activity.listView.setAdapter(activity.favAdapter);
					activity.noMoreView.setVisibility(View.VISIBLE);

					
					Toast.makeText(activity, activity.getResources().getString(R.string.no_items),
							2000).show();
				}
			}
		}
		// Re-enabled on success, failure and no-change alike.
		activity.refreshButton.setClickable(true);	
	}

	final FavActivity activity;
}
