/*
 * Callbacks for removing an account at a position, adding one, or selecting a user.
 */
package com.calvemex.instasave.touch;

import com.calvemex.instasave.model.LoginUser;

public interface AccountListener {
	public void onAccountDeleted(int position);

	public void onAddAccount();

	public void onUserSelected(LoginUser user);

}
