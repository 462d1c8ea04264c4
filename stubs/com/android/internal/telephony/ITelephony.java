/*
 * Stand-in for the hidden ITelephony interface, so that Magical_BlockCall compiles.
 * On a device, and under Robolectric, the framework's own interface is the one loaded.
 */
package com.android.internal.telephony;

public interface ITelephony {
	/**
	 * Declares only endCall, unlike the framework interface.
	 */
	boolean endCall();
}
