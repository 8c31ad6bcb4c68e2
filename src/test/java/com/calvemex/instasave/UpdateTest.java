/*
 * Makes the server offer version 2 (short name 2.0, with a changelog), clears prefs, marks
 * external storage mounted and launches the splash screen before each test. offer() waits for the
 * update dialog and checks its title and message. One test accepts the offer and follows the
 * download to the install intent. The other declines and expects the usual path to login.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.calvemex.instasave.activity.LoginActivity;
import com.calvemex.instasave.activity.SplashActivity;
import com.calvemex.instasave.util.PrefsUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** J2: a newer version on the server is offered at start, and installed or put off. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void newerVersion() {
        // Fields are set on the server's existing version object, so server.data().version must be
        // non-null in this setup.
        server.data().version.version = 2;
        server.data().version.versionShort = "2.0";
        server.data().version.changelog = "Faster feeds.";
        PrefsUtil.clearAll(RuntimeEnvironment.getApplication());
        // The APK is expected under external storage, so storage is marked mounted before the
        // launch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    }

    private static AlertDialog offer() {
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title is "New version V" plus versionShort; the message is the changelog unchanged.
        assertEquals("New version V2.0", shadowOf(dialog).getTitle().toString());
        assertEquals("Faster feeds.", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void updateDownloadsAndInstalls() {
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A ProgressDialog becoming the latest dialog shows that the APK download has begun.
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        Intent install = AppDriver.waitForStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "download/2.0.apk");
        assertEquals("file://" + apk, install.getDataString());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void notNowGoesOnToTheLoginCheck() {
        // Declining leads on to the login check; with prefs cleared, that ends on LoginActivity.
        offer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNotNull(AppDriver.follow(LoginActivity.class));
    }
}
