/*
 * Fetches the next page of favorites on a background thread and posts to moreHandler one second
 * later. The paging argument is taken from the last item in allFavs. The parsed list, or null on
 * any exception, is left in moreFavs for FavMoreHandler to read.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

final class FavMoreLoadThread extends Thread
{
	FavMoreLoadThread(FavActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{				
		try {
			  // The last favorite's annotations is passed where the first page passes "0". If
			  // allFavs is empty, get(-1) throws and moreFavs becomes null.
			  String type = activity.allFavs.get(activity.allFavs.size()-1).getAnnotations();			  
			  String response = UrlBuilder.getFavorites(activity.account, type, "0", "100");
			  activity.moreFavs = ResponseParser.parseItems(response);
		} 
		catch (Exception e) 
		{
			 e.printStackTrace();
			 activity.moreFavs = null;
		}
		Message msg = activity.moreHandler.obtainMessage();
		activity.moreHandler.sendMessageDelayed(msg, 1000);		
	}
	
	final FavActivity activity;
}
