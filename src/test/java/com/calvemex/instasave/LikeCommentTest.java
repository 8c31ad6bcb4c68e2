/*
 * Checks the likes-and-comments screen for the first media in the viewer (id 1030, which has 2
 * likers and 2 comments), reached from the viewer's like or comment control. The screen's radio
 * group and its two-page ViewPager move together: rdo1 shows the likers and rdo2 shows the
 * comments, and the title follows the choice. list picks a page by whether it holds the comment
 * input, so the lookup does not depend on the order of the pager's children. Lists fill in the
 * background, so counts are polled before the items are read.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.ImageShowActivity;
import com.calvemex.instasave.activity.LikeAndCommentActivity;
import com.calvemex.instasave.model.CommentModel;
import com.calvemex.instasave.model.LoginUser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: the likers and comments of a media, and posting a comment. */
@RunWith(RobolectricTestRunner.class)
public class LikeCommentTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private ImageShowActivity viewer;
    /**
     * Set by each test after following the launched activity, and text and list read it.
     */
    private LikeAndCommentActivity screen;

    @Before
    public void openViewer() {
        viewer = ViewerTest.openViewer(0, 0);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list of the pager's page that holds (or lacks) the comment input. */
    private ListAdapter list(boolean comments) {
        // The pager's children are found by their content, because the child order need not match
        // the page index.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((page.findViewById(R.id.et_msg) != null) == comments) {
                return ((ListView) page.findViewById(R.id.listView)).getAdapter();
            }
        }
        // This is reached if neither page has been created yet, or if neither page matches the
        // flag.
        throw new AssertionError("no such page");
    }

    @Test
    public void likersAndCommentsComeFromTheServerAndAPostJoinsThem() {
        viewer.findViewById(R.id.likeLayout).performClick();
        screen = AppDriver.follow(LikeAndCommentActivity.class);
        assertEquals("Likes", text(R.id.tv_title));
        // Both counts in the tab labels are shown before the lists have loaded.
        assertEquals("2 Likes", text(R.id.rdo1));
        assertEquals("2 Comments", text(R.id.rdo2));
        assertTrue(((RadioButton) screen.findViewById(R.id.rdo1)).isChecked());
        AppDriver.waitFor(() -> list(false).getCount() == 2);
        // The likers come back in server order, with alice before dave.
        assertEquals("alice", ((LoginUser) list(false).getItem(0)).username);
        assertEquals("dave", ((LoginUser) list(false).getItem(1)).username);

        ((RadioGroup) screen.findViewById(R.id.rdoGroup)).check(R.id.rdo2);
        assertEquals("Comments", text(R.id.tv_title));
        // Checking rdo2 also moves the pager to page 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        AppDriver.waitFor(() -> list(true).getCount() == 2);
        assertEquals("Where is this?", ((CommentModel) list(true).getItem(0)).text);

        EditText input = (EditText) screen.findViewById(R.id.et_msg);
        input.setText("Lovely light");
        screen.findViewById(R.id.iv_send).performClick();
        AppDriver.waitFor(() -> list(true).getCount() == 3);
        assertEquals("Lovely light", ((CommentModel) list(true).getItem(2)).text);
        // The new comment is added at the end and carries the logged-in user, alice.
        assertEquals("alice", ((CommentModel) list(true).getItem(2)).user.username);
        assertEquals(3, server.data().media("1030").comments.size());
        // The input is cleared after a send that worked.
        assertEquals("", input.getText().toString());

        // Nothing but white space is not sent.
        input.setText("   ");
        screen.findViewById(R.id.iv_send).performClick();
        AppDriver.settle();
        assertEquals(3, server.data().media("1030").comments.size());
        // Neither the server nor the list gained a row, so a blank text is dropped before any
        // request.
        assertEquals(3, list(true).getCount());
    }

    @Test
    public void opensOnTheCommentsTabWhenAskedFor() {
        viewer.findViewById(R.id.commentLayout).performClick();
        screen = AppDriver.follow(LikeAndCommentActivity.class);
        // Entering through commentLayout opens the screen already on the comments tab, without a
        // tap on rdo2.
        assertTrue(((RadioButton) screen.findViewById(R.id.rdo2)).isChecked());
        assertEquals("Comments", text(R.id.tv_title));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
