package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

/*
 * older list
 */
final class HomeOlderThread extends Thread
{
	HomeOlderThread(HomeActivity activity)
	{
		this.activity = activity;
	}
		
	public final void run()
	{						
		try 
		{
		  // oldestKey is the last item's annotations, so this asks for the next 20 older items. It
		  // does not wait for the account.
		  String response = UrlBuilder.getOlderList(activity.account, activity.oldestKey, "20");
		  activity.olderItems = ResponseParser.parseItems(response);
		} 
		catch (Exception e) 
		{
			 e.printStackTrace();
			 // Null makes HomeMoreHandler show the retry footer.
			 activity.olderItems = null;
		}
		Message msg = activity.moreHandler.obtainMessage();
		activity.moreHandler.sendMessageDelayed(msg, 1000);		
	}
	
	final HomeActivity activity;
}
