/*
 * Shows a non-cancelable dialog with a background picture and three buttons, then reports the
 * player's choice through a TwQuitGameCallback. getInstance puts bgPath in the arguments and
 * setQuitGameCallback stores the receiver. onCreateView builds the view and wires the buttons to
 * onClick, which dismisses the dialog before it calls back.
 */
package com.qualatec.game.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.qualatec.game.listener.TwQuitGameCallback;
import com.qualatec.twgame.tools.Resource;

/**
 * The quit dialog as a fragment: the game's picture at bgPath (the default logo when it cannot be
 * read) with cancel, which returns to the game, and confirm or close, which quit it.
 */
public class QuitGameFragment extends DialogFragment implements View.OnClickListener {
	/**
	 * The callback is kept only in this field, not in the arguments, so a recreated fragment has
	 * none until it is set again. While it is null, a click only dismisses the dialog.
	 */
	private TwQuitGameCallback quitGameCallback;
	private View mBackBtn, mExitBtn, mCloseBtn;

	public static QuitGameFragment getInstance(String bgPath) {
		Bundle bundle = new Bundle();
		bundle.putString("bgPath", bgPath);
		QuitGameFragment fragment = new QuitGameFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public void setQuitGameCallback(TwQuitGameCallback quitGameCallback) {
		this.quitGameCallback = quitGameCallback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The back key and touches outside do not close the dialog, so it ends only through
		// onClick.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature has to be requested before the returned view is added to the dialog
		// window.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window lets the layout's own shape show instead of the default dialog
		// background.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(Resource.getLayout_quitgame_dialog(getActivity()), container, false);
		mBackBtn = view.findViewById(Resource.getId_tw_ad_quitgame_cancel_btn(getActivity()));
		mExitBtn = view.findViewById(Resource.getId_tw_ad_quitgame_confirm_btn(getActivity()));
		mCloseBtn = view.findViewById(Resource.getId_tw_ad_screen_close_btn(getActivity()));
		mBackBtn.setOnClickListener(this);
		mExitBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		ImageView image = (ImageView) view.findViewById(Resource.getId_tw_ad_scrren_image(getActivity()));
		String bgPath = getArguments().getString("bgPath");
		// decodeFile gives null for a missing or unreadable file, and that case, like a null path,
		// falls back to the default logo.
		Bitmap bg = bgPath == null ? null : BitmapFactory.decodeFile(bgPath);
		if (bg != null) {
			image.setBackgroundDrawable(new BitmapDrawable(getResources(), bg));
		} else {
			image.setBackgroundResource(Resource.getDrawable_tw_ad_default_logo(getActivity()));
		}
		return view;
	}

	public void show(boolean isUserFragment, FragmentManager fm, String tag) {
		super.show(fm, tag);
	}

	@Override
	public void onClick(View view) {
		dismiss();
		if (quitGameCallback == null) {
			return;
		}
		// Any view other than mBackBtn ends in quitGame, so another button wired to this listener
		// would quit as well.
		if (view == mBackBtn) {
			quitGameCallback.returnGame();
		} else {
			quitGameCallback.quitGame();
		}
	}
}
