// Stand-in for Google Analytics' Logger (com.google.android.gms.analytics), which cannot be had
// here. It only keeps the level it is given; the stand-in logs nothing.
package com.google.android.gms.analytics;

public class Logger {

	private int logLevel;

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}
}
