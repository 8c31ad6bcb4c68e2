/*
 * Persists login data in shared preferences: the current user's id, name, picture URL and password
 * as separate keys, and every saved account as one JSON list. addOrReplaceUser reads the list
 * through getUserList, swaps in the new entry by pk and writes it back through saveUserList.
 */
package com.calvemex.instasave.util;

import android.text.TextUtils;

import com.calvemex.instasave.model.LoginUser;
import com.calvemex.instasave.storage.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoginUserStore {
	public static String getUserId() {
		return PrefsUtil.getString("KEY_USERID", "");
	}

	public static void saveUser(LoginUser user) {
		if (user != null) {
			PrefsUtil.putString("KEY_USERID", user.pk);
			PrefsUtil.putString("KEY_USERNAME", user.username);
			PrefsUtil.putString("KEY_PROFILE_PICTURE", user.profile_pic_url);
			PrefsUtil.putString("KEY_PWD", user.password);
		}

	}

	public static void saveUserList(List<LoginUser> list) {
		// The list is wrapped so Gson writes an object with a users field, the form getUserList
		// parses back.
		UserListHolder holder = new UserListHolder();
		holder.users = list;
		String json = JsonUtil.toJson(holder);
		PrefsUtil.putString("KEY_All_LOGINUSER", json);
	}

	public static String getUsername() {
		return PrefsUtil.getString("KEY_USERNAME", "");
	}

	public static void addOrReplaceUser(LoginUser user) {
		if (user != null)
			try {
				List<LoginUser> list = getUserList();
				Iterator<LoginUser> iterator = list.iterator();
				while (iterator.hasNext()) {
					LoginUser u = iterator.next();
					// Removing through the list invalidates the iterator, so the loop stops right
					// after the first match; the new user is then appended at the end.
					if (u.pk.equals(user.pk)) {
						list.remove(u);
						break;
					}
				}
				list.add(user);
				saveUserList(list);
			} catch (Exception e) {
				Logger.log(e);
			}
	}

	public static String getProfilePicUrl() {
		return PrefsUtil.getString("KEY_PROFILE_PICTURE", "");
	}

	public static List<LoginUser> getUserList() {
		List<LoginUser> list = null;
		String json = PrefsUtil.getString("KEY_All_LOGINUSER", "");
		if (TextUtils.isEmpty(json))
			list = new ArrayList<LoginUser>();
		else {
			UserListHolder userListHolder = JsonUtil.fromJson(json, UserListHolder.class);
			// Missing, unparseable or empty data all yield a fresh empty list, so callers never
			// receive null.
			if (userListHolder == null || userListHolder.users == null || userListHolder.users.size() == 0)
				list = new ArrayList<LoginUser>();
			else
				list = userListHolder.users;
		}
		return list;
	}
}
