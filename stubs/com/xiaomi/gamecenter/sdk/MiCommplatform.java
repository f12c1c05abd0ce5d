// Stand-in for the store's game-centre SDK (sign-in and billing), no network; pay answers unpaid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import java.util.Random;
import java.util.UUID;

public class MiCommplatform {
	public static final String TAG = "MiSdk";
	public static final int UNPAID = -1;
	private static MiCommplatform instance;
	private final long uid;

	private MiCommplatform(long uid) {
		this.uid = uid;
	}

	public static void Init(Context context, MiAppInfo info) {
		SharedPreferences prefs = context.getSharedPreferences("mi", Context.MODE_PRIVATE);
		if (!prefs.contains("uid")) {
			prefs.edit().putLong("uid", new Random().nextLong() & Long.MAX_VALUE).commit();
		}
		instance = new MiCommplatform(prefs.getLong("uid", 0));
		Log.i(TAG, "init " + info);
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		// Answers at once with the locally kept random uid and a fresh random session id, showing
		// no sign-in screen as the real SDK does.
		listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
	}

	public void miLogout(OnLoginProcessListener listener) {
		listener.finishLoginProcess(-104, null);
	}

	public void miUniPayOnline(Activity activity, MiBuyInfoOnline order, Bundle role, OnPayProcessListener listener) {
		Log.i(TAG, "pay " + order + " balance=" + role.getString("balance") + " lv=" + role.getString("lv")
				+ " roleName=" + role.getString("roleName") + " serverName=" + role.getString("serverName"));
		listener.finishPayProcess(UNPAID);
	}
}
