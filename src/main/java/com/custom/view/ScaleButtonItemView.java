/*
 * Inflates a button layout into this container and, on the first layout pass after that, reports
 * the view's measured width and height once to a registered `ViewCreatedInterface`.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalridex.classes.R;

public class ScaleButtonItemView extends RelativeLayout{

	private Context context;
	
	public ScaleButtonItemView(Context context) {
	    super(context);
	    init(context);
	}

	public ScaleButtonItemView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    init(context);
	}

	public ScaleButtonItemView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    init(context);
	}
	
	/**
	 * Read only during the first `onLayout`, so it must be set before the first layout pass for
	 * the size report to arrive.
	 */
	ViewCreatedInterface viewCreatedInterface = null;
	public void setViewCreatedInterface(ViewCreatedInterface viewCreatedInterface)
	{
		this.viewCreatedInterface=viewCreatedInterface;
	}
	
	public interface ViewCreatedInterface
	{
		void ViewCreated(int width,int height);
	}
	
	/**
	 * Looks the image up each call from the inflated layout; the result is null if that id is
	 * missing.
	 */
	public ImageView returnImageView()
	{
		return findViewById(R.id.play_btn_animaaa);
	}
	/**
	 * Set in `onLayout` even when no listener is registered, so the callback is never fired on
	 * later layouts.
	 */
	boolean viewInitialyCreated = false;
	void init(Context context)
	{
		this.context = context;
		viewInitialyCreated= false;
		View.inflate(context, R.layout.scale_button_layout,this);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    super.onLayout(changed, l, t, r, b);
	    // Later layout passes are skipped by this check, so size changes after the first pass are
	    // not reported.
	    if(!viewInitialyCreated)
	    {
	    	viewInitialyCreated = true;
	        if(viewCreatedInterface!=null)
	        {
	        	viewCreatedInterface.ViewCreated(ScaleButtonItemView.this.getWidth(),ScaleButtonItemView.this.getHeight());
	        }
	    }
	}
}
