/*
 * Handles the feedback submit result on the UI thread. FeedbackSubmitThread sends the parsed
 * response code in arg1. Only arg1 equal to 1000 takes the success path: it clears the input and
 * closes the screen. Any other value, including 0 after an exception, shows a network error.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.healthassistant.R;

final class FeedbackResultHandler extends Handler
{
	FeedbackResultHandler(FeedbackActivity activity)
	{
		this.activity = activity;
	}
		
    public final void handleMessage(Message msg) 
    {
  	    // The dialog shown by FeedbackSubmitListener is dismissed on both outcomes.
  	    activity.loadingDialog.dismiss();
        if(msg.arg1==1000)
        {
    	   Toast.makeText(activity, activity.getResources().getString(R.string.feedback_success), 2000).show();
    	   activity.inputField.setText("");
    	   activity.finish();
        }
        else
        {
           Toast.makeText(activity, activity.getResources().getString(R.string.net_error), 2000).show();
        }    
    }

    final FeedbackActivity activity; 
}
