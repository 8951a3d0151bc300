/*
 * Turns the integer states used by MusicPlayer into names for logs. An unknown value such as 7 is
 * returned as "7".
 */
package com.solsabex.framework.audio;

/**
 * 播放器状态名称。
 */
class PlayerStates {

	static String getStateName(int state) {
		switch (state) {
		case -1:
			return "error";
		case 0:
			return "init";
		case 1:
			return "idle";
		case 2:
			return "buffering";
		case 3:
			return "prepared";
		case 4:
			return "playing";
		case 5:
			return "paused";
		default:
			return String.valueOf(state);
		}
	}
}
