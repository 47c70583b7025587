/*
 * Applies the first favorites load on the UI thread after FavLoadThread posts its message, reading
 * the shared favList field. A null list shows a network error. Otherwise the header shows the last
 * saved refresh time and the items are appended to allFavs behind a new adapter. An empty result
 * shows the no-more view and disables load-more.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.utils.DateUtil;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.exchange.FavoriteAdapter;

import java.util.Date;

final class FavLoadHandler extends Handler
{
  FavLoadHandler(FavActivity activity) {
	    this.activity = activity;
	}
  
  public final void handleMessage(Message msg) {
      
      // The background thread may post after the activity is gone. Returning here keeps the
      // handler from touching its views.
      if(activity.isDestroyed)
          return;    
      
      // FavLoadThread sets favList to null when the request or parse throws.
      if(activity.favList == null)
      {
          Toast.makeText(activity, activity.getResources().getString(R.string.net_error), 2000).show();
      }
      else 
      {
    	  Date now = new Date();
    	  String defaultTime = DateUtil.getShortDateFormat().format(now);
    	  // Reads fav_last_refresh_time from the "healthassistant" preferences, which
    	  // FavRefreshHandler writes. Before any refresh has been saved, it falls back to the
    	  // current time.
    	  activity.emptyView.setText("更新于："+activity.getSharedPreferences("healthassistant", 0).getString("fav_last_refresh_time", defaultTime));      	   
        // Items are appended to whatever allFavs already holds. The toast shows the page size, so
        // 12 items format load_init_success with 12.
        if (activity.favList.size() > 0)
        {        		
      	  activity.allFavs.addAll(activity.favList);
          activity.favAdapter = new FavoriteAdapter(activity, activity.listView, activity.allFavs,activity.account);
          activity.listView.setAdapter(activity.favAdapter);
          FavActivity.updateLoadMoreState(activity);
          Toast.makeText(activity, String.format(activity.getResources().getString(R.string.load_init_success), activity.favList.size()),2000).show();
        } 
        else 
        {
      	  activity.noMoreView.setVisibility(View.VISIBLE);
      	  FavActivity.disableLoadMore(activity);
          Toast.makeText(activity, activity.getResources().getString(R.string.no_items),2000).show();
        }      
      }
  }

	final FavActivity  activity;
	
}
