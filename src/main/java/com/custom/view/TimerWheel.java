/*
 * A timer picker in which a wheel of fixed durations slides up over a backdrop and reports the
 * chosen duration to a registered callback. The label array and the seconds array are read at the
 * same index, and that index is the last position where the wheel came to rest. Showing and hiding
 * both go through ShowWheelTimer, which starts a slide and a fade and records whether a slide is
 * running. The whole overlay starts invisible and becomes invisible again only when the slide down
 * finishes.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dalridex.classes.AppClass;
import com.dalridex.classes.R;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class TimerWheel extends RelativeLayout {
    View timerWheelWrapper;
    View coliderTimer;
    View wheelWrapper;
    View setTimerBtn;
    View cancelTimerBtn;
    WheelView timerWheel;
    /**
     * Optional; when it is null, Set just closes the picker.
     */
    ClickCallbackTimerWheel clickCallbackTimerWheel =null;
    /**
     * True from the start to the end of either slide animation, and read through animInProgress.
     */
    private boolean animInProgres =false;
    /**
     * Labels shown on the wheel. Entry i pairs with timeInSeconds[i], so both arrays must keep the
     * same length and order (15 entries each). For example, index 7 is "1 min" and 60 seconds.
     */
    String[] defaultValues={"5 sec","10 sec","15 sec","20 sec","25 sec","30 sec","45 sec","1 min","2 min","5 min","10 min","20 min","30 min","45 min","1 h"};
    int[] timeInSeconds={5,10,15,20,25,30,45,60,120,300,600,1200,1800,2700,3600};



    Animation animAlphaUp;
    Animation animAlphaDown;
    Animation animTranslateUp;
    Animation animTranslateDown;

    Context context;
    /**
     * Updated only when a scroll finishes, so a tap on Set while the wheel is still moving uses
     * the previous resting position.
     */
    int lastWheelPosition =0;

    public interface ClickCallbackTimerWheel {
        void TimerWheelSetCommandClicked(int timeSeconds,String timerStringVal);
    }



    public void setClickCallback(ClickCallbackTimerWheel  callBack)
    {
        this.clickCallbackTimerWheel = callBack;
    }

    public TimerWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
         this.context=context;
        init();
    }

    public TimerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TimerWheel(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View view = inflate(context, R.layout.timer_wheel, this);
        timerWheelWrapper =  view.findViewById(R.id.timer_wheel_wrapper);
        wheelWrapper = view.findViewById(R.id.wheel_wrapper);
        timerWheel  = view.findViewById(R.id.wheel_view);
        coliderTimer = view.findViewById(R.id.coliderTimer);
        setTimerBtn= view.findViewById(R.id.set_timer_button);
        cancelTimerBtn= view.findViewById(R.id.cancel_timer_button);


        animAlphaUp = new AlphaAnimation(0.0f, 1.0f);
        animAlphaUp.setDuration(500);

        animAlphaDown = new AlphaAnimation(1.0f, 0.0f);
        animAlphaDown.setDuration(500);
        // These are absolute pixel offsets: the wheel starts 700 px below its place and slides to
        // 0 in 500 ms. The slide down mirrors this, from 0 to 700.
        animTranslateUp = new TranslateAnimation(0,0,700, 0);
        animTranslateUp.setDuration(500);
        animTranslateUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animInProgres=true;

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                animInProgres=false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animTranslateDown = new TranslateAnimation(0,0,0, 700);
        animTranslateDown.setDuration(500);
        animTranslateDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                 animInProgres=true;
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the slide down hides the wrapper, and only once it ends, so the content
                // stays drawn while it moves out.
                timerWheelWrapper.setVisibility(View.INVISIBLE);
                animInProgres=false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ArrayWheelAdapter arrayWheelAdapter=new ArrayWheelAdapter(context, defaultValues);
        arrayWheelAdapter.setTextColor(ContextCompat.getColor(AppClass.appContext,R.color.officialColor));
        timerWheel.setViewAdapter(arrayWheelAdapter);
        // Non-cyclic scrolling keeps the current item within 0..14, which keeps lastWheelPosition
        // a valid index into both arrays.
        timerWheel.setCyclic(false);
        timerWheel.setCurrentItem(0);
        lastWheelPosition=0;

        OnWheelScrollListener scrollListener = new OnWheelScrollListener(){
            public void onScrollingStarted(WheelView wheel){
             }
            public void onScrollingFinished(WheelView wheel){
                lastWheelPosition = timerWheel.getCurrentItem();
            }
        };
        timerWheel.addScrollingListener(scrollListener);
        // Tapping the backdrop closes the picker the same way Cancel does, without calling back.
        coliderTimer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowWheelTimer(false);
            }
        });
        setTimerBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the hide starts. For position 9 it receives 300 and "5
                // min".
                if(clickCallbackTimerWheel!=null)
                    clickCallbackTimerWheel.TimerWheelSetCommandClicked(timeInSeconds[lastWheelPosition],defaultValues[lastWheelPosition]);
                ShowWheelTimer(false);
            }
        });
        cancelTimerBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowWheelTimer(false);
            }
        });


        // Starts hidden; only ShowWheelTimer(true) makes it visible.
        timerWheelWrapper.setVisibility(INVISIBLE);

    }
    public void ShowWheelTimer(boolean bShow)
    {

        // Clearing first drops any slide or fade still attached, so the new pair replaces it.
        wheelWrapper.clearAnimation();
        coliderTimer.clearAnimation();
        if(bShow)
        {
            // Made visible before the animations start, so the slide up is drawn from its first
            // frame.
            timerWheelWrapper.setVisibility(VISIBLE);
            wheelWrapper.setAnimation(animTranslateUp);
            coliderTimer.setAnimation(animAlphaUp);
            animAlphaUp.start();
            animTranslateUp.start();
        }
        else
        {
            // The wrapper stays visible here; the end listener of the slide down hides it.
            wheelWrapper.setAnimation(animTranslateDown);
            coliderTimer.setAnimation(animAlphaDown);
            animTranslateDown.start();
            animAlphaDown.start();
        }
    }
    public boolean animInProgress()
    {
        return animInProgres;
    }
    /**
     * isShown is true only while wheelWrapper and every ancestor, including the wrapper, are
     * visible. It therefore stays true during the slide down and turns false once the wrapper is
     * hidden at its end.
     */
    public boolean isActive()
    {
        return wheelWrapper.isShown();
    }

}
