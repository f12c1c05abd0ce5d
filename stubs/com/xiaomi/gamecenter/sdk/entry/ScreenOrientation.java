// Stand-in for the store's game-centre SDK: screen orientation of the game.
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
	vertical
}
