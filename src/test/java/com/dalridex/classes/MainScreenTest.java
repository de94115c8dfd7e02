/*
 * Robolectric tests of the main screen as a user meets it: the list of 14 sounds with the
 * more-apps row and four ad rows, tap to play and stop, the single-sound overlay with its set-as
 * buttons, the about section and the more-apps links. Rows are read two ways. row() asks the
 * adapter for a fresh view at an adapter position. Utils.returnListItemView returns the view the
 * ListView is currently showing, and that view is the one clicks act on and playback updates.
 * Playback state is checked through the static fields of MediaPlayerClass.
 */
package com.dalridex.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.view.ListItemNativeUnifiedAdView;
import com.helper.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Builds a new row with nothing to recycle, so it shows the adapter's state at the moment of
     * the call rather than what the list currently displays.
     */
    private static View row(GlavnaActivity activity, int adapterPos) {
        return activity.ringtonesCustomListAdapter.getView(adapterPos, null, activity.findViewById(R.id.mainListView));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A row per sound with name, label and duration, the "more apps" row, ad rows at 1, 5, 14, 18. */
    @Test
    public void listShowsSoundsMoreAppsAndAdRows() {
        GlavnaActivity activity = TestHost.launchToList();
        // 14 sounds plus one more-apps row plus four ad rows gives 19 adapter positions.
        assertEquals(14 + 1 + 4, activity.ringtonesCustomListAdapter.getCount());
        // Sound numbering skips ad rows. Position 3 is sound 03 because ad row 1 comes before it.
        // Position 16 is sound 14 because ad rows 1, 5 and 14 come before it: 16 - 3 = 13, which
        // is the 14th sound.
        View first = row(activity, 0);
        assertEquals("Ave", text(first, R.id.content));
        assertEquals("01", text(first, R.id.songNumber));
        assertEquals("0:02", text(first, R.id.durration));
        assertEquals("Brass Beat", text(row(activity, 3), R.id.content));
        assertEquals("03", text(row(activity, 3), R.id.songNumber));
        assertEquals("Funky Nurykabe", text(row(activity, 16), R.id.content));
        assertEquals("14", text(row(activity, 16), R.id.songNumber));
        // Position 17 is the more-apps row, with its own number background drawable.
        View moreApps = row(activity, 17);
        assertEquals(View.VISIBLE, moreApps.findViewById(R.id.ringtone_content_wrap).getVisibility());
        assertEquals("More ringtones", text(moreApps, R.id.content));
        assertEquals(R.drawable.rt_song_item_number_bg_more_apps, shadowOf(
                ((ImageView) moreApps.findViewById(R.id.ringtoneItemNumberBg_Normal)).getDrawable()).getCreatedFromResId());
        // Ad rows reuse the sound row layout but hide its content area.
        for (int adRow : new int[]{1, 5, 14, 18}) {
            assertEquals(View.GONE, row(activity, adRow).findViewById(R.id.ringtone_content_wrap).getVisibility());
        }
    }

    /** A tap plays the sound with the active look and progress; a second tap stops it; another row switches. */
    @Test
    public void tapPlaysAndStops() {
        GlavnaActivity activity = TestHost.launchToList();
        ListView list = activity.findViewById(R.id.mainListView);
        // Tapping the on-screen content area of sound 1 starts playback. After 1.1 s the row shows
        // the stop sign, the active number background and the text total/elapsed, here 0:02/0:01.
        Utils.returnListItemView(list, 0).findViewById(R.id.ringtone_content_wrap).performClick();
        TestHost.idle(1100);
        View playing = Utils.returnListItemView(list, 0);
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(View.VISIBLE, playing.findViewById(R.id.stop_sign_img).getVisibility());
        assertEquals(View.VISIBLE, playing.findViewById(R.id.ringtoneItemNumberBg_Active).getVisibility());
        assertEquals("0:02/0:01", text(playing, R.id.durration));

        // Tapping another row switches playback: the last played id becomes the raw resource
        // sound2, and row 0 loses its stop sign.
        Utils.returnListItemView(list, 2).findViewById(R.id.ringtone_content_wrap).performClick();
        TestHost.idle(50);
        assertEquals(activity.getResources().getIdentifier("sound2", "raw", activity.getPackageName()),
                MediaPlayerClass.MediaPlayerlastPlayedR_ID);
        assertEquals(View.INVISIBLE, Utils.returnListItemView(list, 0).findViewById(R.id.stop_sign_img).getVisibility());

        // A second tap on the playing row releases the player at once, so globalniPlayer is
        // already null before any idle time. The stop sign hides after the next 50 ms.
        Utils.returnListItemView(list, 2).findViewById(R.id.ringtone_content_wrap).performClick();
        assertNull(MediaPlayerClass.globalniPlayer);
        TestHost.idle(50);
        assertEquals(View.INVISIBLE, Utils.returnListItemView(list, 2).findViewById(R.id.stop_sign_img).getVisibility());
    }

    /** The overlay copy, "SET AS" and the six buttons; the copy toggles playback; back restores the row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void singleSoundScreenOpensTogglesAndCloses() {
        GlavnaActivity activity = TestHost.launchToList();
        ViewGroup useSoundView = activity.findViewById(R.id.useSoundView);
        View listRow = Utils.returnListItemView(activity.findViewById(R.id.mainListView), 0);
        // Records the row's position before the tap. The overlay copy must then sit at the same
        // height within half a pixel, measured as the overlay's position plus the copy's Y.
        int rowY = Utils.getRelativeYofView(listRow);
        listRow.findViewById(R.id.play_btn).performClick();
        View copy = activity.findViewById(R.id.ringtoneItemViewSingleSoundMode);
        assertEquals(rowY, Utils.getRelativeYofView(useSoundView) + copy.getY(), 0.5);
        // After 2.5 s the overlay is filled in: the copy shows the sound's name, the header at
        // child 2 reads SET AS, all six set-as buttons are visible and the list behind it is
        // hidden.
        TestHost.idle(2500);
        assertEquals("Ave", text(copy, R.id.content));
        assertEquals("SET AS", ((TextView) useSoundView.getChildAt(2).findViewById(R.id.title)).getText().toString());
        for (int id : new int[]{R.id.set_as_ringtone_rl, R.id.set_as_contact_rl, R.id.set_as_notif_rl,
                R.id.set_as_alarm_rl, R.id.set_as_timer_rl, R.id.set_as_widget_rl}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mainListView).getVisibility());

        // Tapping the copy plays the sound, and after 0.5 s its text reads 0:02/0:00. That text
        // must fit within the duration view's width, which depends on the native graphics mode for
        // real text measurement.
        copy.performClick();
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(View.VISIBLE, copy.findViewById(R.id.stop_sign_img).getVisibility());
        TestHost.idle(500);
        TextView duration = copy.findViewById(R.id.durration);
        assertEquals("0:02/0:00", duration.getText().toString());
        assertTrue(duration.getPaint().measureText("0:02/0:00") <= duration.getWidth());
        copy.performClick();
        assertNull(MediaPlayerClass.globalniPlayer);

        // Back must empty useSoundView and show both the original row's content and the list
        // again.
        View back = useSoundView.getChildAt(2).findViewById(R.id.backBtn);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(0, useSoundView.getChildCount());
        assertEquals(View.VISIBLE, listRow.findViewById(R.id.ringtone_content_wrap).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainListView).getVisibility());
    }

    /** Help with the app name filled in, credits with links, privacy link, share, back. */
    @Test
    public void aboutSection() {
        GlavnaActivity activity = TestHost.launchToList();
        // Switching to the about mode shows the about content and hides the ringtone content.
        activity.findViewById(R.id.about_app_mode_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.about_app_content).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ringtone_content).getVisibility());

        // The help text must contain the app name and no unreplaced {{APP_NAME}} slot. Back then
        // hides the help screen.
        activity.findViewById(R.id.help_button).performClick();
        TestHost.idle(2000);
        View help = activity.findViewById(R.id.help_screen_about_section);
        assertEquals(View.VISIBLE, help.getVisibility());
        String helpText = text(help, R.id.widget_txt);
        assertTrue(helpText.contains("Free Music Ringtones") && !helpText.contains("{{APP_NAME}}"));
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, help.getVisibility());

        activity.findViewById(R.id.credits_button).performClick();
        TestHost.idle(2000);
        // The credits text must be a Spanned carrying more than ten URL spans.
        Spanned credits = (Spanned) ((TextView) activity.findViewById(R.id.credits)).getText();
        assertTrue(credits.getSpans(0, credits.length(), URLSpan.class).length > 10);
        activity.onBackPressed();

        // Privacy starts a VIEW intent. Share starts an intent whose EXTRA_INTENT holds the share
        // text, and that text must end with this app's package id.
        activity.findViewById(R.id.privacy_button).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.headerView_about_app).findViewById(R.id.shareBtn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.dalridex.classes"));

        // The about header's back button returns to the ringtone content without finishing the
        // activity.
        View back = activity.findViewById(R.id.headerView_about_app).findViewById(R.id.backBtn);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ringtone_content).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** The store page from the footer and the "more apps" row; the footer text follows the installed state. */
    @Test
    public void moreAppsOpensStoreAndFooterFollowsInstalledState() {
        ActivityController<GlavnaActivity> controller = TestHost.launch();
        GlavnaActivity activity = controller.get();
        TextView footer = activity.findViewById(R.id.more_apps_btn_txt);
        // While the advertised package is not installed, the footer reads More ringtones.
        assertEquals("More ringtones", footer.getText().toString());

        activity.findViewById(R.id.more_apps_btn).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The footer button targets the Play Store package with a developer-page URL.
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().contains("apps/dev?id="));

        View moreAppsRow = row(activity, 17).findViewById(R.id.ringtone_content_wrap);
        assertEquals(View.VISIBLE, moreAppsRow.getVisibility());
        moreAppsRow.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .endsWith("details?id=com.bestringtonesapps.freeringtonesforandroid"));

        // Once the advertised package is installed, a pause and resume is enough for both the
        // footer and the more-apps row to read More apps.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.bestringtonesapps.freeringtonesforandroid";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        controller.pause().resume();
        assertEquals("More apps", footer.getText().toString());
        assertEquals("More apps", text(row(activity, 17), R.id.content));
    }
}
