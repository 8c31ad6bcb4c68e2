package com.calvemex.instasave.adapter;

import android.view.View;

class AddAccountClickListener implements View.OnClickListener {
    final AccountsAdapter adapter;

    AddAccountClickListener(AccountsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The add-account row reports through onAddAccount and passes no user.
        adapter.listener.onAddAccount();
    }
}
