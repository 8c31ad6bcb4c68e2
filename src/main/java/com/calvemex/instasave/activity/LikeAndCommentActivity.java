/*
 * Shows likes and comments of one media item as two fragment pages switched by a radio group,
 * reading the media id, the two counts and the start tab from the launching intent. The radio
 * group and pager each have a listener class that keeps the other in step. Back and the back
 * button both just finish.
 */
package com.calvemex.instasave.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.fragment.CommentFragment;
import com.calvemex.instasave.activity.fragment.LikeFragment;
import com.calvemex.instasave.adapter.FragmentViewPagerAdapter;
import com.calvemex.instasave.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LikeAndCommentActivity extends BaseActivity implements View.OnClickListener {

    TextView titleText;
    ViewPager pager;
    RadioGroup tabGroup;
    private LikeFragment likeFragment;
    private CommentFragment commentFragment;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Counts stay 0 when the launching screen sent no extra, which it does for non-positive
     * counts.
     */
    private String mediaId = "";
    private int likeCount = 0;
    private int commentCount = 0;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_like_comment);
    }

    @Override
    public void initViews() {
        titleText = findView(R.id.tv_title);
        pager = findView(R.id.viewPager);
        tabGroup = findView(R.id.rdoGroup);
    }

    @Override
    protected boolean hasAdBanner() {
        return false;
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(new LikeCommentRadioListener(this));
        pager.setOnPageChangeListener(new LikeCommentPageListener(this));
    }

    @Override
    public void setupContent() {
        mediaId = getIntent().getStringExtra("id");
        if (getIntent().hasExtra("LIKE_COUNT")) {
            likeCount = getIntent().getIntExtra("LIKE_COUNT", 0);
        }
        RadioButton likeTab = findView(R.id.rdo1);
        // Tab labels combine the formatted count with the localized word, so 0 likes still gets a
        // label.
        likeTab.setText(CommonUtils.formatCount(likeCount) + " " + getString(R.string.like));
        if (getIntent().hasExtra("COMMENT_COUNT")) {
            commentCount = getIntent().getIntExtra("COMMENT_COUNT", 0);
        }
        RadioButton commentTab = findView(R.id.rdo2);
        commentTab.setText(CommonUtils.formatCount(commentCount) + " " + getString(R.string.comments));
        likeFragment = LikeFragment.newInstance(mediaId);
        commentFragment = CommentFragment.newInstance(mediaId);
        // The fragments are added likes first so page 0 matches the first tab and page 1 the
        // second.
        fragments.add(likeFragment);
        fragments.add(commentFragment);
        pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        // A type of 0 or a missing extra opens the likes tab; any other value opens the comments
        // tab.
        int index = getIntent().getIntExtra("type", 0);
        if (index == 0) {
            tabGroup.check(R.id.rdo1);
        } else {
            tabGroup.check(R.id.rdo2);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
