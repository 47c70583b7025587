/*
 * Negative-button handler for the update dialog; it only closes the dialog.
 */
package com.zenravio.commons.update;

import android.content.DialogInterface;

final class UpdateDismissListener implements DialogInterface.OnClickListener{
	@Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
