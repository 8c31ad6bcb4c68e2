/*
 * Checks how the billing answer drives ads, against the server of ServerRule. start logs in and
 * waits until the remove-ads preference holds the value a test expects, which shows the billing
 * answer has arrived. A test that owns the item before logging in sees no remove-ads entry, no
 * interstitial request and no banner; a test without it sees all three and a failed purchase. The
 * last test polls an ad loader until it returns a result and then requires that same object from
 * later calls.
 */
package com.calvemex.instasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.Purchases;
import com.calvemex.instag.R;
import com.calvemex.instasave.activity.MainActivity;
import com.calvemex.instasave.util.PrefsUtil;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.bo;
import com.google.android.gms.internal.ll;
import com.google.android.gms.internal.ly;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J15 and J17: billing decides on ads; the ads library's loader runs on its stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private MainActivity main;

    /**
     * The purchase list is static, so without this an owned item would carry into the next test.
     */
    @After
    public void forgetPurchases() {
        Purchases.clear();
    }

    /** Logs in and waits for the billing answer at the main screen's start. */
    private void start(boolean removed) {
        main = AppDriver.logIn("alice", "alice123");
        // The default is the opposite of the awaited value, so the wait cannot pass while the
        // preference is still unwritten.
        AppDriver.waitFor(() -> PrefsUtil.getBoolean("KEY_REMOVE_ADS", !removed) == removed);
        AppDriver.idle();
    }

    /** Whether the media viewer, a screen with a banner, carries one. */
    private boolean viewerHasBanner() {
        ViewGroup content = (ViewGroup) ViewerTest.openViewer(main, 0, 0).findViewById(android.R.id.content);
        // A banner, when one is added, is the last child of the content frame; any other last
        // child counts as no banner.
        return content.getChildAt(content.getChildCount() - 1) instanceof AdView;
    }

    /**
     * Any entry under this log tag that starts with onAdFailedToLoad counts as an interstitial
     * having been requested, even though the load failed.
     */
    private static boolean interstitialAsked() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WY")) {
            if (item.msg.startsWith("onAdFailedToLoad")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unpaidShowsRemoveAdsAndLoadsAds() {
        start(false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.removeAdsLayout).getVisibility());
        assertTrue(interstitialAsked());
        assertTrue(viewerHasBanner());

        main.findViewById(R.id.removeAdsLayout).performClick();
        // The purchase fails and the preference is false; the true default means the check also
        // fails if nothing was written.
        assertEquals("Purchase Failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsUtil.getBoolean("KEY_REMOVE_ADS", true));
    }

    @Test
    public void paidHidesRemoveAdsAndLoadsNoAd() {
        // Owning the item must come before logging in, since the billing answer is read as the
        // main screen starts.
        Purchases.own("remove_ads");
        start(true);
        assertEquals(View.GONE, main.findViewById(R.id.removeAdsLayout).getVisibility());
        assertFalse(interstitialAsked());
        assertFalse(viewerHasBanner());
    }

    @Test
    public void adLoaderKeepsItsResultWhileAndAfterLoading() {
        ll loader = new ll(RuntimeEnvironment.getApplication(), new VersionInfoParcel(), "unit");
        loader.a();
        loader.b(new bo());
        ly[] result = new ly[1];
        // Polls b until it returns non-null, keeping that result for the identity checks that
        // follow.
        AppDriver.waitFor(() -> (result[0] = loader.b(new bo())) != null);
        assertSame(result[0], loader.b(new bo()));
        assertSame(result[0], loader.a());
    }
}
