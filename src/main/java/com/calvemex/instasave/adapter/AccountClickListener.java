/*
 * Handles a tap on an account row by passing that row's user to the adapter's listener as a
 * selection, unless the user's pk equals the id LoginUserStore holds as current.
 */
package com.calvemex.instasave.adapter;

import android.view.View;

import com.calvemex.instasave.model.LoginUser;
import com.calvemex.instasave.util.LoginUserStore;

class AccountClickListener implements View.OnClickListener {
    final AccountsAdapter adapter;
    final LoginUser user;

    AccountClickListener(AccountsAdapter adapter, LoginUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // 当前账号无需切换
        if (!user.pk.equals(LoginUserStore.getUserId())) {
            adapter.listener.onUserSelected(user);
        }
    }
}
