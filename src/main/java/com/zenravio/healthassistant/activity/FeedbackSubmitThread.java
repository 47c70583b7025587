/*
 * Posts feedback on a background thread. It URL-encodes feedbackText as UTF-8, sends it with the
 * account through UrlBuilder.postFeedback and parses the response code. It always sends that code
 * in arg1 to the activity's sendHandler.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

import java.net.URLEncoder;

final class FeedbackSubmitThread extends Thread
{
    FeedbackSubmitThread(FeedbackSubmitListener listener)
    {
    	this.listener = listener;
    }

	public final void run()
	{						
		// Stays 0 if encoding, the request or parsing throws; 0 is not 1000, so the handler
		// reports failure.
		int result=0;
		try 
		{
			// The encoded text is written back to feedbackText, so the field holds the encoded
			// form afterwards.
			listener.activity.feedbackText = URLEncoder.encode(listener.activity.feedbackText, "UTF-8");
		    String response = UrlBuilder.postFeedback(listener.activity.account, listener.activity.feedbackText);
		    result = ResponseParser.parseCode(response);
		} 
		catch (Exception e)
		{
			e.printStackTrace();	
		}		
		Message msg = listener.activity.sendHandler.obtainMessage();
		msg.arg1 = result;
		listener.activity.sendHandler.sendMessage(msg);			
	};

	final FeedbackSubmitListener listener;
}
