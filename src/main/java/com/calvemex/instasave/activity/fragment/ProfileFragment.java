/*
 * Shows a user's profile from the ToUserInfo in its arguments. initView finds the views and reads
 * the user, initListener attaches the refresh, paging, layout and click listeners to those views,
 * and initData fills the header, builds the three page fragments and calls loadProfile, so the
 * three steps depend on that order. loadProfile requests the user's details and, while the follow
 * button is shown, the friendship state, handing this fragment to each callback. Follow taps post
 * a signed create or destroy request, and bookmark taps toggle a local BookmarkDao record.
 */
package com.calvemex.instasave.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvemex.instag.R;
import com.calvemex.instasave.model.ToUserInfo;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.transform.CropCircleTransformation;
import com.calvemex.instasave.util.BookmarkDao;
import com.calvemex.instasave.util.JsonUtil;
import com.calvemex.instasave.util.LoginUserStore;
import com.calvemex.instasave.util.ScreenUtils;
import com.calvemex.instasave.view.TabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One user's profile: a header with the counts, follow and bookmark controls, over three pages:
 * posts, followers and following.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    ToUserInfo user;
    /**
     * Holds the three count labels in page order: posts, followers, following. updateCounts
     * rewrites all three.
     */
    String[] tabTitles = new String[3];
    TabStrip tabStrip;
    TextView followButton;
    /**
     * Picks the follow button's label and whether a tap sends destroy or create.
     */
    boolean following = false;
    private TextView bookmarkButton;
    private BookmarkDao bookmarkDao = new BookmarkDao();
    public SwipeRefreshLayout refreshLayout;
    ViewPager viewPager;
    PostsFragment postsFragment;
    FollowFragment followersFragment;
    FollowFragment followingFragment;
    public int currentTab = 0;
    BaseProfileFragment currentFragment;
    View postsSummary;
    View postsTabs;
    View otherTabs;
    /**
     * Pull to refresh is allowed while the header is fully shown.
     */
    public boolean canAutoLoad = true;
    View headerLayout;
    int toolbarHeight;
    public int headerOffset;

    public static ProfileFragment newInstance(ToUserInfo user) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle data = new Bundle();
        data.putSerializable("obj", user);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void initView() {
        user = (ToUserInfo) getArguments().getSerializable("obj");
        refreshLayout = findView(R.id.refreshLayout);
        viewPager = findView(R.id.viewPager);
        tabStrip = findView(R.id.tabStrip);
        followButton = findView(R.id.tv_follow);
        bookmarkButton = findView(R.id.tv_bookmark);
        headerLayout = findView(R.id.headerLayout);
        postsSummary = findView(R.id.postsSummary);
        postsTabs = findView(R.id.postsTabs);
        otherTabs = findView(R.id.otherTabs);
        // 44 dp in pixels for this display, e.g. 132 px at density 3.0.
        toolbarHeight = ScreenUtils.dpToPx(activity, 44f);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new ProfileRefreshListener(this));
        viewPager.setOnPageChangeListener(new ProfilePageChangeListener(this));
        // A global layout listener runs after every layout pass, once the header has its measured
        // size.
        headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ProfileLayoutListener(this));
        followButton.setOnClickListener(this);
        bookmarkButton.setOnClickListener(this);
        otherTabs.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ((TextView) findView(R.id.tv_username)).setText(user.username);
        ImageView avatar = findView(R.id.iv_user);
        // TextUtils.isEmpty covers both a null and an empty profile URL.
        if (TextUtils.isEmpty(user.profile)) {
            avatar.setImageResource(R.mipmap.ic_default_user_circle);
        } else {
            // The avatar is cropped to a circle, and the default circle shows while it loads and
            // if loading fails.
            Glide.with(activity).load(user.profile)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(activity).getBitmapPool()))
                    .placeholder(R.mipmap.ic_default_user_circle).error(R.mipmap.ic_default_user_circle).into(avatar);
        }
        // Gives the summary its text before the details request answers.
        updateCounts("0", "0", "0");
        // Each index argument matches the fragment's position in pages below.
        postsFragment = PostsFragment.newInstance(0, user.userid);
        followersFragment = FollowFragment.newInstance(1, user.userid, 0);
        followingFragment = FollowFragment.newInstance(2, user.userid, 1);
        currentFragment = postsFragment;
        List<Fragment> pages = new ArrayList<Fragment>();
        pages.add(postsFragment);
        pages.add(followersFragment);
        pages.add(followingFragment);
        // With three pages, a limit of 2 keeps every page within reach of the current one. All
        // three fragments therefore stay created and keep their lists across tab switches.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new ProfilePagerAdapter(this, getChildFragmentManager(), pages));
        tabStrip.setViewPager(viewPager);
        // Your own profile has nothing to follow.
        if (user.userid != null && user.userid.equals(LoginUserStore.getUserId())) {
            // Hiding it also makes loadProfile skip the friendship request.
            followButton.setVisibility(View.GONE);
        }
        updateBookmarkButton();
        loadProfile();
    }

    /**
     * Counts come in as strings and are shown as given. E.g. ("12", "3", "40") yields the three
     * labels joined by two spaces in the summary.
     */
    final void updateCounts(String posts, String followers, String following) {
        tabTitles[0] = posts + " " + getString(R.string.posts);
        tabTitles[1] = followers + " " + getString(R.string.followers);
        tabTitles[2] = following + " " + getString(R.string.following);
        ((TextView) postsSummary).setText(TextUtils.join("  ", tabTitles));
    }

    final void updateFollowButton() {
        followButton.setText(following ? R.string.following_state : R.string.follow);
    }

    private void updateBookmarkButton() {
        bookmarkButton.setText(bookmarkDao.exists(user.userid) ? R.string.bookmarked : R.string.bookmark_add);
    }

    final void loadProfile() {
        if (isActivityFinished()) {
            return;
        }
        refreshLayout.setRefreshing(true);
        MediaStorage.newApiRequest("/users/" + user.userid + "/info/").bindTo(this).build()
                .execute(new UserDetailCallback(this));
        // Depends on the follow button's visibility, so a profile whose button was hidden in
        // initData sends only the details request.
        if (followButton.getVisibility() == View.VISIBLE) {
            MediaStorage.newApiRequest("/friendships/show/" + user.userid + "/").bindTo(this).build()
                    .execute(new FriendshipShowCallback(this));
        }
    }

    /**
     * Pull to refresh works only while the posts list is at its top and the header is shown.
     */
    public void onUserVisible(boolean visible) {
        refreshLayout.setEnabled(visible);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                // A disabled view takes no clicks, so no second request can be sent while this one
                // is pending. Nothing in this method enables the button again.
                followButton.setEnabled(false);
                // E.g. following true with userid "42" gives "/friendships/destroy/42/", and
                // following false gives "/friendships/create/42/".
                String path = "/friendships/" + (following ? "destroy/" : "create/") + user.userid + "/";
                MediaStorage.newSignedRequest(path, Collections.singletonMap("user_id", user.userid))
                        .bindTo(this).build().execute(new FollowClickCallback(this));
                break;
            case R.id.tv_bookmark:
                // Deletes an existing record, or else stores the user as JSON under its id. The
                // label is then re-read from the DAO.
                if (bookmarkDao.exists(user.userid)) {
                    bookmarkDao.delete(user.userid);
                } else {
                    bookmarkDao.insert(user.userid, JsonUtil.toJson(user));
                }
                updateBookmarkButton();
                break;
            case R.id.otherTabs:
                // Returns the pager to the posts page.
                viewPager.setCurrentItem(0);
                break;
        }
    }
}
