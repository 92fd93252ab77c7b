/*
 * Lists the image files of one category folder in the app's assets and decodes each into a padded,
 * stretched ImageView when the grid asks for a cell. The constructor fills the shared static name
 * list that click handlers and the file copier later index by grid position.
 */
package org.soldevan.stickersforwhatsapp;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows every file in the asset folder "emotes/<category>" as one grid cell. The folder name and
 * file list are static so that a grid position maps to the same asset name in other classes.
 */
public class ImageAdapter extends BaseAdapter {

	public ImageAdapter(Context c, String category) {
		_LOGTAG = "ImageAdapter";
		mContext = c;
		emotePath = category;
		mAssetMan = mContext.getAssets();
		try {
			// Grid position n and emotes[n] in other classes both refer to this one array, so its
			// order is the order of the cells.
			emotes = mAssetMan.list("emotes/"+emotePath);
		} catch (IOException e) {
			Log.e(_LOGTAG, "Could not retrieve assets", e);
		}
	}

	@Override
	public int getCount() {
		return emotes.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A recycled view already carries the layout, scale type and padding, so only its bitmap
		// is replaced below.
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(18, 18, 18, 18);
		} else {
			imageView = (ImageView) convertView;
		}

		Bitmap bmp = null;
		// The asset is decoded again on every call, with no cache. If the read fails, bmp stays
		// null, which clears the cell rather than leaving the image of a recycled view.
		try (InputStream in = mAssetMan.open("emotes/"+emotePath + "/" + emotes[position])) {
			bmp = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.e(_LOGTAG, "Could not open asset for reading", e);
		}
		
		imageView.setImageBitmap(bmp);
	
		return imageView;
	}

	private Context mContext;

	private final String _LOGTAG;

	private AssetManager mAssetMan;

	public static String[] emotes;
	public static String emotePath;
}
