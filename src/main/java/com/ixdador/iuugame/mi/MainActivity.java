/*
 * Bridges the Unity game to the Xiaomi game-center SDK and Umeng push: the underscore-prefixed
 * methods start SDK actions, and results go back as UnitySendMessage calls to the MyMsgObj object.
 * Push starts in onCreate, login state lives in isLogin, and role data saved by _setUserInfo feeds
 * later purchases. Exit goes through AlertActivity, whose result code decides in onActivityResult
 * whether this activity finishes.
 */
package com.ixdador.iuugame.mi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.tag.TagManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Set true on login code 0 and false on logout code -104; it stops _loginTGameSDK from opening
	 * a second login.
	 */
	private boolean isLogin = false;
	private MiCommplatform tGameMain;
	/**
	 * Filled by _setUserInfo and read by _buyTGameSDK; a purchase made before _setUserInfo sends
	 * these empty strings.
	 */
	private String roleLevel = "";
	private String roleCopper = "";
	private String roleGold = "";
	private String roleSex = "";
	private String roleNickname = "";
	/**
	 * Created in onCreate and later used by AddTagTask on a background thread, so tags can only be
	 * set after onCreate.
	 */
	private PushAgent mPushAgent;
	private String device_token;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(false);
		mPushAgent.enable();
		Log.v("UmengService----->", ""+mPushAgent.isEnabled());
		PushAgent.getInstance(this).onAppStart();
		device_token = UmengRegistrar.getRegistrationId(this);
		// Concatenating with "" turns a null token into the text "null" instead of throwing.
		Log.v("device_token",""+device_token+"--");
	}
	protected void _initTGameSDK(){
		System.out.println("_initTGameSDK:");
		// Each call invokes the method named by the second argument on the Unity object named by
		// the first, passing one string.
		UnityPlayer.UnitySendMessage("MyMsgObj", "MACAddress", getLocalMacAddress());
		UnityPlayer.UnitySendMessage("MyMsgObj", "PF", "androidxiaomi");
		UnityPlayer.UnitySendMessage("MyMsgObj", "VersonCode", "1.2.0.CN.AN.XM");
	}
	protected void _loginTGameSDK(){
		System.out.println("_loginTGameSDK:");
		// The listener runs later, so isLogin stays false until the SDK reports code 0 and a
		// second call before then starts another login.
		if (!isLogin) {
            MiCommplatform.getInstance().miLogin(MainActivity.this,
                    new OnLoginProcessListener() {
                        @Override
                        public void finishLoginProcess(int code,
                                MiAccountInfo account) {
                            switch (code) {
                                // login succeeded
                                case 0:
                                    isLogin = true;
                    				UnityPlayer.UnitySendMessage("MyMsgObj", "Token", account.getSessionId());
                                    // UnitySendMessage takes strings, so the uid is concatenated
                                    // into one.
                                    UnityPlayer.UnitySendMessage("MyMsgObj", "OpenId", ""+account.getUid());
                                    break;
                                default:
                                	break;
                            }
                        }
                    });
        }
	}
	protected void _setUmengTag(String _lv,String _vipLevel){
		Log.v("_setUmengTag","_setUmengTag"+_lv+_vipLevel);
		// The two values are joined with a comma and split back in AddTagTask, e.g. "12" and "3"
		// give tags "12" and "3"; a comma inside either value yields extra tags.
		new AddTagTask(""+_lv+","+_vipLevel).execute();
	}
	protected void _logoutTGameSDK(){
		UnityPlayer.UnitySendMessage("MyMsgObj", "VersonCode", "1.2.0.CN.AN.XM");
		MiCommplatform.getInstance().miLogout(new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code,
					MiAccountInfo account) {
				switch (code) {
				// logout succeeded
				case -104:
					isLogin = false;
					break;
				default:
					break;
				}
			}
		});
	}
	protected void _showCenterTGameSDK(){
		
	}
	protected void _setUserInfo(String Level, String Copper,String Gold,
			String Sex, String Nickname,String _serverName,String _serverId,String _userId){
		roleLevel = Level;
		roleCopper = Copper;
		roleGold = Gold;
		roleSex = Sex;
		roleNickname = Nickname;
	}
	/**
	 * Returns "" when the text is not valid JSON or has no "key" entry, since getString throws in
	 * both cases.
	 */
	private String decodeJson(String j) {
		String jsonM = "";
		try {
			jsonM = new JSONObject(j).getString("key");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonM;
	}

	protected void _buyTGameSDK(String itemType,String orderId,String Price,String Json){
		 MiBuyInfoOnline tMiBuyInfoOnline = new MiBuyInfoOnline();
		 tMiBuyInfoOnline.setCpOrderId(orderId);
		 tMiBuyInfoOnline.setCpUserInfo("cpUserInfo");
		 // Price is rounded up to whole units, e.g. "6.01" gives 7 and "6" gives 6; a non-numeric
		 // Price throws NumberFormatException and a null one NullPointerException.
		 tMiBuyInfoOnline.setMiBi((int)Math.ceil(Float.parseFloat(Price)));
		 Bundle mBundle = new Bundle();
		 mBundle.putString("balance",roleGold);
		 mBundle.putString("lv",roleLevel);
		 mBundle.putString("roleName",roleNickname);
		 mBundle.putString("serverName", "1\u9356\ufffd");
		 MiCommplatform.getInstance().miUniPayOnline(this, tMiBuyInfoOnline, mBundle,new OnPayProcessListener() {
				@Override
				public void finishPayProcess(int code) {
					switch(code){
						default :
							break;
					}
				}
		 });
	}
	protected void _openOfficeUrl(){
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.gamestudio.example")));
	}
	private String getLocalMacAddress() {  
	   String macAddress = null;
	   WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);  
	   // The null checks and the fallback below mean a missing Wi-Fi service or connection yields
	   // "" rather than null for Unity.
	   WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());  
	   if (null != info) {  
	   macAddress = info.getMacAddress();  
	   } 
	   if(macAddress == null){
		   macAddress = "";
	   }
	   return macAddress;  
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked: 1 is the exit button, while 2 (cancel) or a back press
		// (RESULT_CANCELED, 0) keeps the game running.
		switch (resultCode) {
			// exit confirmed in AlertActivity
			case 1:
				finish();
				break;
			default :
				break;
		}
	}
	protected void _escapeTGameSDK() {
		Intent intent = new Intent();
		intent.setClass(this, AlertActivity.class);
		startActivityForResult(intent,1);
	}
	/**
	 * Runs tag changes off the UI thread; reset clears earlier tags before adding, so only the
	 * latest level and VIP tags remain, and the returned text is null if any step throws.
	 */
	class AddTagTask extends AsyncTask<Void, Void, String> {
        String tagString;
        String[] tags;
        public AddTagTask(String tag) {
            tagString = tag;
            Log.v("tagString","tagString");
            tags = tagString.split(",");
        }
        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            try {
            	mPushAgent.getTagManager().reset();
            	Log.v("Reset","Reset");
                TagManager.Result rst = mPushAgent.getTagManager().add(tags);
                Log.d("AddTagResult:",""+ rst.toString());
                result = rst.toString();
            } catch (Exception e) {
            	e.printStackTrace();
            }
            return result;
        }

    }
}
