/*
 * Applies a pull-to-refresh result on the UI thread, reading newerItems filled by HomeNewerThread.
 * Both outcomes complete the pull gesture. On success it stamps and saves home_last_refresh_time.
 * New items are prepended to allItems in their original order, both paging keys are recomputed and
 * a new adapter is installed. The refresh button is re-enabled on every path past the destroyed
 * check.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.commons.utils.DateUtil;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.exchange.FavoriteListAdapter;

import java.util.Date;

final class HomeRefreshHandler extends Handler
{
	HomeRefreshHandler(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) 
	{
		// A late message after destruction must not touch the activity's views.
		if(activity.destroyed)
			return;
		
		activity.refreshList.onRefreshComplete();        
		// On failure the header and saved refresh time keep their previous values.
		if(activity.newerItems == null)
		{
			Toast.makeText(activity, activity.getResources().getString(R.string.net_error), 2000).show();	
		}
		else
		{		
            Date now = new Date();
            activity.titleText.setText("更新于:" + DateUtil.getShortDateFormat().format(now));
            String refreshTime = DateUtil.getShortDateFormat().format(now);
            activity.getSharedPreferences("healthassistant", 0).edit().putString("home_last_refresh_time", refreshTime).commit();
              	
	        if(activity.newerItems.size() > 0)
	        {
	        	//new items shown on top
	            for(int i=(activity.newerItems.size()-1); i>=0; i--)
	            {
		  	 	   // Inserting from last to first at index 0 keeps the order. New [A,B,C] over
		  	 	   // [D,E] inserts C, then B, then A, giving [A,B,C,D,E].
		  	 	   activity.allItems.add(0, activity.newerItems.get(i));		  	   
	            }
	            
	        	// The new first item becomes newestKey for the next newer fetch. oldestKey is
	        	// taken from the last item again.
	        	activity.newestKey = activity.allItems.get(0).getAnnotations();
	        	activity.oldestKey = activity.allItems.get(activity.allItems.size()-1).getAnnotations();
	        	
	    		activity.adapter = new FavoriteListAdapter(activity, activity.listView, activity.allItems,activity.account);
	    		activity.listView.setAdapter(activity.adapter);        		
		           
	            // Unlike the initial and more handlers, this passes the whole allItems to
	            // checkHasMore, not just the new page.
	            HomeActivity.checkHasMore(activity, activity.allItems);	
	            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.load_refresh_success),activity.newerItems.size()),2000).show();		       
	        }
	        else 
	        {			      
		      Toast.makeText(activity, activity.getResources().getString(R.string.no_updates),2000).show();
		    }
		}
		
    	// Re-enabled on success, failure and no-update alike.
    	activity.refreshButton.setClickable(true);
	}

    final HomeActivity activity;
}
