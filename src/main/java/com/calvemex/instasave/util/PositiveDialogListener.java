/*
 * Button callback that cancels the dialog and notifies the owner's listener; unlike the cancel
 * path there is no null check, so a listener must be set.
 */
package com.calvemex.instasave.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PositiveDialogListener implements MaterialDialog.SingleButtonCallback {

	final AppUpdater owner;
	
	PositiveDialogListener(final AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		dialog.cancel();
		owner.listener.onDismiss();
	}
}
