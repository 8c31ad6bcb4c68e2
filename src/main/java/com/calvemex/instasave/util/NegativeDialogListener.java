/*
 * Button callback that starts the owning updater's download when clicked, without closing the
 * dialog itself.
 */
package com.calvemex.instasave.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class NegativeDialogListener implements MaterialDialog.SingleButtonCallback {
	final AppUpdater owner;
	
	NegativeDialogListener(final AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final MaterialDialog dialog, DialogAction which) {
		owner.startDownload();
	}

}
