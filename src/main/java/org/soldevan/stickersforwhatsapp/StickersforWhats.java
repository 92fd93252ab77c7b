/*
 * Start screen that lists the sub-folders of the "emotes" asset folder as categories and opens
 * SelectActivity for the tapped one. On creation it also starts an ad controller and prepares the
 * external data folder with a ".nomedia" file and one sub-folder per category. If the asset
 * listing failed, it shows an exit dialog instead. assetDirs is filled before checkSetup runs, so
 * the category folders can be made in the same pass; destruction releases the ad objects.
 */
package org.soldevan.stickersforwhatsapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.pad.android.iappad.AdController;

import java.io.File;
import java.io.IOException;

import org.soldevan.stickersforwhatsapp.util.FileUtils;

public class StickersforWhats extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		myController = new AdController(StickersforWhats.this, "YOUR_AD_SECTION_ID");
		myController.loadAd();

		adView = (AdView) findViewById(R.id.adView);

		mContext = this;
		listView = getListView();

		// assetDirs stays null when listing throws; that null selects the error dialog below and
		// skips folder creation in checkSetup.
		assetDirs = null;
		try {
			assetDirs = getAssets().list("emotes");
		} catch (IOException e) {
			Log.e(_LOGTAG, "Could not retrieve assets", e);
		}

		checkSetup();

		if (assetDirs != null) {

			setListAdapter(new ArrayAdapter<String>(this,
					R.layout.listitem, assetDirs));
			listView.setOnItemClickListener(new CategoryListClickListener());
		} else {

			// showDialog routes this id to onCreateDialog. The dialog cannot be cancelled, so its
			// OK button, which finishes the activity, is the only way out.
			showDialog(_DIALOG_ASSET_ERROR);

		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case _DIALOG_ASSET_ERROR:

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("I Just Don't Know What Went Wrong");
			builder.setMessage("The assets could not be loaded, press OK to exit");
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int id) {
					StickersforWhats.this.finish();
				}
			});
			dialog = builder.create();

			break;

		}

		return dialog;
	}

	/**
	 * Only shows a toast and logs a warning when external storage is not mounted writable.
	 * Otherwise it creates the data folder if absent, then the marker file and the category
	 * folders. Running it again is harmless, since an existing folder or ".nomedia" file is left
	 * as it is.
	 */
	private void checkSetup() {

		if (FileUtils.isExternalWritable()) {

			File baseDir = FileUtils.getDataDir(mContext);

			if (!baseDir.exists()) {
				baseDir.mkdirs();
			}

			// A ".nomedia" file makes the Android media scanner skip this folder, so copied
			// stickers do not appear in gallery apps.
			File nomedia = new File(baseDir, ".nomedia");

			if (!nomedia.exists()) {
				Log.i(_LOGTAG, ".nomedia does not exist, creating.");
				try {
					nomedia.createNewFile();
				} catch (IOException e) {
					Log.e(_LOGTAG,
							"Could not create .nomedia file : "
									+ nomedia.toString(), e);
				}
			}

			if (assetDirs != null) {

				for (int x = 0; x < assetDirs.length; x++) {

					// For category "faces" this gives
					// <external>/Android/data/<package>/emotes/faces, the folder
					// FileUtils.prepareEmoticon writes into; mkdirs just returns false when it
					// already exists.
					File topic = new File(baseDir + "/" + assetDirs[x]);
					topic.mkdirs();
				}
			}

		} else {

			Toast.makeText(mContext, R.string.externalUnavailable, Toast.LENGTH_SHORT).show();
			Log.w(_LOGTAG, "External storage is not writeable");
		}
	}

	private class CategoryListClickListener implements
	AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Intent i = new Intent().setClass(mContext, SelectActivity.class);
			// The key must match the one SelectActivity reads, and the adapter item at this
			// position is the folder name string itself.
			i.putExtra("org.soldevan.StickersforWhats.Directory",
					(String) getListAdapter().getItem(position));
			mContext.startActivity(i);
		}
	}

	private Context mContext;

	private String[] assetDirs;

	private ListView listView;

	private static final String _LOGTAG;

	static {

		_LOGTAG = StickersforWhats.class.toString();

	}

	private static final int _DIALOG_ASSET_ERROR = 0;
	
	private AdView adView;
	
	private AdController myController;
	
	/**
	 * Releases the ad controller and the banner view, if one was found, before the activity goes away.
	 */
	@Override
	public void onDestroy() {
		myController.destroyAd();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	
}
