/*
 * Blocks its own thread for ten seconds, logging any interruption, then ends.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

final class SleepThread extends Thread {
	@Override
	public final void run()
	{
		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
