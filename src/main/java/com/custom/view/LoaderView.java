/*
 * Builds a full-screen overlay that plays an intro sequence as soon as it is constructed and then
 * waits for the user to tap a continue button. `init` inflates the layout, wires the button and
 * reads the display metrics, then `StartAnimSequence` starts every animation at once, staggered
 * only by start offsets. The note images are tinted and slide in, the preloader wrapper fades in,
 * and a spinner rotates; a panel slides and then reveals a logo and name that fade in. When the
 * spinner finishes, the button is enabled. Tapping it notifies the listener right away and hides
 * the overlay 500 ms later. `ShowLoader` only makes the view visible again and does not restart
 * the sequence.
 */
package com.custom.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalridex.classes.AppClass;
import com.dalridex.classes.R;

public class LoaderView extends RelativeLayout {

    /**
     * Set in `init` from `R.id.continueButtonBg` and disabled there; only the spinner's end
     * callback enables it, so taps are ignored until the spin sequence is over.
     */
    private View continueButton;
    /**
     * Stays null until `setOnContinueClickListener` is called; the click handler checks for null,
     * so a tap without a listener still closes the overlay.
     */
    private OnContinueClickListener onContinueClickListener = null;
    /**
     * Must be read in `init` before `StartAnimSequence` runs, because `ReturnPixelsFromWidth` and
     * `ReturnPixelsFromHeight` dereference it to size every animation.
     */
    DisplayMetrics dm;
    private boolean continueButtonshown = false;
    /**
     * Created on the thread that constructs the view, so the delayed close is posted back onto
     * that thread's looper.
     */
    private Handler loaderHandler = new Handler();
    Context context;
    int waitTime = 7000;

    /**
     * Each of the three constructors stores the context before calling `init`, because `init`
     * inflates with `this.context` and reads resources from it.
     */
    public LoaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LoaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Can be set after construction, since the listener is read only when the button is clicked,
     * not when the click handler is wired.
     */
    public void setOnContinueClickListener(OnContinueClickListener onContinueClickListener) {
        this.onContinueClickListener = onContinueClickListener;
    }

    public void setWaitTime(int timeInMS) {
        this.waitTime = timeInMS;
    }

