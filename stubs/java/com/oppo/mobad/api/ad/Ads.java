package com.oppo.mobad.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in helpers of the ad SDK (the real SDK is not available): events go to the main thread in
 * order, and a shown ad is a plain coloured placeholder with a close mark. No network.
 */
class Ads {
	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	static void postDelayed(Runnable r, long delay) {
		new Handler(Looper.getMainLooper()).postDelayed(r, delay);
	}

	/** A placeholder ad: a click on its body is an ad click, a click on the close mark closes it. */
	static FrameLayout placeholder(Context context, String text, int color, View.OnClickListener onClick,
			View.OnClickListener onClose) {
		FrameLayout frame = new FrameLayout(context);
		TextView body = new TextView(context);
		body.setText(text);
		body.setGravity(Gravity.CENTER);
		body.setBackgroundColor(color);
		body.setTextColor(Color.WHITE);
		body.setOnClickListener(onClick);
		frame.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		TextView close = new TextView(context);
		close.setText("X");
		close.setTextColor(Color.WHITE);
		close.setPadding(20, 10, 20, 10);
		close.setOnClickListener(onClose);
		frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		return frame;
	}

	/** Takes a shown placeholder off the screen. */
	static void remove(View view) {
		if (view != null && view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	static boolean isEmpty(String posId) {
		return posId == null || posId.length() == 0;
	}
}
