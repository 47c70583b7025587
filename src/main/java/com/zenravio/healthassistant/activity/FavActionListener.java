package com.zenravio.healthassistant.activity;

final class FavActionListener implements com.zenravio.commons.widget.OnRefreshStateListener
{
    FavActionListener(FavActivity activity)
    {
    	this.activity = activity;
    }

	public final void onStateChanged(int state)
	{
		switch(state)
		{			
			// State 3 starts a pull-to-refresh. It falls through to default, which only breaks.
			case 3:
				
				FavActivity.loadMoreFromAction(activity);
								
			default:
				break;
		}		
	}

	final FavActivity activity;
}
