// Stand-in for the platform's log factory: loggers by name, and a message's server logger.
package com.brinofen.hilog4j;

import com.brinofen.message.HiMessage;

public class HiLog {
	public static Logger getLogger(String name) {
		return new Logger(name);
	}

	/** The logger of the server the message is bound for (its SDT head item). */
	public static Logger getLogger(HiMessage msg) {
		return getLogger((String) msg.getObjectHeadItem("SDT"));
	}

	public static Logger getErrorLogger(String name) {
		return getLogger(name);
	}
}
