/*
 * Drives a screen with two sections, a list of bundled sounds that can be previewed and an about
 * section, switched from a bottom bar. Tapping a row's action builds a single-sound overlay at
 * runtime inside useSoundView through a chain of animations (fade in, then scale and slide, then
 * staggered button entry). From the overlay the sound is copied to external storage and set as
 * ringtone, contact ringtone, notification or alarm, scheduled on a timer, or offered for a
 * widget. Playback uses static fields on MediaPlayerClass together with the list adapter's player
 * state. Ad and promotion helpers are created in onCreate, get each lifecycle call, and are asked
 * for an interstitial after each set-as action.
 */
package com.dalridex.classes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldeto.RingtoneItem;
import com.meldeto.RingtonesCustomListAdapter;
import com.custom.dialogs.DialogSetSmsNotifWarning;
import com.custom.dialogs.DialogUseWidget;
import com.custom.view.AboutAppView;
import com.custom.view.CreditsScreenAboutSection;
import com.custom.view.HeaderView;
import com.custom.view.HelpScreenAboutSection;
import com.custom.view.LoaderView;
import com.custom.view.ScaleButtonItemView;
import com.custom.view.SingleSoundRingtoneView;
import com.custom.view.TimerWheel;
import com.custom.view.UseSoundButton;
import com.custom.view.UseSoundElement;
import com.flurry.android.FlurryAgent;
import com.helper.interstitial.InterstitialHelper;
import com.helper.nativeads.BottomFixedAd.BottomAdManager;
import com.helper.nativeads.HouseAds.FreeRingtonesManager;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdsManager;
import com.helper.remoteconfig.RemoteConfigHelper;
import com.helper.userpermissions.UserPermisionsHelper;
import com.helper.util.Utils;
import com.helper.widget.WidgetSoundPlayReceiver;
import com.helper.writesettings.UserWriteSettingsHelper;
import com.moreapps.helper.MoreAppsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class GlavnaActivity extends AppCompatActivity {

    /**
     * Extra key used by SetTimer for the serialized bytes of the chosen RingtoneItem, which ride
     * on the broadcast intent aimed at AlarmBroadcastReceiver. It is public and static so code
     * outside this activity can use the same key.
     */
    public static String USE_SOUND_ACTIVITY_BUNDLE_KEY = "USE_SOUND_ACTIVITY_BUNDLE_KEY";


    /**
     * Folder suffixes for GetRingtoneFileByDirType. Each one is appended to "<external
     * storage>/<package name>", so every use of a sound writes its own copy. For example, the
     * ringtone copy goes under ".../Ringtone" and the alarm copy under ".../Alarm".
     */
    private static final String DIR_TYPE_RINGTONE = "/Ringtone";
    private static final String DIR_TYPE_CONTACT_RINGTONE = "/RingtoneContact";
    private static final String DIR_TYPE_ALARM = "/Alarm";
    private static final String DIR_TYPE_SMS_NOTIF = "/SMSNOTIF";

    /**
     * Request code for the contact picker started in SetAsContactRingtone. onActivityResult
     * matches on it to finish setting the contact ringtone.
     */
    private static final int RINGTONE_CONTACT = 7;
    /**
     * Markers for the set-as action the user tapped last. The set-as methods store one in
     * whatWasClickedLast and hand it to the permission helpers when a grant is missing.
     */
    public static final String sNothingWasClickedLast = "sNothingWasClickedLast";
    public static final String sRingtoneClikedLast = "sRingtoneClikedLast";
    public static final String sContactRingtoneClikedLast = "sContactRingtoneClikedLast";
    public static final String sAlarmToneClikedLast = "sAlarmToneClikedLast";
    public static final String sSmsNotificationClikedLast = "sSmsNotificationClikedLast";


    /**
     * Set at the start of onCreate and cleared in onDestroy. Because it is static, it holds the
     * live instance only between those two calls and is null otherwise.
     */
    public static GlavnaActivity mainActivityInstance;

    /**
     * Static and replaced by each onCreate, which also runs ProveriTerminZaMoreAppsPoPotrebi on
     * it. onDestroy calls cancel(true) on it and ignores any exception.
     */
    public static MoreAppsHelper moreAppsHelper;

    public RemoteConfigHelper remoteConfigHelper;

    /**
     * Default shared preferences. Here they hold the rolling "timerIntentId" counter used by
     * SetTimer and the "notif_disabled" flag read by SetAsNotif.
     */
    SharedPreferences sp;

    /**
     * Loaded once in onCreate from the assets folder. It is public so other classes holding this
     * activity can reuse the same Typeface.
     */
    public Typeface tf;

    InterstitialHelper interstitialHelper;

    /**
     * Backs mainListView. Besides the rows, it owns the media player state (active flag and active
     * sound id) that the play and stop methods keep up to date.
     */
    public RingtonesCustomListAdapter ringtonesCustomListAdapter;

    private LoaderView loaderView;
    NativeAdsManager nativeAdsManager;
    BottomAdManager bottomAdManager;
    private UserPermisionsHelper userPermisionsHelper;
    private UserWriteSettingsHelper userWriteSettingsHelper;
    LinearLayout bottomFixedAdWrapper;

    private RelativeLayout useSoundView;

    private ListView mainListView;
    private TextView headerTitle;
    private View HeaderShareBtn;
    private View HeaderBackBtn;
    private View topComandsWrapper;



    AboutAppView aboutAppView;
    HelpScreenAboutSection helpScreenAboutSection;
    CreditsScreenAboutSection creditsScreenAboutSection;


    /**
     * The two sections the bottom bar switches between. onBackPressed behaves differently in each.
     */
    public enum AppActiveContent {
        RingtonesContent,
        AboutAppContent
    }


    FreeRingtonesManager freeRingtonesManager;
    HouseAdsManager houseAdsManager;

    /**
     * Written only by ChangeAppContent. It starts in ringtone mode, which matches the call at the
     * end of InitializeManAppSectionWrappers.
     */
    AppActiveContent activeAppContentMode = AppActiveContent.RingtonesContent;

    /**
     * Created anew by AddUseSoundElement each time the overlay opens. The six buttons and the
     * divider below are looked up inside it, so they stay null until the first overlay has been
     * built.
     */
    UseSoundElement useSoundElement;

    UseSoundButton setAsRingtoneRL;
    UseSoundButton setAsContactRL;
    UseSoundButton setAsNotifRL;
    UseSoundButton setAsAlarmRL;
    UseSoundButton setAsTimerRL;
    UseSoundButton setAsWidgetRL;

    View singleSoundDivider;


    TimerWheel wheelViewTimer;

    AnimationSet animationSet;


    View header_content_wrapper;

    /**
     * Despite the names, these hold the position of the last ACTION_DOWN on the about screen's
     * touch detector. ShowHelpScreen and ShowCreditsScreen pass them as the point the subscreen
     * opens from.
     */
    int lastTouchUpXCoordinate = 0;
    int lastTouchUpYCoordinate = 0;

    /**
     * The sound shown in the single-sound overlay. It is set by UseSoundButtonClicked and cleared
     * by HideUseSoundView. Every set-as action, the timer and the overlay's play toggle read it,
     * so they depend on the overlay being open.
     */
    private RingtoneItem ringtoneItemInSingleSoundMode = null;

    /**
     * Copy of the tapped row that lives in useSoundView and slides up under the overlay header.
     * viewForUpdating is the real list row whose children are hidden while the copy is shown.
     */
    SingleSoundRingtoneView ringtoneItemViewSingleSoundMode = null;
    View viewForUpdating;
    ScaleButtonItemView scaleButtonItemView;
    View shareBtnSingleSound;
    View backBtnSingleSound;
    View titleSingleSound;



    /**
     * Start and end points of the row copy's slide, in useSoundView coordinates. The source is the
     * row's X and its relative Y minus the action bar height. The destination is X 0 and Y equal
     * to the header height.
     */
    float srcXforTranslation = 0;
    float srcYforTranslation = 0;

    float destXforTranslation = 0;
    float destYforTranslation = 0;

    Animation animationScale = null;
    Animation animationTransition = null;

    /**
     * Entry timing for the overlay buttons. Each button's start offset is buttonanimDurration
     * times the running delayFactor, so with seven views the offsets are 0, 100, 200 up to 600 ms.
     * AddUseSoundElement resets delayFactor to 0, so the offsets restart each time the overlay
     * opens.
     */
    int buttonanimDurration = 100;
    int delayFactor = 0;
    /**
     * True from UseSoundButtonClicked until the fade at the end of StartAnimPartTree finishes, or
     * until HideUseSoundView runs. While it is true, onBackPressed does nothing, so the overlay
     * cannot be torn down halfway through its animations.
     */
    public boolean singleSoundAnimSequenceInProgress = false;





    /**
     * Holds one of the s*ClikedLast markers and starts at sNothingWasClickedLast. It is public so
     * code holding this activity can read it.
     */
    public String whatWasClickedLast = sNothingWasClickedLast;
    View ringtonesBottomActiveLine;
    View aboutAppBottomActiveLine;
    View aboutAppBottomBarButton;
    View ringtonesBottomBarButton;
    View moreAppsBottomBarButton;
    TextView more_apps_btn_txt;
    View aboutAppSectionWrapper;
    View ringtoneAppSectionWrapper;
    View shareBtnHeaderAboutSection;
    View backBtnHeaderAboutSection;
    HeaderView headerAboutSection;
    /**
     * Inflated list header added in front of the rows. Because it occupies list position 0, the
     * first visible position is 0 exactly while this header is on screen, and the scroll listener
     * relies on that.
     */
    private View fakeHeader;



    /**
     * interstitialHelper is cleared here, and the delayed runnables check it before calling it.
     */
    @Override
    protected void onDestroy() {

        // These helpers are all created in onCreate, so teardown assumes onCreate ran to
        // completion.
        interstitialHelper.onDestroy();
        interstitialHelper = null;
        nativeAdsManager.onDestroy();
        bottomAdManager.onDestroy();
        freeRingtonesManager.OnDestroy();

        try {
            moreAppsHelper.cancel(true);
        } catch (Exception e) {
        }


        // Clears the static reference before the activity is gone, so no code reaching this field
        // finds a destroyed instance.
        mainActivityInstance = null;
        // Releases the shared MediaPlayer and stops progress updates so no sound keeps playing
        // after this screen is destroyed.
        stopMediaPlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back is consumed by the first case that applies, in this order: interstitial, loader
        // shown, overlay animation running, timer wheel, about help or credits subscreen, about
        // section, open single-sound overlay. Only when none applies does the activity's default
        // back run.
        boolean interstitialAdShowed = interstitialHelper.onBackPressed();
        if(interstitialAdShowed){
            return;
        }

        // While the loader covers the screen, back is swallowed and the user has to use its
        // continue button.
        if (loaderView.getVisibility() == View.VISIBLE) {
            return;
        }

        if(singleSoundAnimSequenceInProgress){
            return;
        }

        // An open timer wheel closes on back unless it is animating. In that case back is ignored
        // so its animation is not cut off.
        if (wheelViewTimer.isActive()) {
            if (!wheelViewTimer.animInProgress()) {
                wheelViewTimer.ShowWheelTimer(false);
                return;
            } else {
                return;
            }
        }
        // In the about section, back never leaves the activity. It closes help first, then
        // credits, and otherwise switches to the ringtone section.
        if(activeAppContentMode==AppActiveContent.AboutAppContent){
            if(helpScreenAboutSection.getVisibility()==View.VISIBLE){
                ShowHelpScreen(false);
                return;
            }

            if(creditsScreenAboutSection.getVisibility()==View.VISIBLE){
                ShowCreditsScreen(false);
                return;
            }
            ChangeAppContent(AppActiveContent.RingtonesContent);
            return;
        }else {
            // useSoundView has children only while the single-sound overlay exists, because
            // HideUseSoundView removes all of them. So this is the test for whether the overlay is
            // open.
            if(useSoundView.getChildCount()>0){
                HideUseSoundView();
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        interstitialHelper.onStart(this);
    }


    @Override
    protected void onStop() {
        // Playback stops when the activity is no longer visible. Any exception from stopping is
        // ignored so super.onStop always runs.
        try {
            stopMediaPlayer();
        } catch (Exception e) {
        }
        super.onStop();
        interstitialHelper.onStop(this);
    }

    @Override
    protected void onPause() {
        // Besides pausing the loader and ads, this schedules the weekend notification each time
        // the screen goes to the background. After super.onPause it stops the time-in-app ticker
        // that onResume starts.
        loaderView.onPause();
        interstitialHelper.onPause(this);
        nativeAdsManager.onPause();
        bottomAdManager.onPause();
        Utils.ScheuduleWeekendNotif(this);
        super.onPause();
        MeasureEffectiveTimeSpentInApp(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // remoteConfigHelper and the ad managers are created in onCreate, which always runs before
        // the first onResume.
        remoteConfigHelper.onResume();
        nativeAdsManager.onResume();
        bottomAdManager.onResume();
        houseAdsManager.OnResume();
        SetupFooterMoreAppsBtnTxt();
        // Refreshes the rows in case the player state changed while the screen was in the
        // background, for example after onStop stopped playback.
        ringtonesCustomListAdapter.notifyDataSetChanged();
        WidgetSoundPlayReceiver.StopWidgetMediaPlayer(this);
        // The write-settings permission is granted from a system screen outside this activity, so
        // its state is read again on every resume.
        userWriteSettingsHelper.setWriteSettingsCurrentState();
        interstitialHelper.onResume(this);
        // Undoes the two-week notifications on each resume and restarts the time ticker that
        // onPause stopped.
        Utils.UnscheduleTwoWeekNotifications(this);
        MeasureEffectiveTimeSpentInApp(true);
    }

    /**
     * Chooses the footer label from whether the free ringtones app is installed: "more apps" if it
     * is, "more ringtones" if not. OpenFreeRingtoneOnAppStore branches on the same check, so the
     * label matches what the item opens.
     */
    private void  SetupFooterMoreAppsBtnTxt() {
        if (FreeRingtonesManager.chekIfAppIsInstalled(this)) {

            more_apps_btn_txt.setText(getString(R.string.moreapps));
        } else{
            more_apps_btn_txt.setText(getString(R.string.more_ringtones));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any saved state makes savedInstanceState non-null on recreation, and onCreate shows the
        // loader only when it is null. A recreated activity therefore skips the loader.
        outState.putBoolean("first_time_entry", false);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Work before super.onCreate only builds helpers and reads preferences and does not touch
        // views. setContentView must come before the Initialize* calls because they all use
        // findViewById.
        mainActivityInstance = this;


        remoteConfigHelper = new RemoteConfigHelper(this);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        moreAppsHelper = new MoreAppsHelper(getApplicationContext());
        moreAppsHelper.ProveriTerminZaMoreAppsPoPotrebi();


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glavna);
        setStatusBarColor(ContextCompat.getColor(this, R.color.officialColor));
        userPermisionsHelper = new UserPermisionsHelper(this);
        userWriteSettingsHelper = new UserWriteSettingsHelper(this);
        // Order matters here. InitializeManAppSectionWrappers ends with ChangeAppContent, which
        // needs the views it just found. InitializeSingleViewPage finds useSoundView before the
        // list scroll listener, which reads it, is installed.
        InitializeManAppSectionWrappers();
        InitializeSingleViewPage();
        InitializeHeaderAndListView();
        InitializeAboutAppSection();




        loaderView = findViewById(R.id.loader_view);
        // Continue on the loader requests an interstitial with the placement string "ulaz". The
        // helper is created further down, before any click can happen.
        loaderView.setOnContinueClickListener(new LoaderView.OnContinueClickListener() {
            @Override
            public void ContinueButtonClicked() {
              interstitialHelper.CallInterstitial(GlavnaActivity.this, "ulaz");
            }
        });


        // The loader is shown only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            loaderView.ShowLoader();
        }
        // Runs before the adapter exists. stopMediaPlayer checks the adapter for null, so here it
        // only releases any player left in the static fields.
        stopMediaPlayer();

        tf = Typeface.createFromAsset(getAssets(), "fonts/kingthings.ttf");

        interstitialHelper = new InterstitialHelper(this);
        nativeAdsManager = new NativeAdsManager(this, true);
        // When a native ad loads into a list slot, the house ad marked for that slot is unmarked,
        // the list is redrawn and an impression is logged. A destroyed ad only triggers a redraw,
        // and an opened ad only logs a click event.
        nativeAdsManager.setNativeAdsManagerInterface(new NativeAdsManager.NativeAdsManagerInterface() {
            @Override
            public void nativeAdLoaded(int indexInListAdGoneFrom) {
                houseAdsManager.UnMarkAdForPosition(indexInListAdGoneFrom);
                ringtonesCustomListAdapter.notifyDataSetChanged();
                Utils.LogIntersttialAndNativeEventsOnFirebase(GlavnaActivity.this, "Ntv_rngt_main_list_Impres");
            }

            @Override
            public void nativeAdDestroyed(int indexInListAdGoneFrom) {
                ringtonesCustomListAdapter.notifyDataSetChanged();
            }

            @Override
            public void NativeAdOpened(int indexInListAdGoneFrom) {
                Utils.LogIntersttialAndNativeEventsOnFirebase(GlavnaActivity.this, "Ntv_rngt_main_list_Click");
            }
        });

        // The house ads and free ringtones managers have the same job: redraw the list when their
        // loaded state changes. The adapter reaches them through the Return* callbacks set below.
        houseAdsManager = new HouseAdsManager(this);
        houseAdsManager.setHouseAdsManagerInterface(new HouseAdsManager.HouseAdsManagerInterface() {
            @Override
            public void loadedStateChanged() {
                ringtonesCustomListAdapter.notifyDataSetChanged();
            }
        });

        freeRingtonesManager = new FreeRingtonesManager(this);

        freeRingtonesManager.setFreeRingtonesManagerInterface(new FreeRingtonesManager.FreeRingtonesManagerInterface() {
            @Override
            public void loadedStateChanged() {
                ringtonesCustomListAdapter.notifyDataSetChanged();
            }
        });


        ringtonesCustomListAdapter = new RingtonesCustomListAdapter(this);

        // Row taps are routed in this order. The more apps item opens the store. A tap on the play
        // button opens the single-sound overlay through UseSoundButtonClicked. Any other tap
        // toggles preview playback.
        ringtonesCustomListAdapter.setRingtoneCustomAdapterInterface(new RingtonesCustomListAdapter.RingtoneCustomAdapterInterface() {

            @Override
            public void RingtonesAdapterElementClicked(RingtoneItem ringtoneItem, boolean clickOnPlayButton, int indexInList) {

                if (ringtoneItem.getItemType() == RingtoneItem.ItemType.MoreApps) {
                    OpenFreeRingtoneOnAppStore();
                    return;
                }

                if (clickOnPlayButton) {
                    UseSoundButtonClicked(ringtoneItem);
                    return;
                }

                // Toggle rule: if the tapped sound is the one playing, it stops. If another sound
                // is playing or nothing is, the tapped sound starts, and startMediaPlayer releases
                // any previous player first. For example, with sound A active, tapping A stops it
                // and tapping B switches to B.
                if (ringtonesCustomListAdapter.getMediaPlayerState().isPlayerActive()) {


                    if (ringtonesCustomListAdapter.getMediaPlayerState().getActivesoundFileR_ID() == ringtoneItem.getSoundFileR_ID()) {
                        stopMediaPlayer();

                    } else {
                        startMediaPlayer(ringtoneItem.getSoundFileR_ID());
                    }

                } else {
                    startMediaPlayer(ringtoneItem.getSoundFileR_ID());
                }
            }

            @Override
            public void ItemHeightWidthCalculated(int rowViewHeight, int rowViewWidth) {

            }

            @Override
            public NativeAdsManager ReturnNativeAdsManager() {
                return nativeAdsManager;
            }

            @Override
            public HouseAdsManager ReturnHouseAdmanager() {
                return houseAdsManager;
            }

            @Override
            public FreeRingtonesManager ReturnFreeRingtonesManager() {
                return freeRingtonesManager;
            }
        });



        // The adapter is set only after all three managers exist, because it asks for them through
        // the interface set above.
        mainListView.setAdapter(ringtonesCustomListAdapter);


        // Ads are requested after the adapter is attached, so the list can be redrawn as soon as
        // nativeAdLoaded fires.
        nativeAdsManager.LoadNativeAds();

        // The bottom ad fills bottomFixedAdWrapper, which SetBottomAdWrapperVisible hides while
        // the single-sound overlay is open.
        bottomAdManager = new BottomAdManager(GlavnaActivity.this, bottomFixedAdWrapper, true);
        bottomAdManager.setBottomAdManagerInterface(new BottomAdManager.BottomAdManagerInterface() {
            @Override
            public void nativeAdStateChanged() {

            }

            @Override
            public void OnNativeOpened() {
            }
        });

        bottomAdManager.InitialyLoadAds();
    }


    /**
     * Finds the section wrappers and bottom bar controls, then puts the screen into ringtone mode.
     * moreAppsBottomBarButton calls moreApps directly, while the list's more apps item goes
     * through OpenFreeRingtoneOnAppStore.
     */
    private void InitializeManAppSectionWrappers() {

        bottomFixedAdWrapper = findViewById(R.id.ad_parrent);
        aboutAppSectionWrapper = findViewById(R.id.about_app_content);
        ringtoneAppSectionWrapper = findViewById(R.id.ringtone_content);
        ringtonesBottomBarButton = findViewById(R.id.ringtones_mode_btn);
        ringtonesBottomActiveLine = findViewById(R.id.ringtonesActiveLine);
        aboutAppBottomBarButton = findViewById(R.id.about_app_mode_btn);
        aboutAppBottomActiveLine = findViewById(R.id.aboutAppActiveLine);

        moreAppsBottomBarButton=findViewById(R.id.more_apps_btn);
        more_apps_btn_txt = findViewById(R.id.more_apps_btn_txt);



        ringtonesBottomBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeAppContent(AppActiveContent.RingtonesContent);
            }
        });

        aboutAppBottomBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeAppContent(AppActiveContent.AboutAppContent);
            }
        });

        moreAppsBottomBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreApps(null);
            }
        });
        ChangeAppContent(AppActiveContent.RingtonesContent);
    }

    void ChangeAppContent(AppActiveContent contentType) {
        // Everything is reset first. The chosen branch then enables only the other section's
        // button and shows only the chosen active line, so tapping the current section's button
        // does nothing.
        aboutAppBottomBarButton.setEnabled(false);
        ringtonesBottomBarButton.setEnabled(false);
        aboutAppBottomActiveLine.setVisibility(View.INVISIBLE);
        ringtonesBottomActiveLine.setVisibility(View.INVISIBLE);

        if (contentType == AppActiveContent.RingtonesContent) {
            ringtoneAppSectionWrapper.setVisibility(View.VISIBLE);
            aboutAppSectionWrapper.setVisibility(View.INVISIBLE);
            ringtonesBottomBarButton.setEnabled(false);
            aboutAppBottomBarButton.setEnabled(true);
            ringtonesBottomActiveLine.setVisibility(View.VISIBLE);
        } else {
            ringtoneAppSectionWrapper.setVisibility(View.INVISIBLE);
            aboutAppSectionWrapper.setVisibility(View.VISIBLE);
            aboutAppBottomBarButton.setEnabled(false);
            ringtonesBottomBarButton.setEnabled(true);
            aboutAppBottomActiveLine.setVisibility(View.VISIBLE);
        }

        // Recorded after the views change. onBackPressed reads it to decide whether back means
        // going back to the ringtone section.
        activeAppContentMode = contentType;
    }



    private void InitializeAboutAppSection() {


        aboutAppView = findViewById(R.id.about_app_view);

        // Help and credits open as animated subscreens starting from the last touch point. Privacy
        // opens in an external viewer.
        aboutAppView.setOnClickInterface(new AboutAppView.OnClickInterface() {
            @Override
            public void OnClick(AboutAppView.ButtonType buttonType) {

                if (buttonType == AboutAppView.ButtonType.helpButton) {
                    ShowHelpScreen(true);
                } else if (buttonType == AboutAppView.ButtonType.privacyButton) {
                    GoToPrivacyPolicy();

                } else if (buttonType == AboutAppView.ButtonType.creditsButton) {
                    ShowCreditsScreen(true);
                }
            }
        });


        // remembers where the about screen was touched so help/credits screens open from that point
        aboutAppView.findViewById(R.id.touch_position_detector).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Only the down event is recorded, so the point used is where the finger first
                // landed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    Point relPos = Utils.getRelativePosition(v, event);

                    Log.i("touch_event", "lastTouchUpXCoordinate: " + relPos.x);
                    Log.i("touch_event", "lastTouchUpYCoordinate: " + relPos.y);

                    lastTouchUpXCoordinate = relPos.x;
                    lastTouchUpYCoordinate = relPos.y;

                }


                // Returning false leaves the event unconsumed, so the touch is still dispatched as
                // usual after its position is stored.
                return false;
            }
        });

        helpScreenAboutSection =
                findViewById(R.id.help_screen_about_section);
        // Both subscreens start hidden. Their callbacks hide aboutAppView once the scaling button
        // has reached the top and show it again when the subscreen is fully hidden, so only one of
        // them is drawn at a time.
        helpScreenAboutSection.setVisibility(View.INVISIBLE);
        helpScreenAboutSection.setAnimationInterface(new HelpScreenAboutSection.AnimationInterface() {
            @Override
            public void scaleButtonScaledToTop() {
                aboutAppView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void viewHidden() {
                aboutAppView.setVisibility(View.VISIBLE);
            }
        });

        creditsScreenAboutSection =
                findViewById(R.id.credits_screen_about_section);
        creditsScreenAboutSection.setVisibility(View.INVISIBLE);
        creditsScreenAboutSection.setAnimationInterface(new CreditsScreenAboutSection.AnimationInterface() {
            @Override
            public void scaleButtonScaledToTop() {
                aboutAppView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void viewHidden() {
                aboutAppView.setVisibility(View.VISIBLE);
            }
        });




        // The about section has its own header. Its back button goes through onBackPressed, so the
        // same closing order applies as for the system back key.
        headerAboutSection = findViewById(R.id.headerView_about_app);

        backBtnHeaderAboutSection = headerAboutSection.findViewById(R.id.backBtn);
        backBtnHeaderAboutSection.setVisibility(View.VISIBLE);
        backBtnHeaderAboutSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        shareBtnHeaderAboutSection = headerAboutSection.findViewById(R.id.shareBtn);
        shareBtnHeaderAboutSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares the app name and its store listing, built from this package name.
                share(getString(R.string.app_name) + " android app",
                        "https://play.google.com/store/apps/details?id=" + getPackageName());


            }
        });

        headerAboutSection.SetTitle(getString(R.string.about_app_title));


    }

    /**
     * Any failure to open the page, such as no app able to handle the view intent, is ignored.
     */
    private void GoToPrivacyPolicy() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://apps-policy.example/privacy-policy/"));
            startActivity(i);
        } catch (Exception e) {

        }
    }

    /**
     * true opens the credits screen from the last recorded touch point. false hides it, which is
     * what onBackPressed uses.
     */
    private void ShowCreditsScreen(boolean onTheWay) {
        if (onTheWay) {
            creditsScreenAboutSection.ShowScreen(lastTouchUpXCoordinate, lastTouchUpYCoordinate);
        } else {
            creditsScreenAboutSection.HideScreen();
        }
    }

    /**
     * Same as ShowCreditsScreen but for the help screen.
     */
    private void ShowHelpScreen(boolean onTheWay) {
        if (onTheWay) {
            helpScreenAboutSection.ShowScreen(lastTouchUpXCoordinate, lastTouchUpYCoordinate);
        } else {
            helpScreenAboutSection.HideScreen();
        }

    }


