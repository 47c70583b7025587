/*
 * Fetches the first page of favorites on a background thread with arguments "0", "0" and "100".
 * The parsed list is stored in favList and, when not null, saved into favStore. It then sends a
 * message to initHandler whether or not the request succeeded.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

final class FavLoadThread extends Thread
{
	
    FavLoadThread(FavActivity activity)
    {
    	this.activity = activity;
    }

	public final void run()
	{		
		try 
		{
		  String response = UrlBuilder.getFavorites(activity.account, "0", "0", "100");
		  activity.favList = ResponseParser.parseItems(response);
		  if(activity.favList != null)
		  {
			  activity.favStore.open();
			  activity.favStore.addFavorites(activity.favList);
			  activity.favStore.close();
		  }
		} 
		catch (Exception e)
		{
		  e.printStackTrace();
		  // A null favList is how the UI-thread handler learns the load failed.
		  activity.favList = null;
		}
		// The message carries no data; the receiver reads favList from the activity.
		Message msg = activity.initHandler.obtainMessage();
		activity.initHandler.sendMessage(msg);	
	}

	final FavActivity activity;
}
