/*
 * Base for fragments that gives them a Bmob user manager, activity-style view lookup, a title
 * setter and short toasts. The helpers work only while the fragment's view exists.
 */
package com.selnenia.chunai.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.im.BmobUserManager;

import com.selnenia.chunai.R;

public class FragmentBase extends Fragment {

	protected BmobUserManager userManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is non-null by onCreate, so the manager is ready before subclass view or
		// click code uses it.
		userManager = BmobUserManager.getInstance(getActivity());
	}

	public View findViewById(int id) {
		// getView is null before onCreateView returns and after the view is destroyed, so call
		// this only between those points.
		return getView().findViewById(id);
	}

	/**
	 * Needs a layout that contains a TextView with id tv_title.
	 */
	public void initTopBarForOnlyTitle(String title) {
		((TextView) findViewById(R.id.tv_title)).setText(title);
	}

	public void ShowToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	public void startAnimActivity(Intent intent) {
		startActivity(intent);
	}
}
