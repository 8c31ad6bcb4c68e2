package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J3: logging in from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void emptyUserNameShowsItsToast() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals(activity.getString(R.string.input_username), ShadowToast.getTextOfLatestToast());
    }
}
