/*
 * Schedules a Runnable on a Handler that advances the pager and then posts itself again.
 * startAutoScroll sets a flag, so attaching to a window restarts the loop. Detaching stops the
 * loop but leaves the flag set.
 */
package com.qualatec.game.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that turns to the next page, after the last back to the first, every interval
 * while it is attached to a window.
 */
public class AutoScrollViewPager extends ViewPager {
	/**
	 * The Handler is bound to the thread that builds the view, normally the UI thread, so
	 * setCurrentItem runs on that thread.
	 */
	private final Handler handler = new Handler();
	private long interval = 2000;
	private boolean autoScroll;

	private final Runnable scroll = new Runnable() {
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// With 3 pages, page 2 moves to (2 + 1) % 3 = 0. With 0 or 1 page nothing moves,
				// but the loop keeps posting.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing the pending post first keeps a single loop alive when this is called again.
		handler.removeCallbacks(scroll);
		handler.postDelayed(scroll, interval);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scroll);
		super.onDetachedFromWindow();
	}
}
