package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridex.classes.R;

/**
 * Top bar with a back button, a title (the app name unless set) and a share button.
 */
public class HeaderView extends RelativeLayout {

    private TextView title;

    public HeaderView(Context context) {
        super(context);
        init(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.header_view, this);
        // Kept so SetTitle can change the text without searching the layout again.
        title = findViewById(R.id.title);
    }

    /**
     * Replaces whatever title the layout shows.
     */
    public void SetTitle(String titleText) {
        title.setText(titleText);
    }
}
