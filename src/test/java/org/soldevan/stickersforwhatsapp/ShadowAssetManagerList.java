/*
 * Replaces the native asset listing with the stock shadow's result reduced to the first path
 * segment of each entry.
 */
package org.soldevan.stickersforwhatsapp;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Corrects the host, not the app: Robolectric 4.18.1 lists every nested file of an asset folder
 * by its relative path ("animals/cat.png"), where Android lists the direct children ("animals").
 */
@Implements(AssetManager.class)
public class ShadowAssetManagerList extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		Set<String> children = new LinkedHashSet<String>();
		for (String name : ShadowArscAssetManager14.nativeList(ptr, path)) {
			// For example, "animals/cat.png" and "animals/dog.png" both become "animals"; the
			// LinkedHashSet drops the repeat and keeps first-seen order.
			children.add(name.split("/")[0]);
		}
		return children.toArray(new String[0]);
	}
}
