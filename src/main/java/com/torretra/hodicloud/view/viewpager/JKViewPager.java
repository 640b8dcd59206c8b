/*
 * A ViewPager that, when setNoFocus(true) has been called, stops intercepting hover events so they
 * go on to its child views, and that passes touch events to the pager only while its scroll flag
 * is set.
 */
package com.torretra.hodicloud.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class JKViewPager extends ViewPager {

	private boolean isScrollable = true;
	private boolean mNoFoucus = false;

	public JKViewPager(Context context) {
		this(context, null);
	}

	public JKViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoFocus(boolean noFocus) {
		mNoFoucus = noFocus;
	}

	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		// Returning false lets hover events reach the child views.
		if (mNoFoucus) {
			return false;
		} else {
			return super.onInterceptHoverEvent(event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When scrolling is off, touches are not consumed and the pager does not page.
		if (!isScrollable) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}
}
