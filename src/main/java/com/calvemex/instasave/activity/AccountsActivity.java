/*
 * Lists the saved logins from LoginUserStore in an AccountsAdapter, which reports back through the
 * AccountListener methods here. Choosing an account decodes its stored password with TextEncoder
 * and sends a signed login request whose reply goes to AccountsLoginCallback. Deleting one edits
 * the stored list and then reloads the adapter from it. The edit control only flips a flag and
 * passes it on to the adapter.
 */
package com.calvemex.instasave.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvemex.base.core.TextEncoder;
import com.calvemex.instag.R;
import com.calvemex.instasave.adapter.AccountsAdapter;
import com.calvemex.instasave.model.LoginUser;
import com.calvemex.instasave.model.request.LoginRequest;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.touch.AccountListener;
import com.calvemex.instasave.util.LoginUserStore;

import java.util.List;

/**
 * The accounts logged in on this device: switch to one, remove one in edit mode, or add one.
 */
public class AccountsActivity extends BaseActivity implements AccountListener, View.OnClickListener {

    private ListView listView;
    private TextView editView;
    private AccountsAdapter adapter;
    /**
     * Starts false, so the list opens in normal mode. Each tap on the edit control toggles it, and
     * the control's label (edit or done) follows it.
     */
    private boolean editMode = false;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_accounts);
    }

    @Override
    public void initViews() {
        listView = findView(R.id.listView);
        editView = findView(R.id.tv_edit);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    @Override
    public void setupContent() {
        adapter = new AccountsAdapter(this, this);
        adapter.addAll(LoginUserStore.getUserList());
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                editMode = !editMode;
                editView.setText(editMode ? R.string.done : R.string.edit);
                adapter.setEditMode(editMode);
                break;
        }
    }

    @Override
    public void onUserSelected(LoginUser user) {
        // The stored password is Base64 over UTF-8, and decode gives null for malformed text. The
        // decoded password also goes to AccountsLoginCallback.
        String password = TextEncoder.decode(user.password);
        MediaStorage.newSignedRequest("/accounts/login/", new LoginRequest(user.username, password))
                .bindTo(this).build().execute(new AccountsLoginCallback(this, password));
    }

    @Override
    public void onAccountDeleted(int position) {
        // The list is read fresh from the store rather than from the adapter, so the position is
        // checked against it. An out-of-range position, say 2 with two users, removes and saves
        // nothing, yet the adapter is still rebuilt from the store's list.
        List<LoginUser> users = LoginUserStore.getUserList();
        if (position >= 0 && position < users.size()) {
            users.remove(position);
            LoginUserStore.saveUserList(users);
        }
        adapter.clear();
        adapter.addAll(users);
    }

    @Override
    public void onAddAccount() {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
