/*
 * Fetches the first page of favorites on a background thread with the same arguments as the
 * initial load. The result goes into pendingList and nothing is saved to favStore here. It posts
 * to refreshHandler after one second, and FavRefreshHandler then compares pendingList with allFavs
 * and persists any change.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

final class FavPreloadThread extends Thread
{
    FavPreloadThread(FavActivity activity)
    {
    	this.activity = activity;
    }

	public final void run()
	{		
		try 
		{
		  String response = UrlBuilder.getFavorites(activity.account, "0", "0", "100");
		  // allFavs is left untouched; a failure sets pendingList to null instead.
		  activity.pendingList = ResponseParser.parseItems(response);
		} 
		catch (Exception e)
		{
		  e.printStackTrace();
		  activity.pendingList = null;
		}
		Message msg = activity.refreshHandler.obtainMessage();
		activity.refreshHandler.sendMessageDelayed(msg, 1000);		
	}

	final FavActivity activity;
}
