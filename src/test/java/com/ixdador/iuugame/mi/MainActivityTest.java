/*
 * Robolectric tests that drive MainActivity through its underscore-named entry points and check
 * what reaches the stubbed SDKs by reading ShadowLog under each stub's tag. The checked tags are
 * Unity messages, game-centre init and pay lines, push state and tag results. JUnit makes a new
 * instance per test, so each test starts from a freshly set-up activity whose startup logs are
 * already recorded.
 */
package com.ixdador.iuugame.mi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/**
	 * Unity messages in the order they were sent, each shaped "object.method=message" by the stub.
	 */
	private static List<String> sent() {
		return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(l -> l.msg).toList();
	}

	/**
	 * Newest message under the tag; with nothing logged, get(-1) throws IndexOutOfBoundsException.
	 */
	private static String last(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void startSetsUpSdk() {
		// Logged during activity setup, before the test body runs.
		assertEquals("init appId=YOUR_MI_APP_ID appKey=YOUR_MI_APP_KEY orientation=vertical", last(MiCommplatform.TAG));
	}

	@Test
	public void launchEnablesPushAndReadsToken() {
		assertTrue(PushAgent.getInstance(activity).isEnabled());
		assertEquals("app start", last(PushAgent.TAG));
		assertEquals(UmengRegistrar.getRegistrationId(activity) + "--", last("device_token"));
		// A bare "--" would mean the token was read while the registration id was still "", before
		// enable() created one.
		assertNotEquals("--", last("device_token"));
	}

	@Test
	public void initSendsMacOrEmpty() {
		WifiInfo info = activity.getSystemService(WifiManager.class).getConnectionInfo();
		// The same WifiInfo is changed between calls: the first call sends three messages and the
		// second must start with an empty MAC for a null one.
		shadowOf(info).setMacAddress("aa:bb");
		activity._initTGameSDK();
		shadowOf(info).setMacAddress(null);
		activity._initTGameSDK();
		assertEquals(List.of("MyMsgObj.MACAddress=aa:bb", "MyMsgObj.PF=androidxiaomi",
				"MyMsgObj.VersonCode=1.2.0.CN.AN.XM", "MyMsgObj.MACAddress="), sent().subList(0, 4));
	}

	@Test
	public void loginSendsTokenAndOpenIdOnce() {
		activity._loginTGameSDK();
		// Only two messages in total, so a repeated login sends nothing.
		activity._loginTGameSDK();
		List<String> sent = sent();
		assertEquals(2, sent.size());
		assertTrue(sent.get(0).matches("MyMsgObj\\.Token=.+"));
		// The stub's uid is masked with Long.MAX_VALUE, so it has no minus sign.
		assertTrue(sent.get(1).matches("MyMsgObj\\.OpenId=\\d+"));
	}

	@Test
	public void logoutAllowsNewLogin() {
		activity._loginTGameSDK();
		activity._logoutTGameSDK();
		activity._loginTGameSDK();
		List<String> sent = sent();
		// Logout sends one message (index 2), so the second login's token and id land at 3 and 4:
		// a new random session, the same stored uid.
		assertEquals("MyMsgObj.VersonCode=1.2.0.CN.AN.XM", sent.get(2));
		assertNotEquals(sent.get(0), sent.get(3));
		assertEquals(sent.get(1), sent.get(4));
	}

	@Test
	public void payHandsOrderWithRoleInfo() {
		activity._setUserInfo("12", "100", "500", "1", "Hero", "S1", "1", "u1");
		activity._buyTGameSDK("gem", "o-1", "9.5", "{}");
		// The price "9.5" must arrive as miBi=10, not a truncated 9.
		assertTrue(last(MiCommplatform.TAG).startsWith("pay order=o-1 cpUserInfo=cpUserInfo miBi=10 balance=500 lv=12 roleName=Hero "));
		assertThrows(NumberFormatException.class, () -> activity._buyTGameSDK("gem", "o-2", "ten", "{}"));
	}

	@Test
	public void tagsReplaceEarlierTags() {
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTask work waits in this executor until runAll, so both tag calls are queued first.
		ShadowPausedAsyncTask.overrideExecutor(background);
		activity._setUmengTag("1", "0");
		activity._setUmengTag("12", "3");
		background.runAll();
		// The stub unions with stored tags, so [12, 3] alone means earlier tags were dropped;
		// TreeSet orders strings, so "12" precedes "3".
		assertEquals("status=ok tags=[12, 3]", last("AddTagResult:"));
	}

	@Test
	public void websiteStartsView() {
		activity._openOfficeUrl();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.gamestudio.example", intent.getDataString());
	}

	@Test
	public void exitDialogExitFinishesCancelRunsOn() {
		assertTrue(escape(R.id.exit_game));
		assertFalse(escape(R.id.cancle_exit));
	}

	private static boolean escape(int button) {
		// A fresh activity per call, because once finished it cannot be tested again.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main._escapeTGameSDK();
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, request).setup().get();
		alert.findViewById(button).performClick();
		// Builds with Robolectric do not pass results between activities, so the alert's result is
		// handed back to main by hand.
		shadowOf(main).receiveResult(request, shadowOf(alert).getResultCode(), shadowOf(alert).getResultIntent());
		return main.isFinishing();
	}
}
