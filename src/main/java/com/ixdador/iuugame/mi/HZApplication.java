/*
 * Builds the static app-info object once per process, in portrait orientation, and initialises the
 * Xiaomi game-center SDK with it, so the login and payment calls in MainActivity run after setup.
 */
package com.ixdador.iuugame.mi;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

public class HZApplication extends Application{
	public static MiAppInfo appInfo;
	@Override
	public void onCreate() {
		super.onCreate();
		appInfo = new MiAppInfo();
		appInfo.setAppId("YOUR_MI_APP_ID");
		appInfo.setAppKey("YOUR_MI_APP_KEY");
		appInfo.setOrientation(ScreenOrientation.vertical);
		MiCommplatform.Init(this, appInfo);
		System.out.println("_HZApplication:");
	}

}
