package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

/*
 * latest list
 */
final class HomeNewerThread extends Thread
{
	HomeNewerThread(HomeActivity activity)
	{
		this.activity = activity;
	}
		
	public final void run()
	{						
		try 
		{
			int delayCounter = 0;
			// Polls up to 10 times, one second apart, so it waits about ten seconds at most.
			while(activity.account==null && delayCounter<10) //wait until the account is available
			{
				delayCounter++;
				sleep(1000);		 
				activity.account = AccountManager.getAccount(activity);
			}
			
		    if(NetworkUtils.isNetworkAvailable(activity) && activity.account!=null)
		    {
			  // newestKey is the current first item's annotations, so this asks for items newer than
			  // it.
			  String response = UrlBuilder.getNewerList(activity.account, activity.newestKey, "20");
			  activity.newerItems = ResponseParser.parseItems(response);
		    }
		    else
		    {
			   // Without a network or an account, newerItems keeps its previous value.
			   Thread.sleep(1000);
		    }
		}
		catch (Exception e)
		{
			e.printStackTrace();
			activity.newerItems = null;
		}
		Message msg = activity.refreshHandler.obtainMessage();
		// HomeRefreshHandler runs one second after the fetch ends.
		activity.refreshHandler.sendMessageDelayed(msg,1000);		
	}

	final HomeActivity activity;
}
