/*
 * Sends a sticker URI through a share chooser. It uses the "android.intent.action.SEND_MSG" action
 * when some installed activity handles it and falls back to ACTION_SEND otherwise.
 */
package org.soldevan.stickersforwhatsapp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class MessageUtils {

	public static boolean usesHtcMessaging(Context context, Uri emoticonUri){
		
		// The query result is cached in statics for the life of the process, so the first call
		// picks the action for every later send.
		if(resolveList == null){
			Intent temp = new Intent(htcMessageAction);
			temp.putExtra(Intent.EXTRA_STREAM, emoticonUri);
			temp.setType("image/png");
			
			resolveList = context.getPackageManager().queryIntentActivities(temp, PackageManager.MATCH_DEFAULT_ONLY);
			
			isHtcMessaging = resolveList.size() > 0;
			
		}
		
		return isHtcMessaging;
		
	}
	
	public static void sendEmoticon(Context context, Uri emoticonUri) {
		
		Intent sendIntent;
		
		if(usesHtcMessaging(context, emoticonUri)){
			
			sendIntent = new Intent(htcMessageAction);
			
		} else {
			
			sendIntent = new Intent(Intent.ACTION_SEND);
			
		}
		
		// Both actions carry the URI and MIME type the same way, so only the action differs
		// between the two branches.
		sendIntent.putExtra(Intent.EXTRA_STREAM, emoticonUri);
		sendIntent.setType("image/png");
		context.startActivity(Intent.createChooser(sendIntent, null));
		
	}

	private static final String htcMessageAction = "android.intent.action.SEND_MSG";
	private static List<ResolveInfo> resolveList = null;
	private static boolean isHtcMessaging = false;
	
}
