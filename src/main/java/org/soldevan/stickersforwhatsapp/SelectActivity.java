/*
 * Shows the stickers of one category in a full-screen grid. On a tap, it copies the chosen image
 * to external storage and passes its file URI to a share chooser. The category name arrives as an
 * intent extra, and building the ImageAdapter sets the static folder and name list that the click
 * handler reads back.
 */
package org.soldevan.stickersforwhatsapp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.ads.AdView;

import org.soldevan.stickersforwhatsapp.util.FileUtils;
import org.soldevan.stickersforwhatsapp.util.MessageUtils;

public class SelectActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.imagegrid);

		adView = (AdView) findViewById(R.id.adView);

		mContext = this;
		GridView gridView = (GridView) findViewById(R.id.imageView);
		gridView.setAdapter(new ImageAdapter(this, getIntent().getStringExtra("org.soldevan.StickersforWhats.Directory")));

		gridView.setOnItemClickListener(new SelectClickListener(mContext));
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	private class SelectClickListener implements AdapterView.OnItemClickListener {

		public SelectClickListener(Context context) {
			mContext = context;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			// The position indexes ImageAdapter's static name list, so it points at the tapped
			// cell only while this grid's adapter is the last ImageAdapter built.
			Uri emoticonUri = FileUtils.prepareEmoticon(mContext,
					ImageAdapter.emotes[position]);

			if (emoticonUri != null) {
				MessageUtils.sendEmoticon(mContext, emoticonUri);
			} else {
				Log.w(SelectActivity.class.toString(), "Emoticon is null");
			}

		}

		private Context mContext;

	}

	private Context mContext;
	private AdView adView;
}
