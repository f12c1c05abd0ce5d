// Stand-in for the Unity engine: each message is logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static final String TAG = "Unity";

	/**
	 * Unity calls that method on the named GameObject; this stub calls nothing.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + "=" + message);
	}
}
