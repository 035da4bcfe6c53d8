// Stand-in for the platform's logger: hands each call on to java.util.logging.
package com.brinofen.hilog4j;

import java.util.logging.Level;

public class Logger {
	private final java.util.logging.Logger log;

	Logger(String name) {
		log = java.util.logging.Logger.getLogger(name);
	}

	public boolean isInfoEnabled() {
		return log.isLoggable(Level.INFO);
	}

	public void info(Object msg) {
		log.info(String.valueOf(msg));
	}

	public void error(Object msg) {
		log.severe(String.valueOf(msg));
	}

	public void error(Object msg, Throwable t) {
		log.log(Level.SEVERE, String.valueOf(msg), t);
	}
}
