package com.zenravio.healthassistant.activity;

final class HomeActionListener implements com.zenravio.commons.widget.OnRefreshStateListener
{
    HomeActionListener(HomeActivity activity)
    {
    	this.activity = activity;
    }

	public final void onStateChanged(int state)
	{
		switch(state)
		{
			// State 3 starts a refresh. Every other state is ignored.
			case 3:				
				HomeActivity.refresh(activity);				
				break;
				
			default:
				break;
		}		
	}

	final HomeActivity activity;
}
