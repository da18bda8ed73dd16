/*
 * Builds display options that show the head drawable while an image loads and when it fails. Each
 * call returns a new options object.
 */
package com.selnenia.chunai.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selnenia.chunai.R;

public class ImageLoadOptions {

	public static DisplayImageOptions getOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head)
				.showImageOnFail(R.drawable.head)
				.build();
	}
}
