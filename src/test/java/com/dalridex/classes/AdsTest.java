/*
 * Robolectric tests of the ad slots in the main list and its footer. Each test may first mark some
 * ad unit ids with setNoFillForTests, then launches GlavnaActivity through TestHost. It builds
 * rows straight from the activity's list adapter and inspects the first child of each row's
 * native_ad_wrapper, or the first child of the footer. One test follows native ads in every slot,
 * one follows the footer switching to a banner, and one follows house ads and the free-ringtones
 * view where native units fail.
 */
package com.dalridex.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.view.HoseAdCustomView;
import com.custom.view.ListItemNativeUnifiedAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Runs after every test and calls setNoFillForTests with no ids, so a later test does not meet
     * the ids an earlier test passed.
     */
    @After
    public void adsFillAgain() {
        AdRequest.setNoFillForTests();
    }

    /**
     * Builds a fresh row at an adapter position, passing a null convertView and the real list as
     * parent, and returns the wrapper holding its ad view. Adapter positions count ad rows too, so
     * 5 is an ad row and not the fifth sound.
     */
    private static ViewGroup adWrapper(GlavnaActivity activity, int adapterPos) {
        View row = activity.ringtonesCustomListAdapter.getView(adapterPos, null, activity.findViewById(R.id.mainListView));
        return row.findViewById(R.id.native_ad_wrapper);
    }

    /**
     * The native ad view and the free-ringtones view both expose their headline under the same
     * appinstall_headline id.
     */
    private static String headline(View ad) {
        return ((TextView) ad.findViewById(R.id.appinstall_headline)).getText().toString();
    }

    /** The test ad is bound in the list rows at 5 and 14 and in the footer; its click reloads it. */
    @Test
    public void nativeAdsInListAndFooter() {
        GlavnaActivity activity = TestHost.launchToList();
        // Rows 5 and 14 are the in-list native slots, and each must hold a visible native ad view
        // with the test headline.
        for (int adRow : new int[]{5, 14}) {
            ViewGroup wrapper = adWrapper(activity, adRow);
            assertEquals(View.VISIBLE, wrapper.getVisibility());
            assertTrue(wrapper.getChildAt(0) instanceof ListItemNativeUnifiedAdView);
            assertEquals("Test ad", headline(wrapper.getChildAt(0)));
        }
        ViewGroup footer = activity.findViewById(R.id.ad_parrent);
        View footerAd = footer.getChildAt(0);
        assertTrue(footerAd instanceof ListItemNativeUnifiedAdView);

        // Clicking the call to action must replace the footer ad: after 300 ms of idle time a
        // different view instance sits at child 0, and it is still a native ad view.
        footerAd.findViewById(R.id.appinstall_call_to_action).performClick();
        TestHost.idle(300);
        assertNotSame(footerAd, footer.getChildAt(0));
        assertTrue(footer.getChildAt(0) instanceof ListItemNativeUnifiedAdView);
    }

    /** When the footer's native ad fails, the banner takes its place. */
    @Test
    public void bannerAfterBottomNativeFails() {
        // Only this unit is marked as failing, and the footer is expected to hold a banner AdView
        // instead of a native view.
        AdRequest.setNoFillForTests("YOUR_ADMOB_NATIVE_AD_UNIT_ID");
        GlavnaActivity activity = TestHost.launch().get();
        ViewGroup footer = activity.findViewById(R.id.ad_parrent);
        assertTrue(footer.getChildAt(0) instanceof AdView);
    }

    /** Free-ringtones views at 1 (first run, one hour) and 18; house ads where no native ad; a click opens the store and drops it. */
    @Test
    public void houseAdsFillRowsWithoutNativeAds() {
        // With these three units failing, rows 1 and 18 show the free-ringtones view, row 5 falls
        // back to a house ad and row 14 stays hidden.
        AdRequest.setNoFillForTests("YOUR_ADMOB_NATIVE_ADVANCED_ID_1", "YOUR_ADMOB_NATIVE_ADVANCED_ID_5", "YOUR_ADMOB_NATIVE_ADVANCED_ID_14");
        GlavnaActivity activity = TestHost.launchToList();
        assertEquals("Free Ringtones for Android", headline(adWrapper(activity, 1).getChildAt(0)));
        assertEquals("Free Ringtones for Android", headline(adWrapper(activity, 18).getChildAt(0)));

        View houseAd = adWrapper(activity, 5).getChildAt(0);
        assertTrue(houseAd instanceof HoseAdCustomView);
        assertEquals(View.GONE, adWrapper(activity, 14).getVisibility());
        // Tapping the house ad opens the store details page of the advertised package and then
        // hides the slot it filled.
        houseAd.findViewById(R.id.appinstall_call_to_action).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .endsWith("details?id=com.bestringtonesapps.freeringtonesforandroid"));
        assertEquals(View.GONE, adWrapper(activity, 5).getVisibility());

        // After one hour of idle time the first-run view at row 1 is gone, while row 18 keeps
        // showing it.
        TestHost.idle(60 * 60 * 1000);
        assertEquals(View.GONE, adWrapper(activity, 1).getVisibility());
        assertEquals(View.VISIBLE, adWrapper(activity, 18).getVisibility());
    }
}
