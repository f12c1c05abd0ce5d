// Stand-in for the store's game-centre SDK: pay callback.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
