package com.calvemex.instasave;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calvemex.instasave.activity.LoginActivity;
import com.calvemex.instasave.activity.SplashActivity;
import com.calvemex.instasave.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the start, from the launcher to the screen the app settles on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutSavedLoginEndsOnLogin() {
        PrefsUtil.clearAll(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertTrue(AppDriver.follow(LoginActivity.class) != null);
    }
}
