/*
 * Robolectric tests of the sticker grid screen. Each test reaches the grid the way a user would:
 * it taps a category row on the start screen, then taps one sticker and inspects the intent the
 * grid activity started. The setup step clears a static field of MessageUtils and mounts external
 * storage, so every test starts from the same state. Each test then changes either the storage
 * contents or the package manager, which decides whether a copy is written and which send action
 * is chosen.
 */
package org.soldevan.stickersforwhatsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import org.soldevan.stickersforwhatsapp.util.MessageUtils;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

	@Before
	public void forgetTheSendMsgLookup() throws Exception {
		// resolveList is static, so whatever an earlier test stored there would otherwise remain
		// when the next test runs.
		Field cached = MessageUtils.class.getDeclaredField("resolveList");
		cached.setAccessible(true);
		cached.set(null, null);
		// Storage is mounted for every test here because the shared copy is written under external
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Opens the category from the start screen, taps the sticker and gives what it started. */
	private static Intent tapSticker(String category, String sticker) {
		SelectActivity select = StickersforWhatsTest.openCategory(category).get();
		GridView grid = (GridView) select.findViewById(R.id.imageView);
		// The click position is the sticker's index in ImageAdapter.emotes, so the grid must list
		// stickers in that array's order; an unknown name gives -1.
		grid.performItemClick(null, Arrays.asList(ImageAdapter.emotes).indexOf(sticker), 0);
		// getNextStartedActivity gives null when nothing was started, which the copy-failure test
		// relies on.
		return shadowOf(select).getNextStartedActivity();
	}

	@Test
	public void tapOnStickerSharesACopyOfIt() throws IOException {
		Intent chooser = tapSticker("animals", "dog.png");
		File copy = new File(StickersforWhatsTest.dataDir(), "animals/dog.png");
		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream(copy)) {
			assertEquals(4, in.read(head));
		}
		// The four-byte PNG signature shows that the copy holds the asset's bytes and is not just
		// an empty file.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		// The stream points at the copy on external storage, not at the asset itself.
		assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void nothingIsSentWhenTheCopyCannotBeWritten() throws IOException {
		File blocker = new File(StickersforWhatsTest.dataDir(), "faces");
		blocker.getParentFile().mkdirs();
		// A plain file named faces takes the place of the category folder, so neither the folder
		// nor the copy inside it can be created.
		assertTrue(blocker.createNewFile());
		assertNull(tapSticker("faces", "sad.png"));
	}

	@Test
	public void sendMsgIsPreferredWhereAnAppHandlesIt() throws Exception {
		ComponentName messaging = new ComponentName("com.example.messaging", "com.example.messaging.Compose");
		IntentFilter filter = new IntentFilter("android.intent.action.SEND_MSG", "image/png");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The fake messaging activity declares a SEND_MSG filter for image/png with the DEFAULT
		// category, which implicit activity resolution requires.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(messaging);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(messaging, filter);
		Intent send = tapSticker("faces", "happy.png").getParcelableExtra(Intent.EXTRA_INTENT);
		// Because an app now handles SEND_MSG, the inner intent uses that action instead of
		// ACTION_SEND.
		assertEquals("android.intent.action.SEND_MSG", send.getAction());
	}
}
