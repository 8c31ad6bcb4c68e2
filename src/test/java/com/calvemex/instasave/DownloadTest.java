/*
 * Drives the downloads screen from a logged-in feed. A test queues the first feed items, opens the
 * screen from the drawer and keeps its list in a field that the row helpers read. While a test
 * holds the lock on the server's data no file is sent, so rows keep their state through the pause,
 * resume and delete checks. The second test then lets go, waits for the queue to empty and checks
 * which files landed. It finishes by opening the video from the downloaded-files grid and playing
 * it in the media viewer.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.DownloadActivity;
import com.calvemex.instasave.activity.ImagesActivity;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.adapter.ImageShowAdapter2;
import com.calvemex.instasave.adapter.ImagesAdapter2;
import com.calvemex.instasave.model.LoadInfo;
import com.calvemex.instasave.player.DownloadQueue;
import com.calvemex.instasave.storage.MediaStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

/** J12: the downloads screen, its running downloads and the downloaded files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private ListView list;

    /**
     * The index counts the list's laid-out children, not adapter positions; once the list scrolls
     * the two differ.
     */
    private View row(int i) {
        return list.getChildAt(i);
    }

    /**
     * Reads which resource the state icon's drawable was made from, so checks can compare it with
     * the mipmap ids.
     */
    private int stateIcon(int i) {
        return shadowOf(((ImageView) row(i).findViewById(R.id.iv_load_state)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Writes progress straight into the first queued item and refreshes the adapter, so row 0 is
     * redrawn before its color is read.
     */
    private void setProgress(int progress) {
        DownloadQueue.getQueue().get(0).progress = progress;
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        AppDriver.idle();
    }

    private int progressColor() {
        TextView progress = (TextView) row(0).findViewById(R.id.tv_progress);
        return progress.getCurrentTextColor();
    }

    /** Logs in as alice and queues the first media of her feed. */
    private static MainActivity queueFeed(int count) {
        MainActivity main = AppDriver.logIn("alice", "alice123");
        ImageShowAdapter2 feed = (ImageShowAdapter2)
                ((ListView) AppDriver.shownChild(main, R.id.fragmentLayout).findViewById(R.id.listView)).getAdapter();
        AppDriver.waitFor(() -> feed.models != null);
        // A new list drops anything left queued by earlier runs.
        DownloadQueue.setQueue(new ArrayList<LoadInfo>());
        DownloadQueue.addMedia(feed.models.subList(0, count));
        return main;
    }

    /** Taps the drawer's Downloads entry and returns the screen it opens. */
    private static DownloadActivity openDownloads(MainActivity main) {
        ((ListView) main.findViewById(R.id.menuLayout).findViewById(R.id.listView)).performItemClick(null, 4, 4);
        // Drawer position 4 is the Downloads entry.
        return AppDriver.follow(DownloadActivity.class);
    }

    @Test
    public void deletingARowOfAScrolledListSlidesThatRow() {
        // Seven rows, so that selecting the last one scrolls the list.
        MainActivity main = queueFeed(7);
        // The server sends no file while the test holds its data, so the downloads wait.
        synchronized (server.data()) {
            DownloadActivity downloads = openDownloads(main);
            list = (ListView) downloads.findViewById(R.id.listView);
            // With all downloads paused each state icon becomes the delete icon, so the tap below
            // deletes instead of pausing.
            downloads.findViewById(R.id.tv_pause_all).performClick();
            // The assertion below checks that the first visible position moved off 0, so child
            // indexes no longer match adapter positions.
            list.setSelection(6);
            AppDriver.idle();
            // The final laid-out child is adapter position 6 after the scroll.
            int last = list.getChildCount() - 1;
            assertTrue(list.getFirstVisiblePosition() > 0);
            row(last).findViewById(R.id.iv_load_state).performClick();
            // The row slides out first, and its animation is set right after the tap.
            assertNotNull(row(last).getAnimation());
            AppDriver.idleFor(300);
            // After the slide the adapter has dropped one of the seven items.
            assertEquals(6, list.getAdapter().getCount());
        }
    }

    @Test
    public void downloadsPauseResumeDeleteFinishAndOpen() throws InterruptedException {
        // 1030, 1029 and 1028 are images, 1027 a video.
        MainActivity main = queueFeed(4);

        DownloadActivity downloads;
        // Holding the lock keeps every download at 0%, so the rows stay put through the checks
        // below.
        synchronized (server.data()) {
            downloads = openDownloads(main);
            list = (ListView) downloads.findViewById(R.id.listView);
            AppDriver.idle();
            assertEquals(4, list.getChildCount());
            assertEquals("0%", ((TextView) row(0).findViewById(R.id.tv_progress)).getText().toString());
            // A new download shows 0% in the downloading_2 color; setting 40 and 80 moves it to
            // downloading_3 and then downloading_4.
            assertEquals(downloads.getResources().getColor(R.color.downloading_2), progressColor());
            setProgress(40);
            assertEquals(downloads.getResources().getColor(R.color.downloading_3), progressColor());
            setProgress(80);
            assertEquals(downloads.getResources().getColor(R.color.downloading_4), progressColor());
            // Row 3 is the video item and shows the video marker.
            assertEquals(View.VISIBLE, row(3).findViewById(R.id.ic_vedio).getVisibility());

            // A tap on a running row's state icon pauses it; a second one resumes it.
            assertEquals(R.mipmap.ic_download_pouse, stateIcon(0));
            row(0).findViewById(R.id.iv_load_state).performClick();
            // The icon after the first tap marks the row as paused, and the second tap restores
            // the pause icon.
            assertEquals(R.mipmap.ic_download_loading, stateIcon(0));
            row(0).findViewById(R.id.iv_load_state).performClick();
            assertEquals(R.mipmap.ic_download_pouse, stateIcon(0));

            downloads.findViewById(R.id.tv_pause_all).performClick();
            AppDriver.idle();
            for (int i = 0; i < 4; i++) {
                assertEquals(R.mipmap.ic_red_delete, stateIcon(i));
            }
            // Deleting a paused row slides it out, then drops it.
            row(1).findViewById(R.id.iv_load_state).performClick();
            assertNotNull(row(1).getAnimation());
            AppDriver.idleFor(300);
            // Four rows minus the deleted one leaves three.
            assertEquals(3, list.getAdapter().getCount());

            // Start all resumes the three remaining rows, so row 0 shows the pause icon again.
            downloads.findViewById(R.id.tv_start_all).performClick();
            AppDriver.idle();
            assertEquals(R.mipmap.ic_download_pouse, stateIcon(0));
            // Opened again while they run, the screen starts them again; the files still land.
            openDownloads(main);
        }
        // Both copies finish before the main thread hears of either.
        Thread.sleep(1000);
        // Finished downloads leave the list, so an empty adapter means all three ended; settle
        // then runs the looper a while longer.
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 0);
        AppDriver.settle();
        assertTrue(new File(MediaStorage.downloadDir, "1030.jpg").exists());
        // The item deleted while paused must have no file; the three that ran did land.
        assertFalse(new File(MediaStorage.downloadDir, "1029.jpg").exists());
        assertTrue(new File(MediaStorage.downloadDir, "1028.jpg").exists());
        String video = new File(MediaStorage.downloadDir, "1027.mp4").getAbsolutePath();
        assertTrue(new File(video).exists());

        // The second tab shows the downloaded files, where the edit bar is hidden.
        downloads.findViewById(R.id.rdo2).performClick();
        AppDriver.idle();
        assertEquals(View.GONE, downloads.findViewById(R.id.editLayout).getVisibility());
        GridView grid = (GridView) downloads.findViewById(R.id.gridView);
        ImagesAdapter2 files = (ImagesAdapter2) grid.getAdapter();
        // Three files: the two images and the video.
        assertEquals(3, files.getCount());
        int cell = 0;
        // Grid order is not relied on: the first cell whose type is 1 is taken as the video, which
        // the path check confirms.
        while (files.downloads.get(cell).type != 1) {
            cell++;
        }
        assertEquals(video, files.downloads.get(cell).filePath);
        grid.getChildAt(cell).findViewById(R.id.iv).performClick();
        ImagesActivity images = AppDriver.follow(ImagesActivity.class);
        AppDriver.idleFor(100);
        // The title is the one-based position over the count, so a video in cell 2 shows 3/3.
        assertEquals((cell + 1) + "/3", ((TextView) images.findViewById(R.id.tv_title)).getText().toString());

        ViewPager pager = (ViewPager) images.findViewById(R.id.viewPager);
        View page = ViewerTest.videoPage(pager, null);
        // Gives the file a duration of 1000 ms for the Robolectric player to report.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // Keeps each player as it is created, so the test can reach the one the page makes.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        page.findViewById(R.id.iv_video).performClick();
        TextureView texture = (TextureView) ((ViewGroup) page.findViewById(R.id.videoLayout)).getChildAt(0);
        // The test hands the listener a new 100 by 100 surface itself, which starts playback on a
        // new player.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        // A device reports the prepared player on its own; here the test does.
        shadowOf(player[0]).invokePreparedListener();
        // Once prepared the player both plays and loops.
        assertTrue(player[0].isPlaying());
        assertTrue(player[0].isLooping());
        // The surface coming again plays on a new player and frees the one before it.
        MediaPlayer first = player[0];
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        // A second surface releases the first player, whose state is END, and a new player takes
        // over.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertNotSame(first, player[0]);
    }
}
