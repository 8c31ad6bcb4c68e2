/*
 * Handles cancelling the updater's dialog: it raises the owner's cancelled flag, which
 * DownloadTask checks after each chunk, cancels the dialog and notifies the listener if one is
 * set.
 */
package com.calvemex.instasave.util;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {

	final AppUpdater owner;
	
	CancelDialogListener(final AppUpdater owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		owner.cancelled = true;
		dialog.cancel();
        if(owner.listener != null) {
        	owner.listener.onDismiss();
        }
	}
}
