// Stand-in for the platform's statistics: in-memory counters, one for each four names.
package com.brinofen.stat.util;

import java.util.HashMap;

public class HiStats {
	private static final HashMap states = new HashMap();
	private long count;
	private long total;
	private long succCount;

	public static synchronized HiStats getState(String server, String name, String type, String key) {
		String id = server + "|" + name + "|" + type + "|" + key;
		HiStats state = (HiStats) states.get(id);
		if (state == null) {
			state = new HiStats();
			states.put(id, state);
		}
		return state;
	}

	public synchronized void once(long value) {
		count++;
		total += value;
	}

	public synchronized void once(long value, boolean succ) {
		once(value);
		if (succ)
			succCount++;
	}
}
