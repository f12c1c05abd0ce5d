// Replacement for the push service's client: the device's registration id, kept by PushAgent.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return PushAgent.prefs(context).getString(PushAgent.REGISTRATION_ID, "");
	}
}
