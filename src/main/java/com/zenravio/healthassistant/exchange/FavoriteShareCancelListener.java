/*
 * Cancel-button handler for FavoriteShareDialogListener's dialog; it dismisses the dialog and
 * ignores the button index.
 */
package com.zenravio.healthassistant.exchange;

import android.content.DialogInterface;

final class FavoriteShareCancelListener implements android.content.DialogInterface.OnClickListener
{
    final FavoriteShareDialogListener owner;
   

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    FavoriteShareCancelListener(FavoriteShareDialogListener dialogListener)
    {
        super();
        owner = dialogListener;
    }
}
