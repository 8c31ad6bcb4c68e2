/*
 * Gives every screen one start-up order: it registers with WYApplication, then calls initLayout,
 * initViews, bindListeners, setupContent and showAd. Each step can rely on the ones before it;
 * views can be found only after the layout is set. On destroy it dismisses any progress dialog
 * before unregistering. It also keeps one reusable progress dialog and a lazily made
 * InterstitialAdManager, and the hooks getPresenter and onEvent do nothing unless a subclass
 * overrides them.
 */
package com.calvemex.instasave.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvemex.instasave.WYApplication;
import com.calvemex.instasave.touch.ItemDragListener;
import com.calvemex.instasave.util.InterstitialAdManager;
import com.calvemex.instasave.util.PrefsUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Every screen registers with WYApplication and builds itself in four steps: layout, views,
 * listeners, content.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context activityContext;
    private ProgressDialog progressDialog;
    private InterstitialAdManager interstitialAdManager;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        WYApplication.getInstance().registerActivity(this);
        initLayout();
        initViews();
        bindListeners();
        setupContent();
        // Runs last because the banner is added to android.R.id.content, which holds the layout
        // set in initLayout.
        showAd();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down, so no dialog stays attached to its window.
        hideProgress();
        WYApplication.getInstance().unregisterActivity(this);
        super.onDestroy();
    }

    public abstract void initLayout();

    public abstract void initViews();

    public abstract void bindListeners();

    public abstract void setupContent();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected boolean hasAdBanner() {
        return false;
    }

    /**
     * One dialog per activity, made on first use and reused; cancelable is applied again on every
     * call.
     */
    public void showProgressDialog(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads an interstitial when ads are not removed.
     */
    public void refreshHelper() {
        if (interstitialAdManager == null) {
            interstitialAdManager = new InterstitialAdManager(this);
        }
        interstitialAdManager.loadAdIfEnabled();
    }

    /**
     * Adds a banner at the bottom of screens that carry one, unless ads are removed.
     */
    public void showAd() {
        // Returns early unless the screen opts in through hasAdBanner, no banner has been added
        // yet (so repeated calls add at most one), and KEY_REMOVE_ADS reads false. Since true is
        // passed as its default, a missing key counts as ads removed.
        if (!hasAdBanner() || adView != null || PrefsUtil.getBoolean("KEY_REMOVE_ADS", true)) {
            return;
        }
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        ((ViewGroup) findViewById(android.R.id.content)).addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adView.loadAd(new AdRequest.Builder().a());
    }

    public ItemDragListener getPresenter() {
        return null;
    }

    /**
     * Events from child lists: type 0 a load finished, type 1 a list stopped scrolling (atTop: at
     * its top) on page index.
     */
    public void onEvent(int type, boolean atTop, int index) {
    }
}
