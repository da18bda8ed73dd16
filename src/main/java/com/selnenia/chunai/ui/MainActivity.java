/*
 * Entry activity that sets up the shared image loader, then inflates the main layout.
 */
package com.selnenia.chunai.ui;

import android.app.Activity;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selnenia.chunai.R;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ImageLoader is a process-wide singleton and must be initialised before any displayImage
		// call. That is why this runs before setContentView inflates views that may load images.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		setContentView(R.layout.activity_main);
	}
}
