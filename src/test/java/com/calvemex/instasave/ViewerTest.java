/*
 * Tests the media viewer opened from a feed cell. It covers paging and the title counter, liking
 * with the server updated, caption expansion, toggling the bars, the profile button, and video
 * playback after a cancelled download. openViewer logs in and taps a cell, so the viewer starts at
 * feed position row × 3 + cell; ViewerMenuTest reuses it. Native graphics mode is set for the
 * class. videoPage finds the one other held pager page that shows a play button.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.ImageShowActivity;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.activity.UserActivity;
import com.calvemex.instasave.model.ToUserInfo;
import com.calvemex.instasave.storage.MediaStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J6: the media viewer opened from the feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private ImageShowActivity viewer;

    /** Logs in as alice and taps a cell of her feed (rows of three, newest first). */
    static ImageShowActivity openViewer(int row, int cell) {
        // Each call goes through logIn again, so calling it twice in one test opens a second
        // viewer from a new login.
        return openViewer(AppDriver.logIn("alice", "alice123"), row, cell);
    }

    /** Taps a cell of the feed the main screen shows. */
    static ImageShowActivity openViewer(MainActivity main, int row, int cell) {
        // The list is read from the child the main screen currently shows in its fragment layout.
        ListView list = (ListView) AppDriver.shownChild(main, R.id.fragmentLayout).findViewById(R.id.listView);
        // getChildAt(row) is null until the list has laid out more than row children, hence the
        // wait.
        AppDriver.waitFor(() -> list.getChildCount() > row);
        int[] ids = {R.id.iv_listitem_imageview1, R.id.iv_listitem_imageview2, R.id.iv_listitem_imageview3};
        // row is a visible child index; with the list unscrolled it matches the feed row, so row
        // 1, cell 0 is feed item 3.
        list.getChildAt(row).findViewById(ids[cell]).performClick();
        return AppDriver.follow(ImageShowActivity.class);
    }

    private String text(int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    private int likeIcon() {
        // Compares the resource id that Robolectric's drawable shadow records when a drawable is
        // created from a resource.
        return shadowOf(((ImageView) viewer.findViewById(R.id.iv_like_add)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagingShowsEachItemsCountsAndCaption() {
        viewer = openViewer(0, 1);
        // Cell 1 of row 0 is index 1, shown one-based as 2/18 over the 18 feed items.
        assertEquals("2/18", text(R.id.tv_title));
        assertEquals("Morning walk in the woods #nature", text(R.id.tv_des));
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page index 2 shows 3/18, and the caption and counts switch to that item's own data.
        assertEquals("3/18", text(R.id.tv_title));
        assertEquals("Fresh pasta tonight #food", text(R.id.tv_des));
        assertEquals("3", text(R.id.tv_like_count));
        assertEquals("1", text(R.id.tv_comment_count));
    }

    @Test
    public void likeFlipsAtOnceAndChangesTheServer() {
        viewer = openViewer(0, 0);
        // Item 1030 starts liked with 2 likes. The tap drops the icon and count to 1 at once,
        // before any server check.
        assertEquals(R.mipmap.ic_liked, likeIcon());
        assertEquals("2", text(R.id.tv_like_count));
        viewer.findViewById(R.id.iv_like_add).performClick();
        assertEquals(R.mipmap.ic_like_add, likeIcon());
        assertEquals("1", text(R.id.tv_like_count));
        // The server is checked separately: liker "1" is removed after the first tap and added
        // back after the second.
        AppDriver.waitFor(() -> !server.data().media("1030").likers.contains("1"));
        viewer.findViewById(R.id.iv_like_add).performClick();
        assertEquals(R.mipmap.ic_liked, likeIcon());
        AppDriver.waitFor(() -> server.data().media("1030").likers.contains("1"));

        // The like row shows and hides with the count: 1025 has no likes.
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(4);
        assertEquals(View.GONE, viewer.findViewById(R.id.likeLayout).getVisibility());
        viewer.findViewById(R.id.iv_like_add).performClick();
        // The row reappears with count 1 straight after the tap, without waiting on the server.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.likeLayout).getVisibility());
        assertEquals("1", text(R.id.tv_like_count));
        viewer.findViewById(R.id.iv_like_add).performClick();
        assertEquals(View.GONE, viewer.findViewById(R.id.likeLayout).getVisibility());
    }

    @Test
    public void captionExpandsAndTapsToggleTheBars() {
        // A long caption is set on the server before the viewer opens, so tapping tv_des takes the
        // expand path to tv_des_all.
        server.data().media("1030").caption = "A long day on the coast road, with stops at every bay, "
                + "a lighthouse, two beaches and a small harbour where we had fish and chips before "
                + "driving home in the dark with the windows down #car";
        viewer = openViewer(0, 0);
        viewer.findViewById(R.id.tv_des).performClick();
        AppDriver.idle();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.tv_des_all).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.tv_des).getVisibility());
        viewer.findViewById(R.id.tv_des_all).performClick();
        assertEquals(View.GONE, viewer.findViewById(R.id.tv_des_all).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.tv_des).getVisibility());

        View page = ((ViewPager) viewer.findViewById(R.id.viewPager)).getChildAt(0);
        // Taps on a page hide the title and bottom bars as INVISIBLE, which keeps their layout
        // space, and a second tap shows them again.
        page.performClick();
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.titleLayout).getVisibility());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.bottomLayout).getVisibility());
        page.performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.titleLayout).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.bottomLayout).getVisibility());
    }

    @Test
    public void profileButtonOpensTheOwnerAndHidesOnOwnMedia() {
        viewer = openViewer(0, 0);
        // The owner of 1030 has user id 2, passed to UserActivity as a ToUserInfo extra under
        // "obj".
        viewer.findViewById(R.id.iv_profile).performClick();
        UserActivity user = AppDriver.follow(UserActivity.class);
        assertEquals("2", ((ToUserInfo) user.getIntent().getSerializableExtra("obj")).userid);
        assertEquals("bob", ((TextView) user.findViewById(R.id.tv_title)).getText().toString());

        // Decided on every page: shown for bob's, hidden for alice's own.
        viewer = openViewer(0, 1);
        // The viewer opens on index 1, the user's own item, so the button starts INVISIBLE. Paging
        // to index 0 shows it, and paging back to 1 hides it again.
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.iv_profile).getVisibility());
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_profile).getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.iv_profile).getVisibility());
    }

    /** The one page, other than the one passed, among those the pager holds whose play button shows. */
    static View videoPage(ViewPager pager, View other) {
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Skipping other lets a second video page be found while the first may still be held
            // with its button showing.
            if (pager.getChildAt(i) != other && pager.getChildAt(i).findViewById(R.id.iv_video).getVisibility() == View.VISIBLE) {
                // The assertion fails the test if two pages qualify; null is returned when none
                // does.
                assertNull(page);
                page = pager.getChildAt(i);
            }
        }
        return page;
    }

    @Test
    public void videoPlaysAfterItsDownloadAndACancelledOneCanBeTriedAgain() {
        // Row 1, cell 0 is feed index 3, media 1027, which must be a video page.
        viewer = openViewer(1, 0);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
        // MediaStorage.mediaList is indexed like the pager, so the current item's id names the
        // media that was opened.
        assertEquals("1027", MediaStorage.mediaList.get(pager.getCurrentItem()).id);
        View first = videoPage(pager, null);
        first.findViewById(R.id.iv_video).performClick();
        ViewGroup video = (ViewGroup) first.findViewById(R.id.videoLayout);
        // Playback is recognised by a TextureView becoming the video layout's first child; the
        // download is then expected as 1027.mp4.
        AppDriver.waitFor(() -> video.getChildAt(0) instanceof TextureView);
        assertTrue(new File(MediaStorage.downloadDir, "1027.mp4").exists());
        // The test expects the second video's download to show this same dialog object again; the
        // loop below waits on it.
        Dialog progress = ShadowDialog.getLatestDialog();

        // Scans forward to the next video item; if no later video exists, get throws
        // IndexOutOfBoundsException.
        int next = pager.getCurrentItem() + 1;
        while (!MediaStorage.mediaList.get(next).isVideo) {
            next++;
        }
        pager.setCurrentItem(next);
        AppDriver.idle();
        View second = videoPage(pager, first);
        second.findViewById(R.id.iv_video).performClick();
        // The progress dialog is cancelled as soon as the download shows it.
        while (!progress.isShowing()) {
            // Main-looper tasks run one at a time, so the cancel lands as soon as the dialog
            // shows, while the second download is still under way.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        progress.cancel();
        AppDriver.idle();
        // After the cancel, the play button is visible again, so that video can be tried again.
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_video).getVisibility());
    }
}
