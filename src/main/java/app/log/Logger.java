/*
 * Wraps android.util.Log in a lazily created singleton that drops messages below a settable
 * threshold, which starts at INFO.
 */
package app.log;

import android.util.Log;

public final class Logger {

	private static Logger instance;

	private int level;


	// the sole access way for this class
	public static synchronized Logger getInstance() {
		if (instance == null) {
			instance = new Logger();
		}
		return instance;
	}

	// use getInstance() instead
	private Logger() {
		this.level = Log.INFO;
	}


	// default level is info
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Android priorities rise from VERBOSE to ERROR, so with the default INFO threshold, debug and
	 * verbose return 0 while info and error return Log's byte count.
	 */
	public int debug(String tag, String msg) {
		if (level <= Log.DEBUG)
			return Log.d(tag, msg);
		return 0;
	}

	public int error(String tag, String msg) {
		if (level <= Log.ERROR)
			return Log.e(tag, msg);
		return 0;
	}

	public int info(String tag, String msg) {
		if (level <= Log.INFO)
			return Log.i(tag, msg);
		return 0;
	}

	public int verbose(String tag, String msg) {
		if (level <= Log.VERBOSE)
			return Log.v(tag, msg);
		return 0;
	}
	
	
}
