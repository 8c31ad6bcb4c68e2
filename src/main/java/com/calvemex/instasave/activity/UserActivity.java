/*
 * Adds a ProfileFragment for the passed user and moves its header with vertical drags.
 * dispatchTouchEvent hands gestures to a SwipeDetector, which reports back through the
 * SwipeListener methods. onCanSwipe asks the TouchInterceptor of the current tab, which registers
 * and unregisters through onItemStart and onItemEnd. moveHeader always sets the header and
 * ViewPager translations together. onEvent relays load and scroll events from child lists to the
 * fragment.
 */
package com.calvemex.instasave.activity;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.fragment.ProfileFragment;
import com.calvemex.instasave.model.ToUserInfo;
import com.calvemex.instasave.touch.ItemDragListener;
import com.calvemex.instasave.touch.SwipeDetector;
import com.calvemex.instasave.touch.SwipeListener;
import com.calvemex.instasave.touch.TouchInterceptor;

/**
 * Shows the profile of the ToUserInfo passed as "obj". Dragging up hides the profile header, and
 * dragging down while the current list is at its top shows it again.
 */
public class UserActivity extends BaseActivity implements ItemDragListener, SwipeListener {

    private ProfileFragment profileFragment;
    private SparseArray<TouchInterceptor> pages = new SparseArray<TouchInterceptor>();
    private SwipeDetector swipeDetector;
    /**
     * True from the moment the detector claims a gesture until that gesture's up or cancel event;
     * while it is true, every event goes to the detector alone.
     */
    private boolean dragging = false;
    /**
     * Always between -headerOffset (fully collapsed) and 0 (fully shown), which moveHeader
     * enforces.
     */
    private float headerTranslation = 0;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_user);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new UserBackClickListener(this));
        swipeDetector = new SwipeDetector(this, this);
    }

    @Override
    public void setupContent() {
        ToUserInfo user = (ToUserInfo) getIntent().getSerializableExtra("obj");
        if (user == null) {
            // With no user there is nothing to show, and profileFragment stays null, a case the
            // checks in onEvent and dispatchTouchEvent handle.
            finish();
            return;
        }
        ((TextView) findView(R.id.tv_title)).setText(user.username);
        profileFragment = ProfileFragment.newInstance(user);
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentLayout, profileFragment).commit();
    }

    @Override
    public ItemDragListener getPresenter() {
        return this;
    }

    @Override
    public void onItemStart(TouchInterceptor touchInterceptor, int index) {
        pages.put(index, touchInterceptor);
    }

    @Override
    public void onItemEnd(TouchInterceptor touchInterceptor, int index) {
        pages.remove(index);
    }

    @Override
    public void onEvent(int type, boolean atTop, int index) {
        if (profileFragment == null || profileFragment.refreshLayout == null) {
            return;
        }
        if (type == 0) {
            profileFragment.refreshLayout.setRefreshing(false);
        } else if (type == 1 && index == profileFragment.currentTab) {
            profileFragment.onUserVisible(profileFragment.canAutoLoad && atTop);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no fragment or no header height there is nothing to move, so touches go to the
        // views unchanged.
        if (profileFragment == null || profileFragment.headerOffset <= 0) {
            return super.dispatchTouchEvent(ev);
        }
        if (dragging) {
            swipeDetector.handleTouchEvent(ev);
            int action = ev.getAction();
            dragging = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            return true;
        }
        if (swipeDetector.onInterceptEvent(ev, 0)) {
            // The drag is the header's from here on: the views under it see it cancelled.
            dragging = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            // The cancelled copy tells the views under the header to drop the gesture they had
            // started. The copy is recycled because obtain took it from a pool.
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSwipeStart(float downY) {
    }

    @Override
    public void onSwipeMove(float currentY, float deltaY) {
        moveHeader(headerTranslation + deltaY);
    }

    @Override
    public void onSwipeEnd(boolean isFling, float velocity) {
        // A fling is judged by its direction, and a negative velocity collapses the header.
        // Otherwise the header collapses once it is more than half hidden: with headerOffset 300,
        // a translation of -160 collapses and -140 opens again.
        boolean collapse = isFling ? velocity < 0 : headerTranslation < -profileFragment.headerOffset / 2f;
        moveHeader(collapse ? -profileFragment.headerOffset : 0);
        swipeDetector.setSwipeUpward(!collapse);
        // Automatic loading is allowed only while the header is shown.
        profileFragment.canAutoLoad = !collapse;
        profileFragment.onUserVisible(!collapse);
    }

    @Override
    public boolean onCanSwipe(MotionEvent ev) {
        TouchInterceptor page = pages.get(profileFragment.currentTab);
        // With no interceptor for the current tab the swipe is allowed; otherwise that page
        // decides.
        return page == null || page.onInterceptTouch(ev);
    }

    private void moveHeader(float translation) {
        // Clamped to the header's range: with headerOffset 300, a translation of -350 becomes -300
        // and 20 becomes 0. The ViewPager sits at headerOffset plus this value, right under the
        // header, moving from 300 down to 0.
        headerTranslation = Math.max(-profileFragment.headerOffset, Math.min(0, translation));
        findViewById(R.id.headerLayout).setTranslationY(headerTranslation);
        findViewById(R.id.viewPager).setTranslationY(profileFragment.headerOffset + headerTranslation);
    }
}
