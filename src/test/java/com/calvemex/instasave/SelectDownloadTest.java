/*
 * Drives the feed's choose mode end to end against the test server. Before each test it empties
 * the download queue, logs in, and waits until the feed adapter holds 18 models. The single test
 * then enters choose mode and taps cells to toggle items, checking the title counter as it goes.
 * It sends the chosen items to DownloadQueue and opens DownloadActivity to drain the queue into
 * MediaStorage.downloadDir. Finally it leaves choose mode. The helpers read the title, tap a cell
 * by row and column, and list the queued media ids in queue order.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.DownloadActivity;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.adapter.ImageShowAdapter2;
import com.calvemex.instasave.model.LoadInfo;
import com.calvemex.instasave.player.DownloadQueue;
import com.calvemex.instasave.storage.MediaStorage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** J5: choosing feed items and downloading them. */
@RunWith(RobolectricTestRunner.class)
public class SelectDownloadTest {
    /**
     * ServerRule starts the server before each test and stops it after, so the feed loaded in
     * openFeed comes from a fresh server every time.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * The view shown in the main screen's fragment layout; every lookup in the test goes through
     * it.
     */
    private View feed;
    private ImageShowAdapter2 adapter;

    @Before
    public void openFeed() {
        // An empty list in place of the queue keeps items queued by an earlier test out of the
        // exact equality checks on queued().
        DownloadQueue.setQueue(new ArrayList<LoadInfo>());
        MainActivity main = AppDriver.logIn("alice", "alice123");
        feed = AppDriver.shownChild(main, R.id.fragmentLayout);
        adapter = (ImageShowAdapter2) ((ListView) feed.findViewById(R.id.listView)).getAdapter();
        // The later checks read models by position, so the full page of 18 must be loaded. For
        // example, row 1, cell 1 is model 4 (1 × 3 + 1).
        AppDriver.waitFor(() -> adapter.models != null && adapter.models.size() == 18);
    }

    private String title() {
        return ((TextView) feed.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Taps the cell of a feed row (0 to 2). */
    private void tap(int row, int cell) {
        // row is a visible child index of the ListView, not an adapter position, so after
        // scrolling it names whatever row is at the top of the screen.
        ListView list = (ListView) feed.findViewById(R.id.listView);
        // cell picks one of the three image views in a row; a cell above 2 throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.iv_listitem_imageview1, R.id.iv_listitem_imageview2, R.id.iv_listitem_imageview3};
        list.getChildAt(row).findViewById(ids[cell]).performClick();
        AppDriver.idle();
    }

    private static List<String> queued() {
        List<String> ids = new ArrayList<String>();
        // Ids come out in queue order, so comparing with a list checks order as well as
        // membership, and a duplicate id would show up twice.
        for (LoadInfo info : DownloadQueue.getQueue()) {
            ids.add(info.mediaId);
        }
        return ids;
    }

    @Test
    public void chosenItemsAreQueuedOnceAndTheDownloadsOpen() {
        // Entering choose mode starts the counter at zero and shows the download button.
        feed.findViewById(R.id.chooseLayout).performClick();
        assertEquals("0 selected", title());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.downloadLayout).getVisibility());

        feed.findViewById(R.id.downloadLayout).performClick();
        // Download with nothing chosen is checked only for the download_nochoose toast.
        assertEquals(feed.getContext().getString(R.string.download_nochoose), ShadowToast.getTextOfLatestToast());

        // Cells map to feed positions as row × 3 + cell: (0,0) is item 0, (0,2) is item 2 and
        // (1,1) is item 4.
        tap(0, 0);
        tap(0, 2);
        tap(1, 1);
        assertEquals("3 selected", title());
        // Rows scrolled away and back are bound on recycled views; a tap still toggles its own item.
        ListView list = (ListView) feed.findViewById(R.id.listView);
        list.scrollListBy(list.getHeight());
        AppDriver.idle();
        list.scrollListBy(-list.getHeight());
        AppDriver.idle();
        // Tapping (0,2) again deselects item 2, leaving items 0 and 4, hence "2 selected".
        tap(0, 2);
        assertEquals("2 selected", title());

        feed.findViewById(R.id.downloadLayout).performClick();
        // Downloading resets the counter to 0 while choose mode stays on, which the re-tap and
        // second download below rely on.
        assertEquals("0 selected", title());
        List<String> expected = new ArrayList<String>();
        expected.add(adapter.models.get(0).id);
        expected.add(adapter.models.get(4).id);
        // The queue must be exactly item 0 then item 4.
        assertEquals(expected, queued());
        // The same item chosen again is not queued twice.
        tap(0, 0);
        feed.findViewById(R.id.downloadLayout).performClick();
        assertEquals(expected, queued());

        // The downloads screen runs the queue: each file lands in the download folder.
        assertNotNull(AppDriver.follow(DownloadActivity.class));
        // The queue becoming empty is taken as the sign that every download finished; each file is
        // then expected as <id>.jpg.
        AppDriver.waitFor(() -> DownloadQueue.getQueue().isEmpty());
        for (String id : expected) {
            assertTrue(new File(MediaStorage.downloadDir, id + ".jpg").exists());
        }

        // Cancelling choose mode restores the feed title and swaps the download button back for
        // the choose button.
        feed.findViewById(R.id.cancelChooseLayout).performClick();
        assertEquals("My Feed", title());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.chooseLayout).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.downloadLayout).getVisibility());
    }
}
