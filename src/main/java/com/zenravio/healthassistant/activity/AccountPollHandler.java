/*
 * Polls for a completed Sina account binding, driven by AccountActivity's weiboState field and
 * SessionPrefs. Each message either gives up, shows the bound account, or schedules another check.
 * A stored user name ends the poll with a success toast. A weiboState above 50 ends it with a bind
 * error. Otherwise an AccountTickRunnable is posted 200 ms later.
 */
package com.zenravio.healthassistant.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.SessionPrefs;

final class AccountPollHandler extends Handler
{
	AccountPollHandler(AccountActivity activity)
	{
		this.activity = activity;
	}
	
    public final void handleMessage(Message msg)
	{		
		// weiboState above 50 ends the poll as a failure. It is reset to 0 so a later bind attempt
		// starts from zero.
		if(activity.weiboState>50)
		{
		   activity.weiboState = 0;
		   activity.loadingDialog.dismiss();
		   Toast.makeText(activity, activity.getResources().getString(R.string.bind_error), 2000).show();			
		}
		else
		{
		   String userName = SessionPrefs.getSinaUserName(activity);
		   // A non-null, non-empty stored name means the binding finished. The button switches to
		   // the logout label and the unbind colour and background.
		   if(userName!=null && !userName.equals(""))
		   {
			 activity.weiboNameView.setText(userName);
			 activity.weiboButton.setText("注销");
			 activity.weiboButton.setTextColor(Color.parseColor(activity.getResources().getString(R.color.unbind_text)));  
			 activity.weiboButton.setBackgroundResource(R.drawable.bg_tip_option);        
			 activity.weiboState = 0;
			 activity.loadingDialog.dismiss();
			 Toast.makeText(activity, activity.getResources().getString(R.string.bind_succeed), 2000).show();
		   }
		   else
		   {
			 // With no name yet, a new Handler on the current thread posts AccountTickRunnable
			 // with this handler after 200 ms.
			 Handler timer = new Handler();
			 timer.postDelayed(new AccountTickRunnable(this), 200);  
		   }
		}				
	}

	final AccountActivity activity;
}
