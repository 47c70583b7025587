/*
 * Loads the first home page on a background thread. It first waits for an account, retrying
 * AccountManager.getAccount once per second up to 20 times. With a network and an account it
 * fetches the list with arguments "0" and "20" into firstItems. It always sends a message to
 * loadHandler afterwards, and HomeInitialLoadHandler reads firstItems.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

final class HomeInitialLoadThread extends Thread
{
	HomeInitialLoadThread(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	public final void run()
	{		
		try 
		{
			int delayCounter = 0;
			// Loops at most 20 times, about 20 seconds, and stops as soon as an account is
			// returned.
			while(activity.account==null && delayCounter<20) //wait until the account is available
			{
				delayCounter++;
				sleep(1000);		 
				activity.account = AccountManager.getAccount(activity);
			}
			
		    // Both a network and a non-null account are required before any request is made.
		    if(NetworkUtils.isNetworkAvailable(activity) && activity.account != null)
		    {
			  String response = UrlBuilder.getHomeList(activity.account, "0", "20");
			  activity.firstItems = ResponseParser.parseItems(response);
		    }
		    else
		    {
			  // Without a network or an account, firstItems is not set here and keeps its
			  // previous value.
			  Thread.sleep(1000);	
		    }
		} 
		catch (Exception e)
		{
		  e.printStackTrace();
		  // Any exception, including an interrupted sleep, sets firstItems to null for the
		  // handler.
		  activity.firstItems = null;
		}
		// Sent on every path, so the UI always leaves its loading state.
		Message msg = activity.loadHandler.obtainMessage();
		activity.loadHandler.sendMessage(msg);		
	}

	final HomeActivity activity;
}
