/*
 * Checks bookmarks end to end: log in, bookmark two profiles opened through ProfileTest, open the
 * drawer's Bookmarks page, and check its grid lists them newest first. Opening an entry from the
 * grid shows it already bookmarked, and unbookmarking it there leaves only the other one stored.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.activity.UserActivity;
import com.calvemex.instasave.model.ToUserInfo;
import com.calvemex.instasave.util.BookmarkDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: bookmarking profiles and the Bookmarks page. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private static TextView bookmarkButton(UserActivity user) {
        return (TextView) user.findViewById(R.id.headerLayout).findViewById(R.id.tv_bookmark);
    }

    @Test
    public void bookmarkedProfilesListNewestFirstAndOpen() {
        MainActivity main = AppDriver.logIn("alice", "alice123");
        UserActivity bob = ProfileTest.openProfile("2", "bob");
        // The button's label toggles between the bookmark_add and bookmarked strings on each tap.
        assertEquals(bob.getString(R.string.bookmark_add), bookmarkButton(bob).getText().toString());
        bookmarkButton(bob).performClick();
        assertEquals(bob.getString(R.string.bookmarked), bookmarkButton(bob).getText().toString());
        UserActivity carol = ProfileTest.openProfile("3", "carol");
        bookmarkButton(carol).performClick();

        ListView menu = (ListView) main.findViewById(R.id.menuLayout).findViewById(R.id.listView);
        // Position 3 of the drawer list is the Bookmarks entry; the timed idle lets the fragment
        // switch run.
        menu.performItemClick(null, 3, 3);
        AppDriver.idleFor(200);
        // Hidden fragments keep their views, so the grid is looked up only in the container's
        // visible child.
        GridView grid = (GridView) AppDriver.shownChild(main, R.id.fragmentLayout).findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // Newest first: the profile bookmarked last is at position 0 and the earlier one at 1.
        assertEquals("carol", ((ToUserInfo) grid.getAdapter().getItem(0)).username);
        assertEquals("bob", ((ToUserInfo) grid.getAdapter().getItem(1)).username);
        // Lays out the grid so that getChildAt returns a cell to tap.
        AppDriver.idle();
        grid.getChildAt(1).findViewById(R.id.layout).performClick();
        UserActivity opened = AppDriver.follow(UserActivity.class);
        // Cell 1 holds the earlier bookmark, the profile with user id 2.
        assertEquals("2", ((ToUserInfo) opened.getIntent().getSerializableExtra("obj")).userid);
        assertEquals(opened.getString(R.string.bookmarked), bookmarkButton(opened).getText().toString());

        bookmarkButton(opened).performClick();
        assertEquals(opened.getString(R.string.bookmark_add), bookmarkButton(opened).getText().toString());
        // Unbookmarking from the opened profile leaves one stored entry, id 3.
        assertEquals(1, new BookmarkDao().getAll().size());
        assertTrue(new BookmarkDao().exists("3"));
    }
}
