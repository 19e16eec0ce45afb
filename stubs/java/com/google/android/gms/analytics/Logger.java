// Stand-in for Google Analytics' Logger (com.google.android.gms.analytics), which cannot be had
// here. The stand-in logs nothing.
package com.google.android.gms.analytics;

public class Logger {

	/**
	 * The level is ignored here; in the real library it chooses which messages get logged.
	 */
	public void setLogLevel(int logLevel) {
	}
}
