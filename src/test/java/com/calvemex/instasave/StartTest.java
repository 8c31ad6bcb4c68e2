/*
 * Launches SplashActivity as the launcher would and checks which screen it settles on. There are
 * four cases: no saved login, a saved login that succeeds, an update check answered with an error,
 * and a server that is down. Each test sets its conditions before launch(), because the splash
 * decides during setup.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.LoginActivity;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.activity.SplashActivity;
import com.calvemex.instasave.adapter.ImageShowAdapter2;
import com.calvemex.instasave.util.PrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the start, from the launcher to the screen the app settles on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private static void launch() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    }

    @Test
    public void withoutSavedLoginEndsOnLogin() {
        // Clearing prefs removes any saved login, so the splash has nothing to log in with.
        PrefsUtil.clearAll(RuntimeEnvironment.getApplication());
        launch();
        assertNotNull(AppDriver.follow(LoginActivity.class));
    }

    @Test
    public void savedLoginLogsInAgainAndShowsTheFeed() {
        // The saved login is replayed at start; the feed must then load from the server, newest
        // item first.
        AppDriver.saveLogin("alice", "alice123");
        launch();
        MainActivity main = AppDriver.follow(MainActivity.class);
        View content = main.findViewById(R.id.fragmentLayout);
        ListView list = (ListView) content.findViewById(R.id.listView);
        AppDriver.waitFor(() -> list.getAdapter().getCount() > 0);
        // The timeline, newest first: alice follows bob, who posted 1030.
        assertEquals("1030", ((ImageShowAdapter2) list.getAdapter()).models.get(0).id);
    }

    @Test
    public void updateCheckAnsweredWithAnErrorGoesOnToLogin() {
        // With no version on the server, the update check fails. Even with no saved login, that
        // failure must not stop the start.
        server.data().version = null; // the update address answers 500
        PrefsUtil.clearAll(RuntimeEnvironment.getApplication());
        launch();
        assertNotNull(AppDriver.follow(LoginActivity.class));
    }

    @Test
    public void serverDownEndsOnLogin() {
        // With the server stopped first, the saved login cannot be checked, so the app falls back
        // to login instead of showing the feed.
        server.stop();
        AppDriver.saveLogin("alice", "alice123");
        launch();
        assertNotNull(AppDriver.follow(LoginActivity.class));
    }
}
