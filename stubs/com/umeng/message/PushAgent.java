// Replacement for the push service's client: keeps push state on the device, no network.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.message.tag.TagManager;

import java.util.UUID;

public class PushAgent {
	public static final String TAG = "Push";
	static final String REGISTRATION_ID = "registration_id";
	private static PushAgent instance;
	private final SharedPreferences prefs;
	private boolean debug;

	private PushAgent(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences("push", Context.MODE_PRIVATE);
	}

	public static synchronized PushAgent getInstance(Context context) {
		SharedPreferences prefs = prefs(context);
		if (instance == null || instance.prefs != prefs) {
			instance = new PushAgent(prefs);
		}
		return instance;
	}

	public void setDebugMode(boolean debug) {
		this.debug = debug;
	}

	public void enable() {
		SharedPreferences.Editor editor = prefs.edit().putBoolean("enabled", true);
		if (!prefs.contains(REGISTRATION_ID)) {
			// A random UUID made on the device becomes the registration id, where the real service
			// has its server assign one.
			editor.putString(REGISTRATION_ID, UUID.randomUUID().toString());
		}
		editor.commit();
		if (debug) {
			Log.d(TAG, "registration id " + prefs.getString(REGISTRATION_ID, ""));
		}
	}

	public boolean isEnabled() {
		return prefs.getBoolean("enabled", false);
	}

	public void onAppStart() {
		Log.i(TAG, "app start");
	}

	public TagManager getTagManager() {
		return new TagManager(prefs);
	}
}
