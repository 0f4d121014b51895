/*
 * Gives elapsed milliseconds. Without start, stop returns time since the epoch.
 */
package com.zallador.gcs.wm.codereview.utils;

public class Timer {
	private long startTime = 0;

	public void start() {
		startTime = System.currentTimeMillis();
	}

	/**
	 * Returns the milliseconds since start.
	 */
	public long stop() {
		return System.currentTimeMillis() - startTime;
	}
}
