/*
 * Opens the viewer on the first feed item after emptying the download and app folders, then drives
 * its overflow menu. choose() opens the popup from the more button, taps one item and checks that
 * the popup closed. The tests cover saving twice, repost and share, and copying the link and
 * caption to the clipboard.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.ImageShowActivity;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.util.CacheUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J7: the viewer's menu: save, repost, share, copy link and copy caption. */
@RunWith(RobolectricTestRunner.class)
public class ViewerMenuTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private ImageShowActivity viewer;

    @Before
    public void openViewer() {
        // Empty folders make the first save a real download, so its file and lastModified can be
        // compared with a second save.
        CacheUtils.clearDir(new File(MediaStorage.downloadDir));
        CacheUtils.clearDir(new File(MediaStorage.appDir));
        // Row 0, cell 0 is the newest feed item, 1030, which the file names and link below rely
        // on.
        viewer = ViewerTest.openViewer(0, 0);
    }

    private void choose(int itemId) {
        viewer.findViewById(R.id.iv_more).performClick();
        // The popup is taken from Robolectric's record of the latest popup window shown in the
        // application.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(itemId).performClick();
        // Every menu item must dismiss the popup as it runs.
        assertFalse(menu.isShowing());
    }

    @Test
    public void saveDownloadsIntoTheDownloadFolderOnce() {
        File saved = new File(MediaStorage.downloadDir, "1030.jpg");
        choose(R.id.menu_download);
        AppDriver.waitFor(() -> viewer.getString(R.string.imagedetail_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
        // The first save's timestamp lets the second save prove nothing was rewritten: an
        // unchanged lastModified means no new download.
        long firstSave = saved.lastModified();

        // A second save finds the file: it says so at once, without downloading again.
        ShadowToast.reset();
        choose(R.id.menu_download);
        // No waiting here: the toast must already be showing when choose() returns.
        assertEquals(viewer.getString(R.string.imagedetail_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(firstSave, saved.lastModified());
    }

    @Test
    public void repostNeedsTheServicesAppAndShareOffersTheFile() {
        choose(R.id.menu_repost);
        // Without the service's app installed, repost shows app_not_Install and starts no
        // activity.
        AppDriver.waitFor(() -> viewer.getString(R.string.app_not_Install).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(viewer).getNextStartedActivity());

        choose(R.id.menu_share);
        Intent chooser = AppDriver.waitForStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(MediaStorage.downloadDir, "1030.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void copyLinkAndCaptionFillTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE);
        choose(R.id.menu_copy_link);
        // The link ends with /p/ and the item's code, Cax00; the caption is copied as is, hashtags
        // included.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/p/Cax00"));
        assertEquals(viewer.getString(R.string.copy_link_success), ShadowToast.getTextOfLatestToast());
        choose(R.id.menu_copy_caption);
        assertEquals("Sunday drive along the coast #car #nature", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(viewer.getString(R.string.copy_des_success), ShadowToast.getTextOfLatestToast());
    }
}
