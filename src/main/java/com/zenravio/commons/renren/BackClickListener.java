/*
 * Closes the sign-in screen when the title bar's back icon is tapped, without saving any token.
 */
package com.zenravio.commons.renren;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final RenrenAuthActivity activity;

	BackClickListener(RenrenAuthActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