private void GoPro(){
}

    /**
     * Sets up the list-mode header (title, share and back, with back hidden) and the main list
     * with its inflated header. It also installs the scroll listener that decides when the top bar
     * gets its color and title.
     */
    void InitializeHeaderAndListView() {

        headerTitle = findViewById(R.id.title);
        headerTitle.setSelected(true);

        HeaderShareBtn = findViewById(R.id.shareBtn);
        HeaderShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                share(getString(R.string.app_name) + " android app",
                        "https://play.google.com/store/apps/details?id=" + getPackageName());


            }
        });

        HeaderBackBtn = findViewById(R.id.backBtn);
        HeaderBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // In list mode there is nothing to go back to, so the back button stays hidden. The
        // overlay has its own back button.
        HeaderBackBtn.setVisibility(View.INVISIBLE);




        topComandsWrapper = findViewById(R.id.headerView_ringtones);



        mainListView = findViewById(R.id.mainListView);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then added as the list header, so it scrolls with the rows
        // at position 0.
        fakeHeader = inflater.inflate(R.layout.list_header, null);

        header_content_wrapper = fakeHeader.findViewById(R.id.wrapper_list_header);
        mainListView.addHeaderView(fakeHeader);




        // The scroll bar and overscroll effect are turned off.
        mainListView.setVerticalScrollBarEnabled(false);
