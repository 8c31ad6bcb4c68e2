/*
 * Walks the search flow from the feed's search button, checking that a blank query sends nothing
 * and that the query "car" finds one user and one tag, and that each result opens its screen. The
 * user and tag results come back into two lists of the search screen, and clearLayout stays
 * visible until results arrive. The tag result opens TagActivity, whose feed is checked to hold
 * only captions with that tag, and its back button finishes it.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.activity.SearchActivity;
import com.calvemex.instasave.activity.TagActivity;
import com.calvemex.instasave.activity.UserActivity;
import com.calvemex.instasave.adapter.ImageShowAdapter2;
import com.calvemex.instasave.model.MediaModel;
import com.calvemex.instasave.model.ToUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11: searching users and tags from the feed's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void searchFindsUsersAndTagsThatOpen() {
        MainActivity main = AppDriver.logIn("alice", "alice123");
        AppDriver.shownChild(main, R.id.fragmentLayout).findViewById(R.id.searchLayout).performClick();
        SearchActivity search = AppDriver.follow(SearchActivity.class);
        EditText input = (EditText) search.findViewById(R.id.et_search);
        ListView users = (ListView) search.findViewById(R.id.userList);
        ListView tags = (ListView) search.findViewById(R.id.tagList);

        // A blank query sends nothing.
        input.setText("  ");
        // The search runs from the keyboard's search action, not from a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.clearLayout).getVisibility());
        // A query of only spaces leaves both lists empty.
        assertEquals(0, users.getAdapter().getCount() + tags.getAdapter().getCount());

        input.setText("car");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitFor(() -> users.getAdapter().getCount() == 1 && tags.getAdapter().getCount() == 1);
        // After results, clearLayout turns INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.clearLayout).getVisibility());
        // Lets the lists lay out their rows before getChildAt reads them.
        AppDriver.idle();
        assertEquals("carol", ((TextView) users.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
        assertEquals("#car", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_tag_name)).getText().toString());
        // The tag row shows how many posts carry it, here 2.
        assertEquals("2 posts", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_tag_count)).getText().toString());

        // A user row opens from its clickLayout, while the tag row below goes through the list's
        // item click.
        users.getChildAt(0).findViewById(R.id.clickLayout).performClick();
        UserActivity carol = AppDriver.follow(UserActivity.class);
        // carol is user 3, and her id is passed on in the obj extra.
        assertEquals("3", ((ToUserInfo) carol.getIntent().getSerializableExtra("obj")).userid);

        tags.performItemClick(tags.getChildAt(0), 0, 0);
        TagActivity tag = AppDriver.follow(TagActivity.class);
        assertEquals("#car", ((TextView) tag.findViewById(R.id.tv_title)).getText().toString());
        ImageShowAdapter2 feed = (ImageShowAdapter2) ((ListView) tag.findViewById(R.id.listView)).getAdapter();
        // Only the arrival of models is awaited, after which the list must not be empty.
        AppDriver.waitFor(() -> feed.models != null);
        assertFalse(feed.models.isEmpty());
        for (MediaModel media : feed.models) {
            assertTrue(media.caption.text.contains("#car"));
        }
        tag.findViewById(R.id.iv_back).performClick();
        assertTrue(tag.isFinishing());
    }
}
