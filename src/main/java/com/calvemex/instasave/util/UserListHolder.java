/*
 * Wrapper that Gson serializes so the account list sits under users.
 */
package com.calvemex.instasave.util;

import com.calvemex.instasave.model.LoginUser;

import java.util.List;

public class UserListHolder {
	public List<LoginUser> users;
}
