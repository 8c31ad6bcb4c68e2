/*
 * Walks the settings screen after logging in. A 1.5 MB file is planted under the app folder, then
 * the test reads the shown cache size and checks the version label. It then clears the cache and
 * logs out through the confirmation dialog, expecting the login screen. A fresh splash launch
 * finally checks that the logout persisted.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.LoginActivity;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.activity.SettingActivity;
import com.calvemex.instasave.activity.SplashActivity;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.util.LoginUserStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** J13: the settings screen: cache size, clearing it, the version and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void cacheClearsAndLogoutReturnsToLogin() throws IOException {
        MainActivity main = AppDriver.logIn("alice", "alice123");
        // The file sits in a subfolder, so both the size total and the clear must handle nested
        // folders. After clearing, appDir must list nothing, subfolder included.
        new File(MediaStorage.appDir, "old").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(MediaStorage.appDir, "old/1001.jpg"))) {
            // 3 × 512 × 1024 = 1,572,864 bytes, which the screen shows as 1.5M (1,572,864 /
            // 1,048,576 = 1.5).
            out.write(new byte[3 * 512 * 1024]);
        }
        main.findViewById(R.id.settingLayout).performClick();
        SettingActivity setting = AppDriver.follow(SettingActivity.class);
        TextView size = (TextView) setting.findViewById(R.id.tv_cache_size);
        AppDriver.waitFor(() -> size.getText().toString().equals("1.5M"));
        assertEquals("V1.0", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());

        setting.findViewById(R.id.clearCacheLayout).performClick();
        // After clearing, the size reads 0M with no decimal.
        AppDriver.waitFor(() -> size.getText().toString().equals("0M"));
        assertEquals(setting.getString(R.string.clear_cache_succ), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(MediaStorage.appDir).list().length);

        setting.findViewById(R.id.logoutLayout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming opens LoginActivity, finishes the settings screen and leaves the stored
        // username as an empty string.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertNotNull(AppDriver.follow(LoginActivity.class));
        assertTrue(setting.isFinishing());
        assertEquals("", LoginUserStore.getUsername());

        // The next start asks for a login too.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertNotNull(AppDriver.follow(LoginActivity.class));
    }
}
