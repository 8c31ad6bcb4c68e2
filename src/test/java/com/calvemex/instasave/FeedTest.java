/*
 * Drives the logged-in main screen's drawer against the rule's server and checks what each feed
 * page shows, then checks paging and pull-to-refresh on the home feed. Each test sets main by
 * logging in, and every helper reads it. open taps a drawer row and returns the page then shown in
 * fragmentLayout. items waits until that page's RefreshLayout stops refreshing before it reads the
 * adapter's models. Changes to the server's lists are made while holding the lock on
 * server.data().
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.DownloadActivity;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.adapter.ImageShowAdapter2;
import com.calvemex.instasave.model.MediaModel;
import com.calvemex.instasave.view.RefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.Data;

/** J4: the drawer's feeds, refresh and paging. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * A new rule instance comes with each test instance, so the server data that one test changes
     * does not carry into the next test.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Set at the start of each test by logIn, and open and the menu lookups dereference it, so no
     * helper may run before that.
     */
    private MainActivity main;

    /** Taps the drawer's entry and returns the page then shown. */
    private View open(int index) {
        // The search is scoped to menuLayout because the feed pages use the same R.id.listView for
        // their own lists.
        ListView menu = (ListView) main.findViewById(R.id.menuLayout).findViewById(R.id.listView);
        // A null view is passed and the index serves as both position and id, so the index is the
        // drawer's row order: for example, 1 is Popular and 5 is the first tag page.
        menu.performItemClick(null, index, index);
        // Lets the page switch run before the page now shown is read.
        AppDriver.idle();
        return AppDriver.shownChild(main, R.id.fragmentLayout);
    }

    private static String title(View page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    private static ListView list(View page) {
        return (ListView) page.findViewById(R.id.listView);
    }

    /** The media of a feed page once its first answer has come. */
    private static List<MediaModel> items(View page) {
        RefreshLayout refresh = (RefreshLayout) page.findViewById(R.id.refreshLayout);
        ImageShowAdapter2 adapter = (ImageShowAdapter2) list(page).getAdapter();
        // The models are read only after the first answer, so an assertion never sees a
        // half-loaded list.
        AppDriver.waitFor(() -> !refresh.isRefreshing());
        // A null list becomes an empty one, so callers can call isEmpty or loop without a null
        // check.
        return adapter.models == null ? new ArrayList<MediaModel>() : adapter.models;
    }

    @Test
    public void eachMenuEntryShowsItsFeed() {
        main = AppDriver.logIn("alice", "alice123");
        View feed = AppDriver.shownChild(main, R.id.fragmentLayout);
        assertEquals("My Feed", title(feed));
        assertEquals("1030", items(feed).get(0).id);

        ListView menu = (ListView) main.findViewById(R.id.menuLayout).findViewById(R.id.listView);
        int[] icons = {R.mipmap.ic_feed, R.mipmap.ic_popular, R.mipmap.ic_like};
        for (int i = 0; i < icons.length; i++) {
            // getChildAt counts only the visible rows, which works here because rows 0 to 2 are at
            // the top of the drawer.
            ImageView icon = (ImageView) menu.getChildAt(i).findViewById(R.id.icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        View popular = open(1);
        assertEquals("Popular", title(popular));
        List<MediaModel> byLikes = items(popular);
        for (int i = 1; i < byLikes.size(); i++) {
            // Ties are allowed, so equal like counts in a row still pass, while any rise in
            // like_count fails.
            assertTrue(byLikes.get(i - 1).like_count >= byLikes.get(i).like_count);
        }

        View liked = open(2);
        assertEquals("Liked", title(liked));
        for (MediaModel media : items(liked)) {
            assertTrue(media.has_liked);
        }

        String[] titles = {"Nature", "Boys", "Girls", "Pets", "Funny", "Food", "Car"};
        String[] tags = {"nature", "boy", "girl", "pet", "fun", "food", "car"};
        for (int i = 0; i < tags.length; i++) {
            // Tag pages start at drawer position 5: for example, i = 0 opens position 5 with the
            // title Nature and the tag nature.
            View page = open(5 + i);
            assertEquals(titles[i], title(page));
            List<MediaModel> media = items(page);
            assertFalse(media.isEmpty());
            for (MediaModel m : media) {
                // The check is contains, so a caption with #boys also passes for the tag boy.
                assertTrue(m.caption.text.contains("#" + tags[i]));
            }
        }

        // Position 3 stays inside main and shows the bookmark page, while position 4 starts
        // DownloadActivity instead.
        assertEquals(main.getString(R.string.bookmark), title(open(3)));
        open(4);
        assertNotNull(AppDriver.follow(DownloadActivity.class));
    }

    @Test
    public void pullToRefreshReloadsAndScrollingLoadsPagesUntilTheEnd() {
        main = AppDriver.logIn("alice", "alice123");
        View feed = AppDriver.shownChild(main, R.id.fragmentLayout);
        ListView list = list(feed);
        ImageShowAdapter2 adapter = (ImageShowAdapter2) list.getAdapter();
        // The first page holds 9, under 10, so the second is asked for at once.
        AppDriver.waitFor(() -> adapter.models != null && adapter.models.size() == 18);

        // Jumping to the last row and then idling puts the list at its end, so the upward drag
        // from 300 to 100 counts as a load-more pull and not as a scroll.
        list.setSelection(adapter.getCount() - 1);
        AppDriver.idle();
        AppDriver.drag((View) list.getParent(), 50, 300, 100);
        // The third page brings 8 items, taking the count from 18 to 26.
        AppDriver.waitFor(() -> adapter.models.size() == 26);
        for (int i = 1; i < 26; i++) {
            // Each id must be lower than the one before it across all 26 items, so a page that was
            // added twice or out of order fails here.
            assertTrue(Integer.parseInt(adapter.models.get(i - 1).id) > Integer.parseInt(adapter.models.get(i).id));
        }
        // That page said no more: a second drag at the end asks for nothing.
        list.setSelection(adapter.getCount() - 1);
        AppDriver.idle();
        AppDriver.drag((View) list.getParent(), 50, 300, 100);
        // settle is used here rather than waitFor because the count is expected to stay the same.
        AppDriver.settle();
        assertEquals(26, adapter.models.size());

        Data.Media media = new Data.Media();
        media.id = "1031";
        media.owner = "2";
        media.media_type = 1;
        media.caption = "Night drive #car";
        // created_at is in seconds and set to now, which makes 1031 newer than every seeded item.
        media.created_at = System.currentTimeMillis() / 1000;
        media.likers = new ArrayList<>();
        media.comments = new ArrayList<>();
        synchronized (server.data()) {
            // Inserting it at index 0 puts it first in the server's list.
            server.data().media.add(0, media);
        }
        list.setSelection(0);
        AppDriver.idle();
        // The list is back at the top, so a downward drag from 10 to 400 is a pull-to-refresh.
        AppDriver.drag((View) list.getParent(), 50, 10, 400);
        // The new first page of 9 asks for the next 9 at once; both land before the next pull.
        AppDriver.waitFor(() -> "1031".equals(adapter.models.get(0).id) && adapter.models.size() == 18);

        // With her follows gone alice's feed is one page of her own 6: a pull-up at its end adds
        // nothing, though load-more was on before.
        synchronized (server.data()) {
            // Follower "1" is alice, so this removes every account she follows.
            server.data().follows.removeIf(follow -> "1".equals(follow.follower));
        }
        AppDriver.drag((View) list.getParent(), 50, 10, 400);
        AppDriver.waitFor(() -> adapter.models.size() == 6);
        list.setSelection(adapter.getCount() - 1);
        AppDriver.idle();
        AppDriver.drag((View) list.getParent(), 50, 300, 100);
        AppDriver.settle();
        assertEquals(6, adapter.models.size());
    }

    @Test
    public void emptyFirstPageTurnsLoadMoreOff() throws Exception {
        main = AppDriver.logIn("carol", "carol123");
        View liked = open(2);
        // Carol's liked page answers with nothing.
        assertTrue(items(liked).isEmpty());
        // canLoadMore is private, so reflection reads it straight from the page's RefreshLayout.
        Field canLoadMore = RefreshLayout.class.getDeclaredField("canLoadMore");
        canLoadMore.setAccessible(true);
        assertFalse(canLoadMore.getBoolean(liked.findViewById(R.id.refreshLayout)));
    }
}
