/*
 * Validates and sends user feedback on click. It checks the network, then reads the input text
 * into feedbackText. Empty text or a null account is rejected with a toast. Otherwise it shows the
 * loading dialog and starts FeedbackSubmitThread with this listener. FeedbackResultHandler later
 * dismisses the dialog.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.healthassistant.R;

final class FeedbackSubmitListener implements View.OnClickListener
{
    FeedbackSubmitListener(FeedbackActivity activity)
    {
    	this.activity = activity;
    }

	public final void onClick(View button)
	{
		// No network means no_net is shown and nothing is read or sent.
		if(NetworkUtils.isNetworkAvailable(activity))
	    {
		   	activity.feedbackText= activity.inputField.getText().toString();
		   	// Empty text or a missing account is rejected before any request is made.
		   	if(activity.feedbackText.equals("") || activity.account==null)
		   	{
		      Toast.makeText(activity, activity.getResources().getString(R.string.null_value), 2000).show();
		   	}
		   	else
		   	{			  			   		
		   	  // The dialog goes up before the thread starts, so it is already showing when the
		   	  // result arrives.
		   	  activity.loadingDialog.show(); 
		   	  (new FeedbackSubmitThread(this)).start();	
		   	}
		}
		else
	    {
	       Toast.makeText(activity, activity.getResources().getString(R.string.no_net), 2000).show();  	   
	    }
	}

	final FeedbackActivity activity;
}
