/*
 * Draws a filled rectangle in the active song-item colour, from the left edge across a clamped
 * fraction of the width. Each setCurrentProgress call stores the new fraction and asks for a
 * redraw.
 */
package com.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalridex.classes.R;

/**
 * Thin bar that fills the given fraction (0..1) of its width from the left.
 */
public class CustomProgressBar extends View {

    private final Paint paint = new Paint();
    private float currentProgress = 0f;

    public CustomProgressBar(Context context) {
        super(context);
        paint.setColor(ContextCompat.getColor(context, R.color.songItemActiveColor));
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.songItemActiveColor));
    }

    public void setCurrentProgress(float progress) {
        // Clamps to 0..1, so 1.4 becomes 1 and -0.2 becomes 0, and the bar never draws past either
        // edge.
        currentProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * currentProgress, getHeight(), paint);
    }
}
