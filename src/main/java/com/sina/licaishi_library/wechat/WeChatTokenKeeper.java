/*
 * Stores, reads and clears one WeChat token string in its own SharedPreferences file. Every method
 * is static and returns early when given a null Context.
 */
package com.sina.licaishi_library.wechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 保存 wechat_token
 */

public class WeChatTokenKeeper {
	private static final String PREFERENCES_NAME = "com_wechat_sdk_android_licaishi";
	private static final String KEY_WECHAT_TOKEN = "wechat_token";


	public static void clear(Context context) {
		if (context == null) {
			return;
		}

		// Clearing the editor removes every key in this preferences file, not only the token, and
		// commit writes the change synchronously.
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}

	public static String readWeChatToken(Context context) {
		if (context == null) {
			return null;
		}

		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		// Returns null when no token has been written yet or after clear has run.
		return pref.getString(KEY_WECHAT_TOKEN, null);
	}

	public static void writeWeChatToken(Context context, String token) {
		// A null token is ignored rather than stored, so passing null leaves an existing token in
		// place; use clear to remove it.
		if (context == null || token == null) {
			return;
		}

		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		Editor editor = pref.edit();
		editor.putString(KEY_WECHAT_TOKEN, token);
		editor.commit();
	}


}
