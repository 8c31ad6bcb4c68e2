/*
 * Exercises LoginActivity from a fresh screen whose stored preferences have been cleared. Each
 * test fills the form through AppDriver.enterLogin and then checks one result: a correct login
 * opens MainActivity and stores the user and an encoded password, a wrong password shows the
 * server's message as a toast, and missing input or no network shows a local toast without sending
 * anything. The eye control's state is checked through the password field's transformation method.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.calvemex.base.core.TextEncoder;
import com.calvemex.instag.R;
import com.calvemex.instasave.activity.LoginActivity;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.util.LoginUserStore;
import com.calvemex.instasave.util.PrefsUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J3: logging in from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private LoginActivity activity;

    @Before
    public void openLogin() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The preferences are cleared after the activity is built, using it as the context, so no
        // user saved by an earlier test is present.
        PrefsUtil.clearAll(activity);
    }

    private void logIn(String username, String password) {
        AppDriver.enterLogin(activity, username, password);
    }

    @Test
    public void rightPasswordOpensMainAndSavesTheUser() {
        // The eye control masks the password, shown as the screen starts, and shows it again.
        EditText password = (EditText) activity.findViewById(R.id.et_password);
        // The password starts out visible because no PasswordTransformationMethod is set.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.iv_follow).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.iv_follow).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The third tap leaves the password masked again before the login.
        activity.findViewById(R.id.iv_follow).performClick();

        // The spaces around the password are trimmed before sending: the server accepts it, and
        // the decoded saved value has no spaces.
        logIn("alice", " alice123 ");
        assertNotNull(AppDriver.follow(MainActivity.class));
        assertEquals("alice", LoginUserStore.getUsername());
        assertEquals("1", LoginUserStore.getUserId());
        String saved = PrefsUtil.getString("KEY_PWD", "");
        // KEY_PWD holds the password encoded, not as plain text, and TextEncoder.decode gives the
        // plain text back.
        assertNotEquals("alice123", saved);
        assertEquals("alice123", TextEncoder.decode(saved));
        // The logged-in user also becomes the first entry of the stored user list.
        assertEquals("alice", LoginUserStore.getUserList().get(0).username);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logIn("alice", "nope");
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text comes from the server's error answer, not from a string resource.
        assertEquals("The password you entered is incorrect. Please try again.", ShadowToast.getTextOfLatestToast());
        // A failed login starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingInputOrNetworkToastsAndSendsNothing() {
        // A username made only of a space counts as missing.
        logIn(" ", "alice123");
        assertEquals(activity.getString(R.string.input_username), ShadowToast.getTextOfLatestToast());
        logIn("alice", "");
        assertEquals(activity.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app report that there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        logIn("alice", "alice123");
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // The progress dialog opens just before a request is sent: none opened.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
