// Stand-in for the banner view of an ad SDK that no registry serves: an empty View, no ads.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This is empty here, whereas the SDK's AdView releases its ad resources in destroy.
	 */
	public void destroy() {
	}
}
