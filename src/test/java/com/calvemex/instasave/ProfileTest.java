/*
 * Opens users' profiles in UserActivity and checks the header counts, the paging of each tab's
 * list, following and unfollowing, pull-to-refresh, and how touch moves the header. openProfile is
 * package-visible so other tests can reach a profile the way the app's user rows do, through a
 * ToUserInfo extra named obj, and it returns only after the ProfileFragment's first refresh ends.
 * Each tab is a child fragment of the pager found by its tag, and its list is read through list.
 * addPost and addFans add to the server's data under its lock before a profile is opened, which is
 * how the counts and pages in the assertions are reached. Every test logs in as alice first.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.UserActivity;
import com.calvemex.instasave.activity.fragment.ProfileFragment;
import com.calvemex.instasave.adapter.ImageShowAdapter2;
import com.calvemex.instasave.model.LoginUser;
import com.calvemex.instasave.model.ToUserInfo;
import com.calvemex.instasave.view.TabStrip;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.Data;

/** J9: a user's profile with its posts, followers and following. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private UserActivity user;
    /**
     * The ProfileFragment inside user, whose refreshLayout, headerOffset and canAutoLoad the tests
     * read directly.
     */
    private ProfileFragment profile;

    @Before
    public void logIn() {
        AppDriver.logIn("alice", "alice123");
    }

    /** Opens a profile as the app's user rows do. */
    static UserActivity openProfile(String pk, String username) {
        ToUserInfo info = new ToUserInfo();
        info.userid = pk;
        info.username = username;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("obj", info);
        UserActivity activity = (UserActivity) AppDriver.launch(intent);
        // The fragment is looked up inside the condition, so the wait holds until it exists and
        // its first load has finished.
        AppDriver.waitFor(() -> !((ProfileFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentLayout)).refreshLayout.isRefreshing());
        return activity;
    }

    private void open(String pk, String username) {
        user = openProfile(pk, username);
        profile = (ProfileFragment) user.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
    }

    /** A text of the profile's header. */
    private String text(int id) {
        return ((TextView) user.findViewById(R.id.headerLayout).findViewById(id)).getText().toString();
    }

    private String tab(int i) {
        return ((TabStrip) user.findViewById(R.id.tabStrip)).getTabView(i).getText().toString();
    }

    private ListView list(int tab) {
        Fragment page = profile.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        // This fails if the page's fragment has not been created yet.
        return (ListView) page.getView().findViewById(R.id.listView);
    }

    /** Waits for a list to hold that many rows (three posts a row on the posts tab). */
    private void waitForRows(int tab, int count) {
        ListView list = list(tab);
        AppDriver.waitFor(() -> list.getAdapter().getCount() == count);
    }

    /** An upward drag released at the end of the list, which asks for the next page. */
    private void pullUpAtEnd(int tab) {
        ListView list = list(tab);
        // Selecting the last row, then idling, puts the list at its end so the drag counts as a
        // load-more pull.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppDriver.idle();
        AppDriver.drag((View) list.getParent(), 50, 300, 100);
    }

    private void addPost(String id) {
        Data.Media media = new Data.Media();
        media.id = id;
        media.owner = "2";
        media.caption = "Post " + id;
        // created_at is in seconds, and posts added within the same second have equal times.
        media.created_at = System.currentTimeMillis() / 1000;
        media.likers = new ArrayList<>();
        media.comments = new ArrayList<>();
        synchronized (server.data()) {
            server.data().media.add(media);
        }
    }

    /** Users who follow bob. */
    private void addFans(int count) {
        synchronized (server.data()) {
            for (int i = 0; i < count; i++) {
                Data.User fan = new Data.User();
                // The pk is the text "10" joined with the index, so 11 fans get 100 through 1010
                // and the usernames fan0 through fan10, each following user 2.
                fan.pk = "10" + i;
                fan.username = "fan" + i;
                fan.full_name = "Fan " + i;
                fan.password = "x";
                server.data().users.add(fan);
                server.data().follows.add(new Data.Follow(fan.pk, "2"));
            }
        }
    }

    @Test
    public void countsPagesFollowAndRefresh() {
        for (int i = 0; i < 4; i++) {
            addPost("20" + i);
        }
        addFans(11);
        open("2", "bob");
        assertEquals("bob", text(R.id.tv_username));
        // The 4 added posts make 12, so bob has 8 seeded posts, and the 11 fans on top of 3 seeded
        // followers make 14.
        assertEquals("12 posts", tab(0));
        assertEquals("14 followers", tab(1));
        assertEquals("4 following", tab(2));

        // The first page holds 9 posts, shown as 3 rows of three.
        waitForRows(0, 3);
        pullUpAtEnd(0);
        // The pull brings the other 3 posts: 12 posts make 4 rows.
        waitForRows(0, 4);
        assertEquals(12, ((ImageShowAdapter2) list(0).getAdapter()).models.size());

        ((TabStrip) user.findViewById(R.id.tabStrip)).getTabView(1).performClick();
        AppDriver.idle();
        assertEquals(View.VISIBLE, user.findViewById(R.id.otherTabs).getVisibility());
        // The followers list shows one user per row, with 10 on the first page and the other 4
        // after the pull.
        waitForRows(1, 10);
        pullUpAtEnd(1);
        waitForRows(1, 14);
        Adapter followers = list(1).getAdapter();
        assertEquals("alice", ((LoginUser) followers.getItem(0)).username);
        // fan10, the last fan added, comes last at index 13, while seeded alice comes first.
        assertEquals("fan10", ((LoginUser) followers.getItem(13)).username);
        // The following tab has already loaded its 4 rows without being shown.
        waitForRows(2, 4);

        // alice follows bob: the button says so, and each tap flips it and the server.
        assertEquals(user.getString(R.string.following_state), text(R.id.tv_follow));
        user.findViewById(R.id.headerLayout).findViewById(R.id.tv_follow).performClick();
        AppDriver.waitFor(() -> text(R.id.tv_follow).equals(user.getString(R.string.follow)));
        // The check is on the server's data, so a tap changes the follow itself and not just the
        // label.
        assertFalse(server.data().follows("1", "2"));
        user.findViewById(R.id.headerLayout).findViewById(R.id.tv_follow).performClick();
        AppDriver.waitFor(() -> text(R.id.tv_follow).equals(user.getString(R.string.following_state)));
        assertTrue(server.data().follows("1", "2"));

        // Pulling down reloads the counts and the tab shown.
        user.findViewById(R.id.otherTabs).performClick();
        AppDriver.idle();
        addPost("2100");
        // The 60 seconds put 2100 ahead of posts created in the same second, so it sorts first
        // after the reload.
        server.data().media("2100").created_at += 60;
        AppDriver.drag(user.findViewById(R.id.refreshLayout), 50, 10, 400);
        AppDriver.waitFor(() -> tab(0).equals("13 posts"));
        // The refresh resets the list to a first page of 9 rather than keeping the 12 that were
        // paged in before.
        AppDriver.waitFor(() -> ((ImageShowAdapter2) list(0).getAdapter()).models.size() == 9);
        assertEquals("2100", ((ImageShowAdapter2) list(0).getAdapter()).models.get(0).id);
    }

    @Test
    public void privateAccountShowsAPrivateButton() {
        open("4", "dave");
        assertEquals(user.getString(R.string.private_str), text(R.id.tv_follow));
        // The private button is also disabled, so a tap on it sends nothing.
        assertFalse(user.findViewById(R.id.headerLayout).findViewById(R.id.tv_follow).isEnabled());
    }

    /** Moves a finger through the screen as Android hands it to the activity. */
    private void swipe(float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        int steps = 10;
        // There are steps + 2 events: i = 0 is DOWN at fromY, i = 1 to 10 are MOVEs, and i = 11 is
        // UP held at toY.
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Math.min keeps the UP at toY: for example, 400 to 200 gives y = 300 at i = 5 and y =
            // 200 at i = 10 and 11.
            float y = fromY + (toY - fromY) * Math.min(i, steps) / steps;
            // Each event is 20 ms after the one before it, with x fixed at 50.
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, action, 50, y, 0);
            // The events go through the activity, so any touch handling above the lists sees them
            // in the order Android uses.
            user.dispatchTouchEvent(event);
            event.recycle();
        }
        AppDriver.idle();
    }

    @Test
    public void draggingMovesTheHeaderAndOneProfileIsOpenAtATime() {
        open("2", "bob");
        waitForRows(0, 3);
        View header = user.findViewById(R.id.headerLayout);
        assertTrue(profile.headerOffset > 0);
        swipe(400, 200);
        // An upward swipe hides the header by its whole offset, within half a pixel.
        assertEquals(-profile.headerOffset, header.getTranslationY(), 0.5f);
        // While the header is moved away, automatic loading is off, and it comes back on once the
        // header returns.
        assertFalse(profile.canAutoLoad);
        swipe(200, 400);
        assertEquals(0, header.getTranslationY(), 0.5f);
        assertTrue(profile.canAutoLoad);

        ((TabStrip) user.findViewById(R.id.tabStrip)).getTabView(1).performClick();
        waitForRows(1, 3);
        list(1).getChildAt(0).findViewById(R.id.clickLayout).performClick();
        UserActivity next = AppDriver.follow(UserActivity.class);
        assertEquals("alice", ((ToUserInfo) next.getIntent().getSerializableExtra("obj")).username);
        // Opening another profile finishes this one, so only one UserActivity stays open.
        assertTrue(user.isFinishing());
    }

    @Test
    public void listsScrolledDownTurnPullToRefreshOff() {
        for (int i = 0; i < 4; i++) {
            addPost("20" + i);
        }
        addFans(11);
        open("2", "bob");
        waitForRows(0, 3);
        pullUpAtEnd(0);
        waitForRows(0, 4);
        // Pull-to-refresh is still on while the posts list sits at its end after the load.
        assertTrue(profile.refreshLayout.isEnabled());
        // Each list, scrolled down and come to rest, turns the profile's pull-to-refresh off.
        list(0).smoothScrollBy(30, 100);
        // Waiting 1000 ms lets the 100 ms scroll finish and the list come to rest before the
        // check.
        AppDriver.idleFor(1000);
        assertFalse(profile.refreshLayout.isEnabled());
        ((ViewPager) user.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        waitForRows(1, 10);
        list(1).smoothScrollBy(300, 100);
        AppDriver.idleFor(1000);
        assertFalse(profile.refreshLayout.isEnabled());
    }
}
