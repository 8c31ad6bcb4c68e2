/*
 * Checks two controls in the main screen's drawer: the follow-us row, which makes the logged-in
 * user follow account 5 on the server, and the avatar, which opens the user's own profile or, when
 * nobody is logged in, the login screen. The follow result is checked on the server's data rather
 * than on the screen.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.LoginActivity;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.activity.UserActivity;
import com.calvemex.instasave.model.ToUserInfo;
import com.calvemex.instasave.util.PrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J16: the drawer's follow-us entry and its own avatar. */
@RunWith(RobolectricTestRunner.class)
public class FollowUsTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void followUsFollowsTheAppAccountAndTheAvatarOpensOwnProfile() {
        MainActivity main = AppDriver.logIn("dave", "dave123");
        // Dave is user 4, and before the tap he does not follow account 5.
        assertFalse(server.data().follows("4", "5"));
        main.findViewById(R.id.followLayout).performClick();
        // The follow is sent in the background, so the test polls the server's data instead of
        // checking it once.
        AppDriver.waitFor(() -> server.data().follows("4", "5"));

        main.findViewById(R.id.iv_user).performClick();
        UserActivity own = AppDriver.follow(UserActivity.class);
        assertEquals("4", ((ToUserInfo) own.getIntent().getSerializableExtra("obj")).userid);
        // A profile opened on oneself hides its follow button.
        assertEquals(View.GONE, own.findViewById(R.id.headerLayout).findViewById(R.id.tv_follow).getVisibility());
    }

    @Test
    public void avatarWithNobodyLoggedInOpensLogin() {
        // Clearing the stored preferences leaves no logged-in user before MainActivity is built.
        PrefsUtil.clearAll(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_user).performClick();
        assertNotNull(AppDriver.follow(LoginActivity.class));
        // Opening the login screen also finishes main.
        assertTrue(main.isFinishing());
    }
}
