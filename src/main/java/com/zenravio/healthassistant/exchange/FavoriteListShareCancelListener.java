/*
 * Negative-button handler for the share dialog built by FavoriteListShareDialogListener; it only
 * dismisses the dialog, whatever button index it receives.
 */
package com.zenravio.healthassistant.exchange;

import android.content.DialogInterface;

final class FavoriteListShareCancelListener implements android.content.DialogInterface.OnClickListener
{
    final FavoriteListShareDialogListener owner;
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    FavoriteListShareCancelListener(FavoriteListShareDialogListener dialogListener)
    {
        super();
        owner = dialogListener;
    }
}
