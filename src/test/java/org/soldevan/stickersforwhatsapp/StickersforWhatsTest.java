/*
 * Robolectric tests of the start screen, which lists sticker categories, together with helpers
 * that the grid tests reuse. dataDir names the folder where copies go, launch resolves and starts
 * the launcher activity, and openCategory taps a row and starts the SelectActivity that the tap
 * requested. The helpers use the real intents, so the manifest entry and the category extra are
 * checked along the way. Tests that do not mount storage get the unavailable toast, as
 * startingWithoutStorageToastsAndStillLists expects.
 */
package org.soldevan.stickersforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickersforWhatsTest {

	/**
	 * Extra key under which the start screen passes the chosen category name; it has to match the
	 * key the app reads.
	 */
	static final String DIRECTORY = "org.soldevan.StickersforWhats.Directory";

	static File dataDir() {
		// Folder under external storage where the app creates its category folders and sticker
		// copies; both test classes build expected paths from it.
		return new File(Environment.getExternalStorageDirectory(), "Android/data/org.soldevan.stickersforwhatsapp/emotes");
	}

	/** Starts the activity that the launcher starts, as the manifest declares it. */
	static StickersforWhats launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// The package must declare exactly one launcher activity, otherwise the lookup fails here.
		assertEquals(1, found.size());
		main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		// setup takes the activity through create, start, resume and visible, so the list is
		// populated before the helpers read it.
		return (StickersforWhats) Robolectric.buildActivity(StickersforWhats.class, main).setup().get();
	}

	/** Taps the category's row on the start screen and starts the activity it asks for. */
	static ActivityController<SelectActivity> openCategory(String category) {
		StickersforWhats start = launch();
		ListView list = start.getListView();
		@SuppressWarnings("unchecked")
		int row = ((ArrayAdapter<String>) start.getListAdapter()).getPosition(category);
		list.performItemClick(null, row, 0);
		Intent opened = shadowOf(start).getNextStartedActivity();
		assertEquals(SelectActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(category, opened.getStringExtra(DIRECTORY));
		// The grid activity is built from the captured intent, so it receives the same extra the
		// tap produced.
		return Robolectric.buildActivity(SelectActivity.class, opened).setup();
	}

	@Test
	public void startScreenListsOneRowPerCategory() {
		StickersforWhats start = launch();
		ListView list = start.getListView();
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = (String) list.getAdapter().getItem(i);
		}
		// The rows are sorted because the adapter's order follows the asset listing, which this
		// test does not fix.
		Arrays.sort(rows);
		assertEquals(Arrays.asList("animals", "faces"), Arrays.asList(rows));
	}

	@Test
	public void startingWithWritableStorageMakesTheDataFolders() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		// A .nomedia file in the data folder is expected alongside one folder per category.
		assertTrue(new File(dataDir(), ".nomedia").isFile());
		assertTrue(new File(dataDir(), "animals").isDirectory());
		assertTrue(new File(dataDir(), "faces").isDirectory());
	}

	@Test
	public void startingWithoutStorageToastsAndStillLists() {
		StickersforWhats start = launch();
		assertEquals(start.getString(R.string.externalUnavailable), ShadowToast.getTextOfLatestToast());
		assertEquals(2, start.getListAdapter().getCount());
		// The data folder is never created when storage is unavailable.
		assertFalse(dataDir().exists());
	}

	@Test
	public void assetErrorDialogOnlyClosesThroughOk() {
		StickersforWhats start = launch();
		start.showDialog(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Because the dialog is not cancelable, back presses and outside taps cannot dismiss it;
		// only the positive button ends the activity.
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(start.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog button's handler runs through the main looper, so idling it lets the click
		// take effect before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(start.isFinishing());
	}

	@Test
	public void tapOnCategoryOpensItsStickerGrid() {
		SelectActivity select = openCategory("faces").get();
		GridView grid = (GridView) select.findViewById(R.id.imageView);
		// The faces category holds two stickers in the test assets.
		assertEquals(2, grid.getAdapter().getCount());
		// The grid layout also inflates the ad view, which here is the empty AdView class.
		assertNotNull(select.findViewById(R.id.adView));
	}
}
