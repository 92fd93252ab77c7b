/*
 * Locates the app's sticker folder on external storage and copies a sticker asset there on first
 * use, returning a file URI that other apps can open. Both paths are built from ImageAdapter's
 * static category name, so prepareEmoticon depends on an ImageAdapter having been created first.
 */
package org.soldevan.stickersforwhatsapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.soldevan.stickersforwhatsapp.ImageAdapter;

public class FileUtils {

	public static File getDataDir(Context context) {

		File dataDir = null;

		// Returns null when external storage is neither mounted nor mounted read-only.
		if (isExternalWritable() || isExternalReadOnly()) {
			dataDir = new File(Environment.getExternalStorageDirectory()
					+ "/Android/data/" + context.getPackageName() + "/emotes/");
		}

		return dataDir;
	}

	public static boolean isExternalWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}

		return false;

	}

	public static boolean isExternalReadOnly() {

		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}

		return false;
	}

	public static Uri prepareEmoticon(Context context, String name) {

		File emoticon = new File(FileUtils.getDataDir(context),
				ImageAdapter.emotePath+"/"+name);

		// An existing copy is reused without reading the asset again. With no copy and no writable
		// storage, the copy step is skipped and the URI of the file path is returned as is.
		if (!emoticon.exists()) {

			if (FileUtils.isExternalWritable()) {

				try (InputStream in = context.getAssets().open("emotes/"+ImageAdapter.emotePath+"/" + name)) {

					// The asset is read before the copy is created, so a failed read leaves no empty file.
					Bitmap emote = BitmapFactory.decodeStream(in);

					OutputStream out = new FileOutputStream(emoticon);

					// PNG is lossless, so the quality of 100 has no effect; the format matches the
					// "image/png" type that MessageUtils declares.
					emote.compress(Bitmap.CompressFormat.PNG, 100, out);

					out.close();

				} catch (FileNotFoundException e) {

					Log.e(_LOGTAG, "Could not find or create file", e);
					return null;

				} catch (IOException e) {

					Log.e(_LOGTAG, "Could not write to file", e);
					return null;

				}

			}

		}

		return Uri.fromFile(emoticon);

	}

	private static final String _LOGTAG;

	static {
		_LOGTAG = FileUtils.class.toString();
	}

}
