// Stand-in for the store's game-centre SDK: an order to pay.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOnline {
	private String cpOrderId, cpUserInfo;
	private int miBi;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCpUserInfo(String cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}

	public void setMiBi(int miBi) {
		this.miBi = miBi;
	}

	@Override
	public String toString() {
		return "order=" + cpOrderId + " cpUserInfo=" + cpUserInfo + " miBi=" + miBi;
	}
}
