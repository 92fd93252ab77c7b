// Stand-in for the ad controller of an ad SDK that no registry serves: it loads and shows no ads.
package com.pad.android.iappad;

import android.content.Context;

public class AdController {

	public AdController(Context context, String sectionId) {
	}

	public void loadAd() {
	}

	public void destroyAd() {
	}
}