mainListView.setOverScrollMode(View.OVER_SCROLL_NEVER);


        // While the list header is visible, the top bar stays transparent and untitled. Once it
        // scrolls out, the bar takes the official color and shows the title, except while the
        // overlay is open, which useSoundView being clickable marks.
        mainListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {


            }


            @Override
            public void onScroll(AbsListView listView, int firstItemPosition, int visibleItemCount, int totalItemCount) {



                if (mainListView.getFirstVisiblePosition() == 0) {


                    // With no laid-out child, such as an empty or not yet measured list, topY
                    // stays 0 and the wrapper is left at Y 0.
                    View v = mainListView.getChildAt(0);
                    int topY = 0;
                    if (v != null) {
                        topY = v.getTop();
                    }



                    // keeps the list header content in place while the list header scrolls away
                    header_content_wrapper.setY((topY) * -1);

                    // Example: if the header row's top is at -120 after scrolling, the wrapper's Y
                    // becomes 120.
                    Log.i("test_scroll",
                            "Gasi divider topY= " + topY + " total height: "+header_content_wrapper.getHeight());
                    topComandsWrapper.setBackgroundResource(0);
                    headerTitle.setVisibility(View.INVISIBLE);


                } else {
                    Log.i("test_scroll", "--->Pali divider");
                    if (!useSoundView.isClickable()) {
                        topComandsWrapper.setBackgroundColor(ContextCompat.getColor(AppClass.appContext, R.color.officialColor));
                        headerTitle.setVisibility(View.VISIBLE);
                    } else {
                        headerTitle.setVisibility(View.INVISIBLE);
                    }

                }

            }
        });

    }


    /**
     * Finds the overlay container and the timer wheel. The wheel's set command hands its delay in
     * seconds and its display text to SetTimer.
     */
    private void InitializeSingleViewPage() {

        useSoundView = findViewById(R.id.useSoundView);
        // Setting an OnClickListener makes a view clickable, so the setClickable(false) that
        // follows is needed to start in list mode. From then on the clickable flag marks whether
        // the overlay is open. While it is true, the empty listener consumes taps so they do not
        // reach the list underneath.
        useSoundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        useSoundView.setClickable(false);

        wheelViewTimer = findViewById(R.id.wheelViewTimer);
        wheelViewTimer.setClickCallback(new TimerWheel.ClickCallbackTimerWheel() {
            @Override
            public void TimerWheelSetCommandClicked(int timerDelay, String rezulatantStr) {

                SetTimer(timerDelay, rezulatantStr);
            }


        });


    }

    /**
     * Sends the name as the subject and the link as the text through the system chooser, so the
     * user picks the target app.
     */
    public void share(String appName, String link) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, link);

        Intent shareIntent = Intent.createChooser(sendIntent, "Share");
        startActivity(shareIntent);
    }


    /**
     * Stops the preview and logs the click first. It then tries the store app by setting its
     * package, and if that throws it opens the same address in any app that can view it. A second
     * failure is ignored.
     */
    public void moreApps(View view) {

        stopMediaPlayer();
        Utils.LogMoreAppsEvent(this, "more_apps_kanal_click");
        try {
            Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (Exception e) {
            // Play Store app not available, fall back to any browser
            try {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                startActivity(i);
            } catch (Exception e1) {

            }

        }

    }

    /**
     * Opposite branches to the footer label: if the free ringtones app is missing, its listing is
     * opened; if it is installed, the developer's app list opens instead.
     */
    public void OpenFreeRingtoneOnAppStore() {
        if (!FreeRingtonesManager.chekIfAppIsInstalled(this)) {
            Utils.LogMoreAppsEvent(this, "more_ringtones_fra_bra_click");
            FreeRingtonesManager.OpenFreeRingtones(this);
        } else {
            moreApps(null);
        }
    }




    /**
     * Only stops playback and ignores any exception.
     */
    public void setujDefaultStanje() {

        try {
            stopMediaPlayer();
        } catch (Exception e) {


        }

    }

    /**
     * Releases and clears the shared player and sets the last played id to -1, which matches no
     * sound resource. After this, no row counts as playing by id.
     */
    private void resetMediaPlayer() {

        if (MediaPlayerClass.globalniPlayer != null) {
            MediaPlayerClass.globalniPlayer.release();
        }

        MediaPlayerClass.globalniPlayer = null;
        MediaPlayerClass.MediaPlayerlastPlayedR_ID = -1;

    }

    /**
     * Starts the progress updates for the row holding this sound, releases any previous player,
     * records the id, then creates and starts a new player that stops itself on completion.
     * Exceptions inside are ignored.
     */
    public void startMediaPlayer(int soundFileR_ID) {

        try {


            MediaPlayerClass.StartUpdatingProgressBar(mainListView, ringtonesCustomListAdapter.returnIndexInList(soundFileR_ID));

            resetMediaPlayer();

            MediaPlayerClass.MediaPlayerlastPlayedR_ID = soundFileR_ID;

            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getBaseContext(),
                    soundFileR_ID);

            MediaPlayerClass.globalniPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {

                    stopMediaPlayer();
                }

            });
            MediaPlayerClass.globalniPlayer.start();

        } catch (Exception e) {
        }

        // The adapter's state is set after the try block and the list is redrawn from it.
        ringtonesCustomListAdapter.getMediaPlayerState().setPlayerActive(true);
        ringtonesCustomListAdapter.getMediaPlayerState().setActivesoundFileR_ID(soundFileR_ID);
        ringtonesCustomListAdapter.notifyDataSetChanged();
    }

    /**
     * Called from onCreate before the adapter exists, hence the null check. The static player is
     * still released in that case.
     */
    public void stopMediaPlayer() {
        resetMediaPlayer();
        MediaPlayerClass.StopUpdatingProgressBar();
        if(ringtonesCustomListAdapter!=null) {
            ringtonesCustomListAdapter.getMediaPlayerState().setPlayerActive(false);
            ringtonesCustomListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Opens the single-sound overlay for one item. It hides the bottom ad, marks the animation as
     * running, and places a scale button at the row's play button and a copy of the row at the
     * row's own spot inside useSoundView. It then adds the overlay header and starts the animation
     * chain in ShowUseSoundView.
     */
    public void UseSoundButtonClicked(RingtoneItem ringtoneItem) {

        SetBottomAdWrapperVisible(false);
        singleSoundAnimSequenceInProgress = true;
        ringtoneItemInSingleSoundMode = ringtoneItem;

        viewForUpdating = Utils.returnListItemView(mainListView, ringtoneItem.getPositionInList());
        View playBtn = viewForUpdating.findViewById(R.id.play_btn);

        // Both positions are converted into useSoundView coordinates by subtracting the action bar
        // height from the relative Y.
        srcXforTranslation = viewForUpdating.getX();
        srcYforTranslation = Utils.getRelativeYofView(viewForUpdating);
        srcYforTranslation -= Utils.returnActionBarHeight(this);

        scaleButtonItemView = new ScaleButtonItemView(this);

        // the scale button starts at the position of the play button of the clicked row
        float playBtnX = playBtn.getX();
        float playBtnY = Utils.getRelativeYofView(playBtn) - Utils.returnActionBarHeight(this) + playBtn.getPaddingTop();

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout scaleButtonWrapper = new RelativeLayout(this);
        // The wrapper fills useSoundView and is then moved so its top-left sits at the play
        // button.
        scaleButtonWrapper.setLayoutParams(p);
        scaleButtonWrapper.addView(scaleButtonItemView);
        useSoundView.addView(scaleButtonWrapper);
        scaleButtonWrapper.setX(playBtnX);
        scaleButtonWrapper.setY(playBtnY);
        Utils.setAllParentsClip(scaleButtonItemView, false);

        // The copy gets a fixed id and has its own play button hidden.
        ringtoneItemViewSingleSoundMode = new SingleSoundRingtoneView(this);
        ringtoneItemViewSingleSoundMode.setId(R.id.ringtoneItemViewSingleSoundMode);
        useSoundView.addView(ringtoneItemViewSingleSoundMode);
        ringtoneItemViewSingleSoundMode.setX(srcXforTranslation);
        ringtoneItemViewSingleSoundMode.setY(srcYforTranslation);
        ringtoneItemViewSingleSoundMode.findViewById(R.id.play_btn).setVisibility(View.INVISIBLE);

        // The real row's children are hidden so that only the copy is seen where the row was.
        // HideUseSoundView shows them again.
        Utils.SetChildViewsVisibility(viewForUpdating, false);

        AddTopComandsView();

        // Hands the item and its copy to MediaPlayerClass. HideUseSoundView makes the matching
        // SingleSoundModeDeActivated call.
        MediaPlayerClass.SingleSoundModeActivated(ringtoneItemInSingleSoundMode, ringtoneItemViewSingleSoundMode);

        ShowUseSoundView();

        // Tapping the copy uses the same toggle as the list, except it checks the player itself
        // and the last played id instead of the adapter state. It then asks MediaPlayerClass to
        // refresh the copy.
        ringtoneItemViewSingleSoundMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()) {
                    if (MediaPlayerClass.MediaPlayerlastPlayedR_ID == ringtoneItemInSingleSoundMode.getSoundFileR_ID()) {
                        stopMediaPlayer();
                    } else {
                        startMediaPlayer(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                    }
                } else {
                    startMediaPlayer(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                }

                MediaPlayerClass.UpdateSingleSoundItemView();
            }
        });
    }




    /**
     * Target Y for the row copy: the height of the list-mode top bar, so the copy comes to rest
     * just below it. It returns 0 if the bar has not been laid out.
     */
    float getSingleSoundHeaderHeight() {


        return topComandsWrapper.getHeight();



    }



    /**
     * Second step of the opening chain. Over 500 ms the scale button grows 100 times around its
     * center while the row copy slides to the top. The copy's slide end then builds the button
     * sheet and starts part three.
     */
    void StartAnimPartTwo() {


        Log.i("test_1", "pokrenuo anim 2");

        animationScale = new ScaleAnimation(1f, 100f, 1f, 100f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // fillAfter keeps the 100x scale drawn after the animation ends, until StartAnimPartTree
        // takes over.
        animationScale.setFillAfter(true);
        animationScale.setDuration(500);


        scaleButtonItemView.clearAnimation();
        scaleButtonItemView.setAnimation(animationScale);
        animationScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Example: a copy that starts at (0, 640) with a 150 px header moves by (0, -490).
        destXforTranslation = 0;
        float xDistanceToTranslate = destXforTranslation - srcXforTranslation;
        destYforTranslation = getSingleSoundHeaderHeight();
        float yDistanceToTranslate = destYforTranslation - srcYforTranslation;

        animationTransition = new TranslateAnimation(0, xDistanceToTranslate, 0, yDistanceToTranslate);
        animationTransition.setDuration(500);


        ringtoneItemViewSingleSoundMode.clearAnimation();
        ringtoneItemViewSingleSoundMode.setAnimation(animationTransition);
        animationTransition.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                // A TranslateAnimation moves only the drawing, not the view's position. So on end
                // the animation is cleared and Y is set directly, keeping the copy at its
                // destination.
                ringtoneItemViewSingleSoundMode.clearAnimation();
                ringtoneItemViewSingleSoundMode.setY(destYforTranslation);


                // The sheet is added only now because it positions itself from the copy's final Y
                // and height.
                AddUseSoundElement();


                StartAnimPartTree();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationScale.start();
        animationTransition.start();


        int initialColor = ContextCompat.getColor(AppClass.appContext, R.color.white);
        int finalColor = ContextCompat.getColor(AppClass.appContext, R.color.officialColor);

        // Tints the scale button's drawable from white to the official color over 500 ms using
        // MULTIPLY. The later setInterpolator call replaces the earlier one, so the color changes
        // linearly.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), initialColor, finalColor);
        colorAnim.setDuration(500);
        colorAnim.setInterpolator(new AccelerateInterpolator());
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                scaleButtonItemView.returnImageView().getDrawable().setColorFilter((int) animator.getAnimatedValue(), PorterDuff.Mode.MULTIPLY);
            }
        });

        colorAnim.setInterpolator(new LinearInterpolator());
        colorAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });

        colorAnim.start();




    }



    /**
     * Slides the overlay's back button in from 200 px to the left over the given duration and
     * makes it visible while doing so.
     */
    void AnimateSingleSoundHeader(int durration) {

        TranslateAnimation animation = new TranslateAnimation(-200, 0, 0, 0);
        animation.setDuration(durration);
        animation.setInterpolator(new LinearInterpolator());

        backBtnSingleSound.clearAnimation();
        backBtnSingleSound.setAnimation(animation);
        backBtnSingleSound.setVisibility(View.VISIBLE);
        animation.start();



    }


    /**
     * Builds the overlay's own header at the top of useSoundView. Share is visible at once, while
     * back and title stay hidden until part three reveals them. Its back button goes through
     * onBackPressed.
     */
    void AddTopComandsView() {

        HeaderView headerView = new HeaderView(this);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerView.setLayoutParams(p);

        shareBtnSingleSound = headerView.findViewById(R.id.shareBtn);
        backBtnSingleSound = headerView.findViewById(R.id.backBtn);
        titleSingleSound = headerView.findViewById(R.id.title);


        shareBtnSingleSound.setVisibility(View.VISIBLE);
        backBtnSingleSound.setVisibility(View.INVISIBLE);
        titleSingleSound.setVisibility(View.INVISIBLE);
        shareBtnSingleSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                share(getString(R.string.app_name) + " android app",
                        "https://play.google.com/store/apps/details?id=" + getPackageName());


            }
        });


        backBtnSingleSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        useSoundView.addView(headerView);



    }

    /**
     * Last step of the opening chain. It shows the "set as" title, hides the list and fades the
     * enlarged scale button out over 1000 ms. When the fade starts, the header and the seven sheet
     * views are animated in. When it ends, the flag that blocks back is cleared.
     */
    void StartAnimPartTree() {

        Log.i("test_1", "pokrenuo anim 3");


        headerTitle.setVisibility(View.INVISIBLE);


        ((TextView) titleSingleSound).setText(getString(R.string.set_as).toUpperCase());
        titleSingleSound.setVisibility(View.VISIBLE);
        mainListView.setVisibility(View.INVISIBLE);

        scaleButtonItemView.setVisibility(View.INVISIBLE);
        // Setting a new animation on the view drops the scale animation's filled-after state, so
        // the view's own scale is set to 100 to keep it full size while it fades.
        scaleButtonItemView.setScaleX(100);
        scaleButtonItemView.setScaleY(100);
        scaleButtonItemView.setVisibility(View.VISIBLE);


        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


                AnimateSingleSoundHeader(300);
                // delayFactor is post-incremented, so these seven calls get start offsets of 0,
                // 100, 200, 300, 400, 500 and 600 ms in this order.
                StartEntryAnimUseSoundButton(setAsRingtoneRL, buttonanimDurration, (buttonanimDurration * (delayFactor++)));
                StartEntryAnimUseSoundButton(setAsContactRL, buttonanimDurration, (buttonanimDurration * (delayFactor++)));
                StartEntryAnimUseSoundButton(setAsNotifRL, buttonanimDurration, (buttonanimDurration * (delayFactor++)));
                StartEntryAnimUseSoundButton(singleSoundDivider, buttonanimDurration, (buttonanimDurration * (delayFactor++)));
                StartEntryAnimUseSoundButton(setAsAlarmRL, buttonanimDurration, (buttonanimDurration * (delayFactor++)));
                StartEntryAnimUseSoundButton(setAsTimerRL, buttonanimDurration, (buttonanimDurration * (delayFactor++)));
                StartEntryAnimUseSoundButton(setAsWidgetRL, buttonanimDurration, (buttonanimDurration * (delayFactor++)));


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scaleButtonItemView.setVisibility(View.INVISIBLE);
                singleSoundAnimSequenceInProgress = false;

                Log.i("test_1", "zavrsio anim 3");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleButtonItemView.setAnimation(animation);
        animation.start();
    }





    /**
     * Binds the sheet's buttons to their actions. All of them start invisible so
     * StartEntryAnimUseSoundButton can reveal each one in turn.
     */
    void initializeUseSoundButtons() {
        setAsRingtoneRL = useSoundElement.findViewById(R.id.set_as_ringtone_rl);
        setAsContactRL = useSoundElement.findViewById(R.id.set_as_contact_rl);
        setAsNotifRL = useSoundElement.findViewById(R.id.set_as_notif_rl);
        setAsAlarmRL = useSoundElement.findViewById(R.id.set_as_alarm_rl);
        setAsTimerRL = useSoundElement.findViewById(R.id.set_as_timer_rl);
        setAsWidgetRL = useSoundElement.findViewById(R.id.set_as_widget_rl);

        singleSoundDivider = useSoundElement.findViewById(R.id.single_sound_divider);

        setAsRingtoneRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                SetAsRingtone();
            }
        });

        setAsContactRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                SetAsContactRingtone();
            }
        });

        setAsNotifRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                SetAsNotif();
            }
        });

        setAsAlarmRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                SetAsAlarm();
            }
        });

        setAsTimerRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                ShowTimerSingleSound();
            }
        });

        setAsWidgetRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                UseWidgetSingleSound();
            }
        });





        setAsRingtoneRL.setVisibility(View.INVISIBLE);
        setAsContactRL.setVisibility(View.INVISIBLE);
        setAsNotifRL.setVisibility(View.INVISIBLE);
        setAsAlarmRL.setVisibility(View.INVISIBLE);
        setAsTimerRL.setVisibility(View.INVISIBLE);
        setAsWidgetRL.setVisibility(View.INVISIBLE);
        singleSoundDivider.setVisibility(View.INVISIBLE);


    }

    /**
     * Slides a view up from 50 px below its place while fading it in. Both parts use the same
     * duration and start offset. The view is made visible before the set starts.
     */
    void StartEntryAnimUseSoundButton(View useSoundButton, int duration, int delay) {

        AnimationSet animationSet = new AnimationSet(true);
        Animation animationSlideInDown = new TranslateAnimation(
                0,
                0,

                50,
                0.0f);

        animationSlideInDown.setDuration(duration);
        animationSlideInDown.setStartOffset(delay);

        animationSlideInDown.setInterpolator(new BounceInterpolator());
        animationSlideInDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        AlphaAnimation animationFadeIn = new AlphaAnimation(0f, 1f);
        animationFadeIn.setDuration(duration);
        animationFadeIn.setStartOffset(delay);
        animationSlideInDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationSet.addAnimation(animationSlideInDown);
        animationSet.addAnimation(animationFadeIn);



        useSoundButton.setVisibility(View.VISIBLE);
        useSoundButton.clearAnimation();
        useSoundButton.setAnimation(animationSet);

        animationSet.start();

    }

    /**
     * Builds a new sheet each time the overlay opens and resets delayFactor so entry offsets count
     * from 0 again. The sheet sits right under the copy, for example at Y 150 + 200 = 350 for a
     * copy at Y 150 that is 200 px tall.
     */
    void AddUseSoundElement() {
        useSoundElement = new UseSoundElement(GlavnaActivity.this);
        delayFactor = 0;


        initializeUseSoundButtons();

        useSoundView.addView(useSoundElement);


        useSoundElement.setY(ringtoneItemViewSingleSoundMode.getY() + ringtoneItemViewSingleSoundMode.getHeight());
        useSoundElement.setX(0);






    }

    /**
     * Walks the view tree and clears the animation on each leaf view and each empty group. Groups
     * that do have children do not clear their own animation.
     */
    void removeAllAnimationsFromChildren(View childCandidate) {

        if (childCandidate instanceof ViewGroup
                ) {

            ViewGroup group = (ViewGroup) childCandidate;
            if (group.getChildCount() > 0) {
                for (int i = 0; i < group.getChildCount(); i++) {

                    removeAllAnimationsFromChildren(group.getChildAt(i));
                }
            } else {
                childCandidate.clearAnimation();
            }

        } else {
            childCandidate.clearAnimation();
        }

    }


    /**
     * Reverses UseSoundButtonClicked. It brings back the bottom ad, drops every overlay view,
     * shows the real row again, and resets the row's number and background to match playback. It
     * then marks list mode, clears the overlay fields and shows the list again.
     */
    void HideUseSoundView() {

        SetBottomAdWrapperVisible(true);





        if (ringtoneItemViewSingleSoundMode != null) {
            ringtoneItemViewSingleSoundMode.clearAnimation();
            ringtoneItemViewSingleSoundMode.setVisibility(View.INVISIBLE);
        }
        singleSoundAnimSequenceInProgress = false;

        // After this, useSoundView has no children, so onBackPressed no longer routes back here.
        useSoundView.removeAllViews();
        Utils.SetChildViewsVisibility(viewForUpdating, true);


        View numberBgActive = viewForUpdating.findViewById(R.id.ringtoneItemNumberBg_Active);
        View numberBgNormal = viewForUpdating.findViewById(R.id.ringtoneItemNumberBg_Normal);

        numberBgActive.setVisibility(View.INVISIBLE);
        numberBgNormal.setVisibility(View.INVISIBLE);

        // The row is shown as active only if a sound is playing and it is this overlay's sound.
        // Otherwise it gets the normal number background and no active background.
        if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()) {

            if (ringtoneItemInSingleSoundMode.getSoundFileR_ID() == MediaPlayerClass.MediaPlayerlastPlayedR_ID) {
                numberBgActive.setVisibility(View.VISIBLE);
                viewForUpdating.findViewById(R.id.RTsongActiveBackground).setVisibility(View.VISIBLE);
            } else {
                numberBgNormal.setVisibility(View.VISIBLE);
                viewForUpdating.findViewById(R.id.RTsongActiveBackground).setVisibility(View.INVISIBLE);
            }

        } else {
            numberBgNormal.setVisibility(View.VISIBLE);
            viewForUpdating.findViewById(R.id.RTsongActiveBackground).setVisibility(View.INVISIBLE);
        }


        // Back to list mode: taps pass through to the list again, and the scroll listener again
        // colors the top bar.
        useSoundView.setClickable(false);
        useSoundView.setBackgroundDrawable(null);

        ringtoneItemInSingleSoundMode = null;
        ringtoneItemViewSingleSoundMode = null;



        mainListView.setVisibility(View.VISIBLE);



        // Follows the scroll listener's rule: the title is hidden while the list header is still
        // on screen.
        if (mainListView.getFirstVisiblePosition() == 0) {
            headerTitle.setVisibility(View.INVISIBLE);
        } else {
            headerTitle.setVisibility(View.VISIBLE);
        }


        // Must run while viewForUpdating and the adapter are still valid. The redraw makes all
        // rows reflect the current player state.
        MediaPlayerClass.SingleSoundModeDeActivated();
        ringtonesCustomListAdapter.notifyDataSetChanged();

    }


    /**
     * First step of the opening chain. It marks overlay mode by making useSoundView clickable,
     * then fades the scale button in over 200 ms. When the fade ends, StartAnimPartTwo runs.
     */
    public void ShowUseSoundView() {

        Log.i("test_1", "pokrenuo anim 1");
        useSoundView.setClickable(true);

        scaleButtonItemView.setVisibility(View.INVISIBLE);
        scaleButtonItemView.setAlpha(0f);
        scaleButtonItemView.setVisibility(View.VISIBLE);

        scaleButtonItemView.animate().alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.i("test_1", "zavrsio anim alpha");
                StartAnimPartTwo();
            }
        });

        Log.i("test_1", "pokrenuo anim alpha");

    }

    /**
     * The dialog is added with commitAllowingStateLoss, so a commit after the state is saved does
     * not throw. Any other exception is ignored.
     */
    void UseWidgetSingleSound() {

        try {


            FragmentManager fragmentManager = getSupportFragmentManager();

            DialogUseWidget alertDialog = DialogUseWidget.newInstance("Some title");

            FragmentTransaction ft = fragmentManager.beginTransaction();

            ft.add(alertDialog, "fragment_alert");
            ft.commitAllowingStateLoss();

        }
        catch (Exception e){

        }


    }

    void ShowTimerSingleSound() {

        wheelViewTimer.ShowWheelTimer(true);


    }

    /**
     * Schedules a broadcast carrying the serialized item to fire timerSec seconds from now, for
     * example 90 gives now plus 90000 ms. RTC_WAKEUP wakes the device for it.
     */
    void SetTimer(int timerSec, String rezultatni) {

        // every timer gets its own request code so earlier timers are not replaced
        int timerIntentId = sp.getInt("timerIntentId", 0);
        ++timerIntentId;
        // The counter runs 1 to 100000 and then wraps to 0. For example, a stored 100000 becomes
        // 100001 and is reset to 0.
        if (timerIntentId > 100000) {
            timerIntentId = 0;
        }

        sp.edit().putInt("timerIntentId", timerIntentId).apply();

        Intent intentToFire = new Intent(GlavnaActivity.this, AlarmBroadcastReceiver.class);
        byte[] objectBytes = Utils.toByteArray(ringtoneItemInSingleSoundMode);
        intentToFire.putExtra(GlavnaActivity.USE_SOUND_ACTIVITY_BUNDLE_KEY, objectBytes);

        // FLAG_CANCEL_CURRENT replaces only a pending intent with the same request code, so timers
        // with different codes all stay scheduled.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(),
                timerIntentId, intentToFire, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timerSec * 1000, alarmIntent);

        final Toast toast = Toast.makeText(this,
                ringtoneItemInSingleSoundMode.getRingtoneName() + " " + getApplicationContext().getResources().getString(R.string.set_to_play) + " " + rezultatni, Toast.LENGTH_LONG);

        toast.show();
        Handler handler = new Handler();
        // The toast is closed after 700 ms and an interstitial is requested then, unless onDestroy
        // has already cleared the helper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                toast.cancel();

                if(interstitialHelper!=null)
                interstitialHelper.CallInterstitial(GlavnaActivity.this, "set_as_rngt");

            }
        }, 700);

    }

    /**
     * First records the action, then checks write-settings and storage permission; a missing grant
     * asks for it and returns. Otherwise it copies the sound to the Ringtone folder, has the media
     * scanner index it, and sets the scanned content URI as the default ringtone. The scan is
     * asynchronous, so the toast appears before the ringtone is set.
     */
    void SetAsRingtone() {
        whatWasClickedLast = sRingtoneClikedLast;
        if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
            userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
            return;
        }

        if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)) {
            userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST, whatWasClickedLast);
            return;
        }

        try {
            File soundFile = GetRingtoneFileByDirType(ringtoneItemInSingleSoundMode, DIR_TYPE_RINGTONE);

            MediaScannerConnection.scanFile(AppClass.appContext, new String[]{soundFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    if (uri != null) {
                        try {
                            RingtoneManager.setActualDefaultRingtoneUri(AppClass.appContext, RingtoneManager.TYPE_RINGTONE, uri);
                        } catch (Exception e) {
                            Log.e("tag_sat_as", "Error message from scan---> " + e.getMessage());
                        }
                    }


                }

            });
            final Toast toast = Toast.makeText(getApplicationContext(), ringtoneItemInSingleSoundMode.getRingtoneName() + " " + getApplicationContext().getResources().getString(R.string.set_as_ringtone), Toast.LENGTH_SHORT);
            toast.show();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    toast.cancel();

                    if(interstitialHelper!=null)
                    interstitialHelper.CallInterstitial(GlavnaActivity.this, "set_as_rngt");

                }
            }, 700);

            // Logs the sound name as an event, then a second event with its resource id as a
            // parameter.
            FlurryAgent.logEvent(ringtoneItemInSingleSoundMode.getRingtoneName());
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("ringtone_set", Integer.toString(ringtoneItemInSingleSoundMode.getSoundFileR_ID()));
            FlurryAgent.logEvent("ringtone_reorder_system", eventParams);

        } catch (Exception e) {
            Log.e("tag_sat_as", e.getMessage());
        }
    }


    /**
     * Copies the raw resource to "<external storage>/<package><DirType>/<ringtone name>.mp3",
     * creating folders and overwriting any earlier copy. For example, a sound named Bell with the
     * alarm suffix goes to ".../Alarm/Bell.mp3". The try-with-resources closes both streams. Any
     * exception makes it return null.
     */
    private File GetRingtoneFileByDirType(RingtoneItem ringtoneItem, String DirType) {


        try {

            final File sdCard = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppClass.appContext.getPackageName() + DirType);
            sdCard.mkdirs();
            final File soundFile = new File(sdCard, ringtoneItem.getRingtoneName() + ".mp3");
            try (InputStream inputStream = getResources().openRawResource(ringtoneItem.getSoundFileR_ID());
                 OutputStream outputStream = new FileOutputStream(soundFile)) {
                Utils.copyFile(inputStream, outputStream);
                outputStream.flush();
            }


            return (soundFile);

        }catch (Exception e){
            return null;
        }

    }

    /**
     * Needs read contacts and then storage permission, asking for the first one missing and
     * returning. With both granted, it opens the system contact picker under RINGTONE_CONTACT.
     */
    void SetAsContactRingtone() {
        whatWasClickedLast = sContactRingtoneClikedLast;

        try {
            whatWasClickedLast = sContactRingtoneClikedLast;
            if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.sPERMISSIONS_READ_CONTACTS_REQUEST_CONST)) {
                userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.sPERMISSIONS_READ_CONTACTS_REQUEST_CONST, whatWasClickedLast);
                return;
            }

            if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)) {
                userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST, whatWasClickedLast);
                return;
            }


            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            // The picked contact is handled in onActivityResult.
            startActivityForResult(intent, RINGTONE_CONTACT);
        } catch (Exception e) {
            Log.e("tag_sat_as", "contact ringtone error-> " + e.getMessage());
        }
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            // On success, the last path segment of the picked contact's URI is used as its id. The
            // sound is copied to the RingtoneContact folder and scanned. Once the scan yields a
            // URI, the contact is queried and its custom ringtone column is updated to that URI.
            case (RINGTONE_CONTACT):

                if (resultCode == RESULT_OK) {


                    final Uri contactUri = data.getData();

                    final String contactId = contactUri.getLastPathSegment();

                    try {
                        File soundFile = GetRingtoneFileByDirType(ringtoneItemInSingleSoundMode, DIR_TYPE_CONTACT_RINGTONE);

                        MediaScannerConnection.scanFile(AppClass.appContext, new String[]{soundFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                if (uri != null) {
                                    try {
                                        String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER};
                                        Cursor people = managedQuery(contactUri, projection, null, null, null);

                                        if (people.moveToFirst()) {
                                            {
                                                people.getString(people.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                                                String peopleId = people.getString(people.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                                                Uri contactEntryUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, peopleId);

                                                ContentValues values = new ContentValues();
                                                values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);

                                                values.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE, uri.toString());

                                                getContentResolver().update(contactEntryUri, values, null, null);
                                            }


                                        }
                                    } catch (Exception e) {
                                        Log.e("tag_sat_as", "Error message from scan---> " + e.getMessage());
                                    }
                                }
                            }

                        });

                        final Toast toast = Toast.makeText(getApplicationContext(), ringtoneItemInSingleSoundMode.getRingtoneName() + " " + getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone) + " " + getApplicationContext().getResources().getString(R.string.for_contact) + " ", Toast.LENGTH_LONG);
                        toast.show();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                toast.cancel();
                                if(interstitialHelper!=null)
                                interstitialHelper.CallInterstitial(GlavnaActivity.this, "set_as_rngt");

                            }
                        }, 700);

                    } catch (Exception e) {
                        Log.e("tag_sat_as", e.getMessage());
                    }
                }
                break;


            // Returning from a permission screen only makes the helper check the grant again for
            // that request code.
            case UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST:
                userPermisionsHelper.CheckIfUserPermmisionGranted(reqCode);
                break;

            case UserPermisionsHelper.sPERMISSIONS_READ_CONTACTS_REQUEST_CONST:
                userPermisionsHelper.CheckIfUserPermmisionGranted(reqCode);
                break;

        }

    }

    /**
     * Both permission results just make the helper check the grant again. The grantResults array
     * is not read here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST: {
                userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode);
                break;
            }

            case UserPermisionsHelper.sPERMISSIONS_READ_CONTACTS_REQUEST_CONST: {


                userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode);

            }
        }
    }

    /**
     * Same permission gates and flow as SetAsRingtone, but the copy goes to the SMSNOTIF folder
     * and becomes the default notification sound.
     */
    void SetAsNotif() {
        whatWasClickedLast = sSmsNotificationClikedLast;
        if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
            userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
            return;
        }

        if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)) {
            userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST, whatWasClickedLast);
            return;
        }

        try {

            File soundFile = GetRingtoneFileByDirType(ringtoneItemInSingleSoundMode, DIR_TYPE_SMS_NOTIF);

            MediaScannerConnection.scanFile(AppClass.appContext, new String[]{soundFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                    if (uri != null) {
                        try {
                            RingtoneManager.setActualDefaultRingtoneUri(AppClass.appContext, RingtoneManager.TYPE_NOTIFICATION, uri);
                        } catch (Exception e) {
                            Log.e("tag_sat_as", "Error message from scan---> " + e.getMessage());
                        }
                    }


                }

            });


            final Toast toast = Toast.makeText(getApplicationContext(), ringtoneItemInSingleSoundMode.getRingtoneName() + " " + getApplicationContext().getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG);
            toast.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                    if(interstitialHelper!=null)
                    interstitialHelper.CallInterstitial(GlavnaActivity.this, "set_as_rngt");


                }
            }, 700);

            // The default SMS app may play its own sound; the dialog tells how to silence it.
            String defaultSmsPackage = Utils.GetDefaultSmsPackage(this);
            // The warning dialog shows only when a default SMS app is found and "notif_disabled"
            // is not set. If that package's info cannot be loaded, the exception is caught by the
            // catch below.
            if (defaultSmsPackage != null && !sp.getBoolean("notif_disabled", false)) {
                DialogSetSmsNotifWarning.newInstance(getPackageManager().getApplicationInfo(defaultSmsPackage, 0))
                        .show(getSupportFragmentManager(), "sms_notif_warning");
            }


        } catch (Exception e) {
            Log.e("tag_sat_as", e.getMessage());
        }

    }

    /**
     * Same permission gates as SetAsRingtone, but it skips the scanner. It writes a MediaStore
     * audio row for the copied file marked as alarm only, inserts it and sets the returned URI as
     * the default alarm. Any exception is ignored.
     */
    void SetAsAlarm() {
        whatWasClickedLast = sAlarmToneClikedLast;
        if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
            userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
            return;
        }

        if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)) {
            userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST, whatWasClickedLast);
            return;
        }

        try {


            final File ringtoneFile = GetRingtoneFileByDirType(ringtoneItemInSingleSoundMode, DIR_TYPE_ALARM);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, ringtoneItemInSingleSoundMode.getRingtoneName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.MediaColumns.ARTIST, "");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);


            Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());

            // drop an earlier media entry for the same file before inserting it again
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringtoneFile.getAbsolutePath()});

            Uri newUri = this.getContentResolver().insert(uri, values);

            RingtoneManager.setActualDefaultRingtoneUri(
                    this,
                    RingtoneManager.TYPE_ALARM, newUri);

            final Toast toast = Toast.makeText(getApplicationContext(), ringtoneItemInSingleSoundMode.getRingtoneName() + " " + getApplicationContext().getResources().getString(R.string.set_as_alarm), Toast.LENGTH_SHORT);
            toast.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    toast.cancel();

                    if(interstitialHelper!=null)
                    interstitialHelper.CallInterstitial(GlavnaActivity.this, "set_as_rngt");

                }
            }, 700);


        } catch (Exception e) {
        }

    }



    /**
     * GONE also frees the wrapper's layout space, unlike INVISIBLE.
     */
    private void SetBottomAdWrapperVisible(boolean isVisible) {

        bottomFixedAdWrapper.setVisibility( (isVisible ? View.VISIBLE : View.GONE)
        );


    }

    /**
     * onResume passes true and onPause passes false, so the ticker runs only while the activity is
     * in the foreground.
     */
    private void MeasureEffectiveTimeSpentInApp(boolean start){

        if(start){
            ((AppClass)getApplication()).StartTimeInappTicker();
        } else{
            ((AppClass)getApplication()).StopTimeInAppTicker();
        }

    }

    /**
     * Clearing the translucent flag and asking to draw system bar backgrounds lets the window
     * paint its own status bar color. setStatusBarColor exists only from Lollipop on, so older
     * versions keep their default.
     */
    private void setStatusBarColor(int statusBarColor) {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(statusBarColor);
        }
    }

    public void LoaderKlikFunction(View view){


    }

}
