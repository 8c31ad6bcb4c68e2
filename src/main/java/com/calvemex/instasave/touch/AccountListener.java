package com.calvemex.instasave.touch;

import com.calvemex.instasave.model.LoginUser;

public interface AccountListener {
	public void onAccountSelected(int action);

	public void onCleared();

	public void onUserSelected(LoginUser user);

}
