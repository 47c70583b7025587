/*
 * Applies an older-page result on the UI thread after HomeOlderThread posts, reading olderItems. A
 * null result shows the footer again with a network error. A non-empty page advances oldestKey, is
 * appended to allItems and refreshes the existing adapter. An empty page disables load-more. Every
 * path past the destroyed check ends with HomeActivity.finishLoadingMore.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.healthassistant.R;

final class HomeMoreHandler extends Handler
{
    HomeMoreHandler(HomeActivity activity)
    {
    	this.activity = activity;
    }

    public final void handleMessage(Message msg)
    {
  	    if(activity.destroyed)
  	      return;
  	    
  	    // On failure the footer is shown and the loading layout hidden, so the user can retry.
  	    if(activity.olderItems == null)
	    {
          activity.footerLayout.setVisibility(View.VISIBLE);
          activity.loadingLayout.setVisibility(View.GONE);
          Toast.makeText(activity, activity.getResources().getString(R.string.net_error), 2000).show();
	    }
	    else
	    {
  	        if(activity.olderItems.size() > 0)
  	        {
  		  	  // oldestKey moves to the new last item, so the next HomeOlderThread request starts
  		  	  // from there.
  		  	  activity.oldestKey = activity.olderItems.get(activity.olderItems.size()-1).getAnnotations();
  		  	  activity.allItems.addAll(activity.olderItems);
  		  	  // notifyDataSetChanged is enough here because the adapter already wraps allItems.
  		  	  activity.adapter.notifyDataSetChanged();
  		  	  // checkHasMore sees only this page.
  		  	  HomeActivity.checkHasMore(activity, activity.olderItems);
              Toast.makeText(activity, String.format(activity.getResources().getString(R.string.load_more_success), activity.olderItems.size()),2000).show();		                
  	        }
  	        else 
  	        {
		  	  // An empty page means nothing older remains, so load-more is disabled and the footer
		  	  // hidden.
		  	  HomeActivity.disableLoadMore(activity);
		  	  activity.footerLayout.setVisibility(View.GONE);
              activity.loadingLayout.setVisibility(View.GONE);
	  		  Toast.makeText(activity, activity.getResources().getString(R.string.no_more_items),2000).show();
	        }
	    }
  	    // Reached on success, failure and empty results alike.
  	    HomeActivity.finishLoadingMore(activity);
    }

    final HomeActivity activity; 
}
