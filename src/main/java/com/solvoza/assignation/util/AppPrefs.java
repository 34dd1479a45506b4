/*
 * Keeps app-wide state in one preference store named "global_pref": a boolean marker, three config
 * objects stored as JSON strings through JsonUtils, and a generated identity string. Each save
 * method writes only a non-null object, and the matching get method reads the same key back and
 * parses it, so a config saved with saveConfig is returned by getConfig. getDeviceId prefers the
 * telephony id and falls back to the stored identity.
 */
package com.solvoza.assignation.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dorridex.android.util.Prefs;
import com.solvoza.assignation.sdk.bean.common.Config;
import com.solvoza.assignation.sdk.bean.common.FriendConditionHistoryConfig;
import com.solvoza.assignation.sdk.bean.common.SearchConfig;

import java.util.UUID;

public class AppPrefs {

	public static void markInitialized(Context context) {
		try {
			// Any failure opening or writing the store is printed and swallowed, and the marker is
			// not set.
			Prefs.init(context, "global_pref").putBoolean("0x1", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveConfig(Context context, Config config) {
		// A null config is ignored, so any earlier stored value stays in place.
		if (config != null) {
			Prefs prefs = Prefs.init(context, "global_pref");
			prefs.putString("global_config_v2", JsonUtils.toJson(config));
		}
	}

	public static void saveSearchConfig(Context context, SearchConfig config) {
		if (config != null) {
			Prefs prefs = Prefs.init(context, "global_pref");
			prefs.putString("global_search_config_v2", JsonUtils.toJson(config));
		}
	}

	public static void saveFriendConditionHistoryConfig(Context context, FriendConditionHistoryConfig config) {
		if (config != null) {
			Prefs prefs = Prefs.init(context, "global_pref");
			prefs.putString("key_global_friend_condition_history_config", JsonUtils.toJson(config));
		}
	}

	public static String getDeviceId(Activity activity) {
		String deviceId = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			// Only an exception switches to the stored identity; a null returned by the telephony
			// service is passed back unchanged.
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
			deviceId = getOrCreateIdentity(activity);
		}
		return deviceId;
	}

	public static String getOrCreateIdentity(Context context) {
		Prefs prefs = Prefs.init(context, "global_pref");
		String identity = prefs.getString("indentity", null);
		// A missing or empty value creates a random UUID and stores it, so later calls return the
		// same string until the store is cleared; the read and the write must use the same key.
		if (TextUtils.isEmpty(identity)) {
			identity = UUID.randomUUID().toString();
			prefs.putString("indentity", identity);
		}
		return identity;
	}

	public static Config getConfig(Context context) {
		Config value = null;
		try {
			Prefs prefs = Prefs.init(context, "global_pref");
			String json = prefs.getString("global_config_v2", null);
			// parseJson catches its own parse errors and returns null, so bad JSON yields null
			// here; the default Config below is built only when opening or reading the store
			// throws.
			value = JsonUtils.parseJson(json, Config.class);
		} catch (Exception e) {
			Logger.e(e.getMessage());
			value = new Config();
		}
		return value;
	}

	public static SearchConfig getSearchConfig(Context context) {
		SearchConfig value = null;
		try {
			Prefs prefs = Prefs.init(context, "global_pref");
			String json = prefs.getString("global_search_config_v2", null);
			// Same handling as getConfig: a parse failure gives null, and a new SearchConfig is
			// returned only when the store itself throws.
			value = JsonUtils.parseJson(json, SearchConfig.class);
		} catch (Exception e) {
			Logger.e(e.getMessage());
			value = new SearchConfig();
		}
		return value;
	}

	public static FriendConditionHistoryConfig getFriendConditionHistoryConfig(Context context) {
		FriendConditionHistoryConfig value = null;
		try {
			Prefs prefs = Prefs.init(context, "global_pref");
			String json = prefs.getString("key_global_friend_condition_history_config", null);
			// Same handling as getConfig: a parse failure gives null, and a new default object is
			// returned only when the store itself throws.
			value = JsonUtils.parseJson(json, FriendConditionHistoryConfig.class);
		} catch (Exception e) {
			Logger.e(e.getMessage());
			value = new FriendConditionHistoryConfig();
		}
		return value;
	}
}
