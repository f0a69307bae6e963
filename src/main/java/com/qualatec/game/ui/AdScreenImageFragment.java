/*
 * Builds a full-size ImageView for one ScreenBean, read back from the fragment arguments. Create
 * the fragment through getInstance, because onCreateView expects a bean under "bean".
 */
package com.qualatec.game.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualatec.android.FinalBitmap;
import com.qualatec.game.bean.ScreenBean;

/**
 * One page of AdScreenFragment's pager: the picture of one screen ad, or for the default entry
 * the drawable whose id it holds.
 */
public class AdScreenImageFragment extends Fragment {

	/**
	 * A Bundle of arguments survives fragment recreation, which values passed to a constructor
	 * would not.
	 */
	public static AdScreenImageFragment getInstance(int adid, ScreenBean bean, String adpid) {
		Bundle bundle = new Bundle();
		bundle.putInt("adid", adid);
		bundle.putSerializable("bean", bean);
		bundle.putString("adpid", adpid);
		AdScreenImageFragment fragment = new AdScreenImageFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = new ImageView(getActivity());
		// FIT_XY stretches the picture to fill the view and ignores its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		ScreenBean bean = (ScreenBean) getArguments().getSerializable("bean");
		if (bean.isDefault()) {
			// Parsing the stored text as an int gives the drawable's resource id.
			image.setImageResource(Integer.parseInt(bean.getImg1_v()));
		} else {
			FinalBitmap.create(getActivity()).display(image, bean.getImg1_v());
		}
		return image;
	}
}
