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
			// State 3 starts a load more. Every other state is ignored.
			case 3:				
				activity.loadMoreFromAction();				
				break;
				
			default:
				break;
		}		
	}

	final HomeActivity activity;
}
