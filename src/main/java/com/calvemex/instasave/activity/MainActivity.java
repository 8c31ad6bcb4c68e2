/*
 * Builds a drawer screen: a MenuAdapter list of feeds, the user's name and round avatar, and rows
 * for accounts, settings, follow and remove ads. Choosing a menu row goes through
 * MainPageItemClickListener, and setupContent calls it once for row 0. That listener can use the
 * package-private fields and the helpers addFragment, hideFragment and closeDrawer. BillingHelper
 * is started in setupContent, launched by the remove ads row and disposed in onDestroy.
 */
package com.calvemex.instasave.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvemex.instag.R;
import com.calvemex.instasave.activity.fragment.BaseFragment;
import com.calvemex.instasave.adapter.MenuAdapter;
import com.calvemex.instasave.billing.BillingHelper;
import com.calvemex.instasave.billing.CompletionListener;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.transform.CropCircleTransformation;
import com.calvemex.instasave.util.LoginUserStore;

import java.util.Collections;

/**
 * The drawer lists the feeds; the chosen one is shown in the content area. Starts on the feed.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private DrawerLayout drawerLayout;
    private View menuLayout;
    private ListView menuList;
    private ImageView avatarView;
    MenuAdapter menuAdapter;
    View removeAdsLayout;
    private MainPageItemClickListener itemClickListener;

    SparseArray<Fragment> fragmentsById = new SparseArray<Fragment>();
    /**
     * Starts at -1, which no list row position equals, so the first selection (row 0, made from
     * setupContent) always differs from it.
     */
    int selectedIndex = -1;
    BaseFragment currentFragment;

    BillingHelper billingHelper;
    CompletionListener queryListener;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initViews() {
        drawerLayout = findView(R.id.drawerLayout);
        menuLayout = findView(R.id.menuLayout);
        menuList = findView(R.id.listView);
        avatarView = findView(R.id.iv_user);
        removeAdsLayout = findView(R.id.removeAdsLayout);
    }

    @Override
    public void bindListeners() {
        itemClickListener = new MainPageItemClickListener(this);
        menuList.setOnItemClickListener(itemClickListener);
        avatarView.setOnClickListener(new MainUserClickListener(this));
        findViewById(R.id.accountsLayout).setOnClickListener(this);
        findViewById(R.id.settingLayout).setOnClickListener(this);
        findViewById(R.id.followLayout).setOnClickListener(this);
        removeAdsLayout.setOnClickListener(this);
    }

    @Override
    public void setupContent() {
        menuAdapter = new MenuAdapter(this);
        menuList.setAdapter(menuAdapter);
        ((TextView) findView(R.id.tv_username)).setText(LoginUserStore.getUsername());
        if (TextUtils.isEmpty(LoginUserStore.getProfilePicUrl())) {
            avatarView.setImageResource(R.mipmap.ic_default_user_circle);
        } else {
            Glide.with(this).load(LoginUserStore.getProfilePicUrl())
                    .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                    .placeholder(R.mipmap.ic_default_user_circle).error(R.mipmap.ic_default_user_circle).into(avatarView);
        }
        // Selects row 0 as if it were tapped, with a null view and id 0, so the screen opens on
        // the first feed. itemClickListener must already exist here, which bindListeners ensures.
        itemClickListener.onItemClick(menuList, null, 0, 0);

        // Made before billing setup starts, so it is already in place whenever the setup listener
        // runs.
        queryListener = new MainInventoryListener(this);
        billingHelper = new BillingHelper(this);
        billingHelper.startSetup(new MainBillingSetupListener(this));
    }

    final void closeDrawer() {
        drawerLayout.closeDrawer(menuLayout);
    }

    final void addFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment that is already added is only shown again and keeps its state; the fragment
        // manager does not allow adding the same fragment a second time.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragmentLayout, fragment);
        }
        transaction.commit();
        // Recorded as soon as the transaction is committed, although the fragment manager applies
        // the commit later, not at once.
        currentFragment = fragment;
    }

    final void hideFragment(BaseFragment fragment) {
        // Hidden, not destroyed, so each feed keeps its rows when it is chosen again.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accountsLayout:
                startActivity(new Intent(this, AccountsActivity.class));
                break;
            case R.id.settingLayout:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.removeAdsLayout:
                billingHelper.launchPurchaseFlow(this, "remove_ads", 10001, new MainPurchaseListener(this));
                break;
            case R.id.followLayout:
                String id = getString(R.string.follow_us_id);
                // The account id comes from a string resource and is used both in the path and as
                // the user_id field of the body.
                MediaStorage.newSignedRequest("/friendships/create/" + id + "/", Collections.singletonMap("user_id", id))
                        .bindTo(this).build().execute(new MainFollowCallback(this));
                break;
        }
        // Placed after the switch, so the drawer closes whichever row was tapped.
        closeDrawer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset keep dispose to a single call.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }
}
