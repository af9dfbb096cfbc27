/*
 * A WebView that acts as a nested-scrolling child, so a parent can take part of each vertical drag
 * before and after the WebView scrolls its own content. Every NestedScrollingChild method forwards
 * to one NestedScrollingChildHelper. onTouchEvent shares lastTouchY, nestedOffsetY and two scratch
 * arrays across a gesture; it starts the nested scroll on ACTION_DOWN and stops it on ACTION_UP or
 * ACTION_CANCEL.
 */
package com.telvifen.parent.common;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebview extends WebView implements NestedScrollingChild {

	public CustomWebview(Context context) {
		this(context, null);
	}

	public CustomWebview(Context context, AttributeSet attrs) {
		// Both shorter constructors chain into the three-argument one with the platform WebView
		// style, so nested scrolling is turned on however the view is built.
		this(context, attrs, android.R.attr.webViewStyle);
	}

	public CustomWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setNestedScrollingEnabled(true);
	}

	// BEGIN NestedScrollingChild
	private int lastTouchY;
	/**
	 * Total vertical shift the parent has applied to this view during the current gesture; it is
	 * added to each event so the WebView sees coordinates that do not jump when the view moves.
	 */
	private int nestedOffsetY;
	/**
	 * Scratch arrays for the helper: scrollOffset receives how far this view moved in its window,
	 * and scrollConsumed receives how much of the delta the parent used; index 1 is the vertical
	 * axis.
	 */
	private final int[] scrollOffset = new int[2];
	private final int[] scrollConsumed = new int[2];

	private NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);

	@Override
	public boolean dispatchNestedFling(float arg0, float arg1, boolean arg2) {
		return childHelper.dispatchNestedFling(arg0, arg1, arg2);
	}

	@Override
	public boolean dispatchNestedPreFling(float arg0, float arg1) {
		return childHelper.dispatchNestedPreFling(arg0, arg1);
	}

	@Override
	public boolean dispatchNestedPreScroll(int arg0, int arg1, int[] arg2, int[] arg3) {
		return childHelper.dispatchNestedPreScroll(arg0, arg1, arg2, arg3);
	}

	@Override
	public boolean dispatchNestedScroll(int arg0, int arg1, int arg2, int arg3, int[] arg4) {
		return childHelper.dispatchNestedScroll(arg0, arg1, arg2, arg3, arg4);
	}

	@Override
	public boolean hasNestedScrollingParent() {
		return childHelper.hasNestedScrollingParent();
	}

	@Override
	public boolean isNestedScrollingEnabled() {
		return childHelper.isNestedScrollingEnabled();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Works on a copy, so the offsets applied below never change the caller's event; the copy
		// is recycled before returning.
		MotionEvent trackedEvent = MotionEvent.obtain(event);
		int action = MotionEventCompat.getActionMasked(trackedEvent);
		if(action == MotionEvent.ACTION_DOWN) {
			// A new gesture starts with no accumulated shift, so the offset left by an earlier
			// drag is not carried over.
			nestedOffsetY = 0;
		}
		int eventY = (int) trackedEvent.getY();
		trackedEvent.offsetLocation(0.0f, nestedOffsetY);
		
		boolean result = false;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				result = super.onTouchEvent(trackedEvent);
				lastTouchY = eventY;
				startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves up. Example: lastTouchY 500 and eventY 480 give
				// deltaY 20; if the parent consumes 12 and shifts the view by -12, deltaY becomes
				// 8 and lastTouchY becomes 480 - (-12) = 492.
				int deltaY = lastTouchY - eventY;
				// The parent gets the first chance to use the movement, such as collapsing a
				// header, before the WebView scrolls.
				if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
					deltaY -= scrollConsumed[1];
					lastTouchY = eventY - scrollOffset[1];
					trackedEvent.offsetLocation(0, -scrollOffset[1]);
					nestedOffsetY += scrollOffset[1];
				}
				result = super.onTouchEvent(trackedEvent);
				// After the WebView has handled the event, the remaining deltaY is offered to the
				// parent as unconsumed; any further shift of the view is folded into the event,
				// nestedOffsetY and lastTouchY.
				if (dispatchNestedScroll(0, scrollOffset[1], 0, deltaY, scrollOffset)) {
					trackedEvent.offsetLocation(0, scrollOffset[1]);
					nestedOffsetY += scrollOffset[1];
					lastTouchY -= scrollOffset[1];
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				result = super.onTouchEvent(trackedEvent);
				stopNestedScroll();
				break;
		}
		trackedEvent.recycle();
		return result;
	}

	@Override
	public void setNestedScrollingEnabled(boolean arg0) {
		childHelper.setNestedScrollingEnabled(arg0);
	}

	@Override
	public boolean startNestedScroll(int axes) {
		return childHelper.startNestedScroll(axes);
	}

	@Override
	public void stopNestedScroll() {
		childHelper.stopNestedScroll();
	}

	// END NestedScrollingChild

}