    /**
     * The order matters: inflating first makes the `findViewById` lookups possible, and reading
     * `dm` before `StartAnimSequence` gives the pixel helpers real screen sizes.
     */
    private void init() {

        View.inflate(context, R.layout.loader_view, this);

        continueButton = findViewById(R.id.continueButtonBg);

        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The close is delayed by 500 ms while the listener below runs at once. The caller
                // is therefore notified before the overlay disappears, and the view stays on
                // screen briefly after the tap.
                loaderHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CloseLoader();
                    }
                }, 500);
                // Runs on every tap, so repeated taps before the overlay is gone fire the callback
                // more than once and post more than one close.
                if (onContinueClickListener != null)
                    onContinueClickListener.ContinueButtonClicked();
            }
        });
        // Starts disabled; the spinner's `onAnimationEnd` re-enables it about 5.5 s later (500 ms
        // × 11 runs).
        continueButton.setEnabled(false);
        // Consume clicks on the root view while the loader is shown
        getRootView().setOnClickListener(new OnClickListener() {

            // During construction the view has no parent yet, so `getRootView()` returns this
            // `LoaderView` itself. Giving it an empty click handler makes it clickable, so taps
            // land on the overlay instead of passing through.
            @Override
            public void onClick(View v) {

            }
        });
        dm = context.getResources().getDisplayMetrics();
        StartAnimSequence();
    }


    /**
     * Only changes visibility; the view stays in the hierarchy, which lets `ShowLoader` bring it
     * back.
     */
    private void CloseLoader() {
        setVisibility(GONE);
    }

    /**
     * Does not rerun `StartAnimSequence` or disable the button again, so a second showing starts
     * in the finished state.
     */
    public void ShowLoader() {
        setVisibility(VISIBLE);
    }

    public interface OnContinueClickListener {
        void ContinueButtonClicked();
    }

    /**
     * Starts all animations in one pass. Each note gets a mutated, tinted drawable and a 3000 ms
     * translate from an offset back to its laid-out position. Timing comes only from start
     * offsets, so the last note (offset 2800) settles at 5800 ms.
     */
    void StartAnimSequence() {

        TranslateAnimation animation;

        ImageView iv1 = findViewById(R.id.note1_IMG);
        // `mutate()` gives this `ImageView` its own drawable state, so the multiply colour filter
        // does not tint other drawables loaded from the same resource.
        iv1.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.officialColor), PorterDuff.Mode.MULTIPLY);
        // Offsets are fractions of the screen size. For example, on a 1080×1920 display this
        // starts the note at (-648, -576) px and ends it at (0, 0), its layout position.
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(-0.6f), 0,
                ReturnPixelsFromHeight(-0.3f), 0);
        animation.setDuration(3000);
        // A higher factor means a slower start and a sharper finish; the notes use factors from
        // 1.0 to 6.0, so their arrivals vary.
        animation.setInterpolator(new AccelerateInterpolator(3.5f));
        iv1.setAnimation(animation);
        // Setting the offset after `setAnimation` still takes effect, because `start()` only marks
        // the animation to begin on the next frame and the offset is read while it runs.
        animation.setStartOffset(0);
        animation.start();


        ImageView iv2 = findViewById(R.id.note2_IMG);
        iv2.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.officialColor), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.6f), 0,
                ReturnPixelsFromHeight(0.2f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(2.0f));
        iv2.setAnimation(animation);
        // Each light-coloured note is delayed 500 ms more than the one before (0, 500, 1000, …);
        // the seventh note uses 2800 instead of 3000.
        animation.setStartOffset(0 + 500);
        animation.start();


        ImageView iv3 = findViewById(R.id.note3_IMG);
        iv3.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.officialColor), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(-0.6f), 0,
                ReturnPixelsFromHeight(0.2f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(2.5f));
        iv3.setAnimation(animation);
        animation.setStartOffset(0 + 1000);
        animation.start();


        ImageView iv4 = findViewById(R.id.note4_IMG);
        iv4.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.officialColor), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.6f), 0,
                ReturnPixelsFromHeight(0.0f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(4.0f));
        iv4.setAnimation(animation);
        animation.setStartOffset(0 + 1500);
        animation.start();


        ImageView iv5 = findViewById(R.id.note5_IMG);
        iv5.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.officialColor), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(-0.6f), 0,
                ReturnPixelsFromHeight(0.0f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(3.0f));
        iv5.setAnimation(animation);
        animation.setStartOffset(0 + 2000);
        animation.start();


        ImageView iv6 = findViewById(R.id.note6_IMG);
        iv6.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.officialColor), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.6f), 0,
                ReturnPixelsFromHeight(-0.2f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(5.0f));
        iv6.setAnimation(animation);
        animation.setStartOffset(0 + 2500);
        animation.start();


        ImageView iv7 = findViewById(R.id.note7_IMG);
        iv7.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.officialColor), PorterDuff.Mode.MULTIPLY);
        // Zero horizontal offset, so this note rises vertically from 60% of the screen height
        // below its place.
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.0f), 0,
                ReturnPixelsFromHeight(0.6f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(2.0f));
        iv7.setAnimation(animation);
        animation.setStartOffset(0 + 2800);
        animation.start();


        // The darker set repeats the same pattern with a different tint colour and irregular start
        // offsets between 250 and 2800 ms, so its notes interleave with the first set.
        ImageView iv1Dark = findViewById(R.id.note1_dark_IMG);
        iv1Dark.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorDarker), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.6f), 0,
                ReturnPixelsFromHeight(0.2f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(3.5f));
        iv1Dark.setAnimation(animation);
        animation.setStartOffset(250);
        animation.start();


        ImageView iv2Dark = findViewById(R.id.note2_dark_IMG);
        iv2Dark.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorDarker), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(-0.6f), 0,
                ReturnPixelsFromHeight(-0.3f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(2.0f));
        iv2Dark.setAnimation(animation);
        animation.setStartOffset(750);
        animation.start();


        ImageView iv3Dark = findViewById(R.id.note3_dark_IMG);
        iv3Dark.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorDarker), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.2f), 0,
                ReturnPixelsFromHeight(0.3f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(2.5f));
        iv3Dark.setAnimation(animation);
        animation.setStartOffset(900);
        animation.start();


        ImageView iv4Dark = findViewById(R.id.note4_dark_IMG);
        iv4Dark.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorDarker), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.6f), 0,
                ReturnPixelsFromHeight(-0.1f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(4.0f));
        iv4Dark.setAnimation(animation);
        animation.setStartOffset(1250);
        animation.start();


        ImageView iv5Dark = findViewById(R.id.note5_dark_IMG);
        iv5Dark.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorDarker), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.6f), 0,
                ReturnPixelsFromHeight(0.3f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(3.0f));
        iv5Dark.setAnimation(animation);
        animation.setStartOffset(1850);
        animation.start();


        ImageView iv6Dark = findViewById(R.id.note6_dark_IMG);
        iv6Dark.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorDarker), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(-0.6f), 0,
                ReturnPixelsFromHeight(-0.25f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(5.0f));
        iv6Dark.setAnimation(animation);
        animation.setStartOffset(2600);
        animation.start();


        ImageView iv7Dark = findViewById(R.id.note7_dark_IMG);
        iv7Dark.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorDarker), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.6f), 0,
                ReturnPixelsFromHeight(0.3f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(2.0f));
        iv7Dark.setAnimation(animation);
        animation.setStartOffset(2800);
        animation.start();


        // The lighter set follows the same pattern; its start offsets run from 750 to 2600 ms, so
        // every note has started within the first 2.8 s.
        ImageView iv1Light = findViewById(R.id.note1_light_IMG);
        iv1Light.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorLighter), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(-0.6f), 0,
                ReturnPixelsFromHeight(-0.1f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(4.0f));
        iv1Light.setAnimation(animation);
        animation.setStartOffset(750);
        animation.start();


        ImageView iv2Light = findViewById(R.id.note2_light_IMG);
        iv2Light.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorLighter), PorterDuff.Mode.MULTIPLY);
        // This note starts farther out than the others, at 90% of the screen width.
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.9f), 0,
                ReturnPixelsFromHeight(0.3f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(1.0f));
        iv2Light.setAnimation(animation);
        animation.setStartOffset(800);
        animation.start();


        ImageView iv3Light = findViewById(R.id.note3_light_IMG);
        iv3Light.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorLighter), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(-0.6f), 0,
                ReturnPixelsFromHeight(0.0f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(6.0f));
        iv3Light.setAnimation(animation);
        animation.setStartOffset(1360);
        animation.start();


        ImageView iv4Light = findViewById(R.id.note4_light_IMG);
        iv4Light.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorLighter), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.6f), 0,
                ReturnPixelsFromHeight(-0.3f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(4.0f));
        iv4Light.setAnimation(animation);
        animation.setStartOffset(1830);
        animation.start();


        ImageView iv5Light = findViewById(R.id.note5_light_IMG);
        iv5Light.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorLighter), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.3f), 0,
                ReturnPixelsFromHeight(0.3f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(3.0f));
        iv5Light.setAnimation(animation);
        animation.setStartOffset(2080);
        animation.start();


        ImageView iv6Light = findViewById(R.id.note6_light_IMG);
        iv6Light.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorLighter), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(-0.6f), 0,
                ReturnPixelsFromHeight(-0.25f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(1.0f));
        iv6Light.setAnimation(animation);
        animation.setStartOffset(2350);
        animation.start();


        ImageView iv7Light = findViewById(R.id.note7_light_IMG);
        iv7Light.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.splashNoteColorLighter), PorterDuff.Mode.MULTIPLY);
        animation = new TranslateAnimation(
                ReturnPixelsFromWidth(0.6f), 0,
                ReturnPixelsFromHeight(-0.3f), 0);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator(3.0f));
        iv7Light.setAnimation(animation);
        animation.setStartOffset(2600);
        animation.start();

        final RelativeLayout preloader_wrapper = findViewById(R.id.preloaderWrapper);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(1000);
        // Made visible before the fade is attached, so the wrapper is drawn from alpha 0 once the
        // 300 ms offset has passed.
        preloader_wrapper.setVisibility(VISIBLE);
        preloader_wrapper.setAnimation(fadeInAnimation);
        fadeInAnimation.setStartOffset(0 + 300);
        fadeInAnimation.start();

        final ImageView preloader_img = findViewById(R.id.preloaderIMG);
        final TextView continue_text = findViewById(R.id.continueTEXT);

        // Looks up the same id as `continueButton`, so the tint applies to the view that receives
        // the clicks.
        ImageView continue_btn_background = findViewById(R.id.continueButtonBg);
        continue_btn_background.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.officialColor), PorterDuff.Mode.MULTIPLY);


        // Pivots are 0.5 relative to the view, so the image spins about its own centre.
        RotateAnimation preloaderAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        preloaderAnim.setInterpolator(new LinearInterpolator());
        preloaderAnim.setDuration(500);
        // Ten repeats plus the first run give 11 rotations of 500 ms each, so the spinner ends
        // after 5500 ms.
        preloaderAnim.setRepeatCount(10);
        preloaderAnim.setRepeatMode(Animation.RESTART);
        preloader_img.setAnimation(preloaderAnim);
        preloaderAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Ending the spin is the only thing that turns the overlay interactive: the spinner
            // hides, the continue text appears and the button is enabled.
            @Override
            public void onAnimationEnd(Animation animation) {
                preloader_img.setVisibility(INVISIBLE);
                continue_text.setVisibility(VISIBLE);
                continueButton.setEnabled(true);
            }
        });
        preloaderAnim.start();

        final ImageView appBrandingLogo = findViewById(R.id.appBrandingLogo);
        final TextView appBrandingName = findViewById(R.id.appBrandingName);

        // Both fades are created here but attached only when the slide ends, so the logo and name
        // stay hidden until the panel has finished moving.
        final AlphaAnimation appFadeInAnimation = new AlphaAnimation(0, 1);
        final AlphaAnimation appBrandingName_fadeInAnimation = new AlphaAnimation(0, 1);

        appFadeInAnimation.setDuration(300);
        appBrandingName_fadeInAnimation.setDuration(300);
        // The name's 300 ms offset equals the logo's duration, so the name begins fading in as the
        // logo finishes.
        appBrandingName_fadeInAnimation.setStartOffset(300);

        RelativeLayout whiteBG_reveal = findViewById(R.id.whiteBgReveil);
        // Moves only vertically, from a fixed -223 px to 60% of the screen height. For example, on
        // a 1920 px tall screen it ends at +1152 px.
        TranslateAnimation slideUpAnimation = new TranslateAnimation(0, 0, -223, ReturnPixelsFromHeight(0.6f));
        slideUpAnimation.setDuration(700);
        slideUpAnimation.setInterpolator(new DecelerateInterpolator());
        // Keeps the panel at its end position after the 700 ms run, rather than snapping back to
        // its layout position.
        slideUpAnimation.setFillAfter(true);

        whiteBG_reveal.setAnimation(slideUpAnimation);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Starts the fades about 700 ms into the sequence, long before the spinner ends, so
            // the branding is shown while the continue button is still disabled.
            @Override
            public void onAnimationEnd(Animation animation) {

                appBrandingLogo.setVisibility(VISIBLE);
                appBrandingName.setVisibility(VISIBLE);
                appBrandingLogo.setAnimation(appFadeInAnimation);
                appBrandingName.setAnimation(appBrandingName_fadeInAnimation);

                appFadeInAnimation.start();
                appBrandingName_fadeInAnimation.start();
            }
        });
        slideUpAnimation.start();
    }

    /**
     * Casting to int truncates toward zero. For example, a width of 1080 px times 0.6 gives 648,
     * and -0.25 of 1001 gives -250.
     */
    int ReturnPixelsFromWidth(float percent) {
        return (int) (dm.widthPixels * percent);
    }

    /**
     * Same conversion applied to the screen height; it needs `dm` to be set, which `init` does
     * before the sequence starts.
     */
    int ReturnPixelsFromHeight(float percent) {
        return (int) (dm.heightPixels * percent);
    }

    public void onPause() {

    }
}
