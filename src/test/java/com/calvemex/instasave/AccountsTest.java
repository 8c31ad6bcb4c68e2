/*
 * Walks the accounts screen end to end against the server of ServerRule: log in with one account,
 * add a second through the add control, check which row carries the current-account mark, switch
 * back to the first, then delete the second in edit mode. The list field is set by openAccounts
 * and read by name and shown, so each reopen of the screen must come before those reads.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.AccountsActivity;
import com.calvemex.instasave.activity.LoginActivity;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.util.LoginUserStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: the saved accounts: add one, switch to another, delete one. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private ListView list;

    /**
     * Taps the drawer's accounts entry, launches the screen it starts and keeps its list for name
     * and shown. The idle lets the list lay out its rows before getChildAt is used.
     */
    private AccountsActivity openAccounts(MainActivity main) {
        main.findViewById(R.id.accountsLayout).performClick();
        AccountsActivity accounts = AppDriver.follow(AccountsActivity.class);
        list = (ListView) accounts.findViewById(R.id.listView);
        AppDriver.idle();
        return accounts;
    }

    private String name(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_username)).getText().toString();
    }

    private int shown(int row, int id) {
        return list.getChildAt(row).findViewById(id).getVisibility();
    }

    @Test
    public void addSwitchAndDeleteAccounts() {
        MainActivity main = AppDriver.logIn("alice", "alice123");
        AccountsActivity accounts = openAccounts(main);
        // With one saved account there is a single row, and the add control tapped next is found
        // in it.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.addAccountLayuout).performClick();
        LoginActivity login = AppDriver.follow(LoginActivity.class);
        AppDriver.enterLogin(login, "bob", "bob123");
        main = AppDriver.follow(MainActivity.class);

        accounts = openAccounts(main);
        assertEquals(2, list.getChildCount());
        // Row order is not relied on: the row with the first account's name is located, and 1
        // minus its index is the other row, so 1 gives 0 and 0 gives 1.
        int alice = name(0).equals("alice") ? 0 : 1;
        // The check mark shows on the account in use, which is the one just added, and is hidden
        // on the other.
        assertEquals(View.GONE, shown(alice, R.id.iv_check));
        assertEquals(View.VISIBLE, shown(1 - alice, R.id.iv_check));

        list.getChildAt(alice).findViewById(R.id.accountLayout).performClick();
        MainActivity switched = AppDriver.follow(MainActivity.class);
        assertEquals("alice", LoginUserStore.getUsername());
        // Switching finishes both the old main screen and the accounts screen, so only the new
        // main screen stays open.
        assertTrue(main.isFinishing());
        assertTrue(accounts.isFinishing());
        assertEquals("alice", ((TextView) switched.findViewById(R.id.menuLayout).findViewById(R.id.tv_username)).getText().toString());

        accounts = openAccounts(switched);
        accounts.findViewById(R.id.tv_edit).performClick();
        AppDriver.idle();
        // In edit mode the edit button's label turns to the done string and each row offers its
        // delete icon.
        assertEquals(accounts.getString(R.string.done), ((TextView) accounts.findViewById(R.id.tv_edit)).getText().toString());
        int bob = name(0).equals("bob") ? 0 : 1;
        assertEquals(View.VISIBLE, shown(bob, R.id.iv_delete));
        list.getChildAt(bob).findViewById(R.id.iv_delete).performClick();
        AppDriver.idle();
        assertEquals(1, list.getChildCount());
        assertEquals("alice", name(0));
        // The deletion reaches the saved user list, not just the rows shown.
        assertEquals(1, LoginUserStore.getUserList().size());
    }
}
