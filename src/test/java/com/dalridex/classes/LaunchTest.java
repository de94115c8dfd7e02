/*
 * Robolectric tests of the launch flow with native graphics on a fixed 360x640 dp xhdpi screen.
 * They cover the splash with its loader and Continue button, the interstitial dialog shown on
 * Continue, and the list behind it. Interstitials are observed through ShadowDialog's latest
 * dialog. saveScreen draws the decor view into a bitmap and writes it as a PNG under
 * target/screens.
 */
package com.dalridex.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {

    /** Splash, Continue after the spinner, interstitial "ulaz", then the list; saves a picture. */
    @Test
    public void splashContinueShowsInterstitialAndList() throws Exception {
        GlavnaActivity activity = TestHost.launch().get();
        View loader = activity.findViewById(R.id.loader_view);
        View continueButton = activity.findViewById(R.id.continueButtonBg);
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertTrue(continueButton.isEnabled());

        // Continue shows the interstitial at once, and the loader is gone after 600 ms. Pressing
        // back while the dialog is up must not finish the activity.
        continueButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestHost.idle(600);
        assertEquals(View.GONE, loader.getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        TestHost.idle(200);

        ListView list = activity.findViewById(R.id.mainListView);
        assertTrue(list.getChildCount() > 1);
        saveScreen(activity, "main.png");
    }

    /** After an interstitial closes the next one is loaded and shown at the next placement. */
    @Test
    public void nextInterstitialLoadsAfterClose() {
        GlavnaActivity activity = TestHost.launchToList();
        // Keeps the dialog shown at launch. After idle time lets the next interstitial load, a
        // call at the set_as_rngt placement must show a new dialog, not this one.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        TestHost.idle(200);
        activity.interstitialHelper.CallInterstitial(activity, "set_as_rngt");
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Draws the whole window into an ARGB_8888 bitmap sized to the decor view, so the view must
     * already be laid out with a nonzero size. The PNG is written at quality 100, and the
     * directory is created if it does not exist.
     */
    static void saveScreen(GlavnaActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
