// Stand-in for the platform's context: one bound to each thread, with properties.
package com.brinofen.message;

import java.util.HashMap;

public class HiContext {
	private static final ThreadLocal current = new ThreadLocal();
	private final HashMap properties = new HashMap();

	public static HiContext getCurrentContext() {
		return (HiContext) current.get();
	}

	public static void setCurrentContext(HiContext ctx) {
		current.set(ctx);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}
}
