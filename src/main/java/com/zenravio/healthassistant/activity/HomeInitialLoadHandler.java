/*
 * Applies the first home list load on the UI thread after HomeInitialLoadThread posts, reading
 * firstItems. It always re-enables refresh, swaps the empty layout for the list and sets the
 * header from SessionPrefs. A null or empty result resets both paging keys to "1" and disables
 * load-more. A non-empty result sets newestKey and oldestKey from the first and last items,
 * appends them to allItems behind a new adapter and lets checkHasMore decide on load-more.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.utils.DateUtil;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.exchange.FavoriteListAdapter;
import com.zenravio.healthassistant.app.SessionPrefs;

import java.util.Date;

final class HomeInitialLoadHandler extends Handler
{
  	HomeInitialLoadHandler(HomeActivity activity)
	{
		this.activity = activity;
	}
  
    public final void handleMessage(Message msg) 
    {
        // A late message after destruction must not touch the activity's views.
        if(activity.destroyed)
        	return;
        // These run before the result check, so the list is shown and refresh re-enabled even
        // after a failure.
        activity.refreshButton.setClickable(true);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.refreshList.setVisibility(View.VISIBLE);
        Date now = new Date();
        String defaultTime = DateUtil.getShortDateFormat().format(now);
        // SessionPrefs is given the current time as the value to use when no refresh time is
        // stored.
        activity.titleText.setText("更新于："+SessionPrefs.getHomeRefreshTime(activity, defaultTime));
        // null means the load threw or no request was made before firstItems was first set.
        if(activity.firstItems == null)
        {
          // Both keys fall back to "1" so later newer and older fetches still have a key.
          activity.newestKey = "1";	
   		  activity.oldestKey = "1";	         
          HomeActivity.disableLoadMore(activity);
          activity.footerLayout.setVisibility(View.GONE);
          activity.loadingLayout.setVisibility(View.GONE);          
          Toast.makeText(activity, activity.getResources().getString(R.string.net_error), 2000).show();
        }
        else            
        {   
    	  // The header is set again with a freshly formatted current time as the fallback.
    	  Date newNow = new Date();
	      activity.titleText.setText("更新于："+SessionPrefs.getHomeRefreshTime(activity, DateUtil.getShortDateFormat().format(newNow)));
          if(activity.firstItems.size() > 0)
          {
        	// The first item's annotations becomes newestKey for newer fetches, and the last item's
        	// becomes oldestKey for older fetches.
        	activity.newestKey = activity.firstItems.get(0).getAnnotations();
        	activity.oldestKey = activity.firstItems.get(activity.firstItems.size()-1).getAnnotations();
        	activity.allItems.addAll(activity.firstItems);
            
    		// A new adapter wraps allItems so the list shows what was just appended.
    		activity.adapter = new FavoriteListAdapter(activity, activity.listView, activity.allItems,activity.account);
    		activity.listView.setAdapter(activity.adapter);
            // checkHasMore is given only this first page.
            HomeActivity.checkHasMore(activity, activity.firstItems);
            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.load_init_success),activity.firstItems.size()),2000).show();           
          } 
          else 
          {      	  
        	// An empty first page is handled like a failure for paging, but with a no_updates
        	// toast.
        	activity.newestKey = "1";	
      		activity.oldestKey = "1";    	  
        	HomeActivity.disableLoadMore(activity);
        	activity.footerLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getResources().getString(R.string.no_updates),
            2000).show();
          }          
      }  
    }

    final HomeActivity activity;
}
