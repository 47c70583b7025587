/*
 * Starts HomeActivity.loadMore while the user scrolls near the end of the home list. It only does
 * so when a network is available, the list is non-empty, no load is running and hasMore is true.
 * onScroll fires often, so the loadingMore check keeps it from starting repeated loads.
 */
package com.zenravio.healthassistant.activity;

import android.widget.AbsListView;

import com.zenravio.commons.utils.NetworkUtils;

final class HomeScrollListener implements AbsListView.OnScrollListener
{
	HomeScrollListener(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{						
	}
	
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{                            
		if(NetworkUtils.isNetworkAvailable(activity))
	    {
		    if(totalItemCount >0 && !activity.loadingMore && activity.hasMore)
		    {		        
		     	// load more once the end of the list is reached
		     	if(firstVisibleItem+visibleItemCount+1>totalItemCount)
		     	{
		            // Fires only when the last row is visible. With 20 items and 10 visible,
		            // firstVisibleItem 10 gives 21 > 20 and loads, while 9 gives 20 and does not.
		            HomeActivity.loadMore(activity);
		     	}						    		
		    }
	    }
	}

	final HomeActivity activity;
}
