package com.calvemex.instasave.adapter;

import android.view.View;

class AccountDeleteClickListener implements View.OnClickListener {
    final AccountsAdapter adapter;
    final int position;

    AccountDeleteClickListener(AccountsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Delete is reported through onAccountDeleted with the row position captured at bind
        // time.
        adapter.listener.onAccountDeleted(position);
    }
}
