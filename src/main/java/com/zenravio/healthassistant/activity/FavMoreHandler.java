/*
 * Applies a load-more result on the UI thread after FavMoreLoadThread posts, reading moreFavs. A
 * null result restores the load-more view with a network error. A non-empty page is appended to
 * allFavs, saved to favStore and shown. An empty page turns load-more off. Every path past the
 * destroyed check ends with FavActivity.stopLoadingMore.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.healthassistant.R;

final class FavMoreHandler extends Handler
{
    FavMoreHandler(FavActivity activity)
    {
    	this.activity = activity;
    }

	public final void handleMessage(Message msg)
	{	
		if(activity.isDestroyed)
		    return;
		
		// On failure the load-more view is shown again and loadMoreLayout hidden, so the user can
		// retry.
		if(activity.moreFavs == null)
		{
	        activity.loadMoreView.setVisibility(View.VISIBLE);
	        activity.loadMoreLayout.setVisibility(View.GONE);
	        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), 2000).show();
		}
		else
		{
		    if(activity.moreFavs.size() > 0)
		    {
		    	activity.allFavs.addAll(activity.moreFavs);
	        	  	
				// Only the new page is added to the store; earlier items were stored by the
				// initial load or a refresh.
				activity.favStore.open();
				activity.favStore.addFavorites(activity.moreFavs);
				activity.favStore.close();

		    	activity.favAdapter.notifyDataSetChanged();
	            FavActivity.updateLoadMoreState(activity);
	            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.load_refresh_success),activity.moreFavs.size()),2000).show();
		    }
		    else 
		    {		        
		        // An empty page means nothing follows, so load-more is disabled and both its views
		        // hidden.
		        FavActivity.disableLoadMore(activity);
		        activity.loadMoreView.setVisibility(View.GONE);
		        activity.loadMoreLayout.setVisibility(View.GONE);
		    }
		}
		// Reached on success, failure and empty results alike.
		FavActivity.stopLoadingMore(activity);
	}
	
	final FavActivity activity;
}
