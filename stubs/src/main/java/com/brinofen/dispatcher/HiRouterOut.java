// Stand-in for the platform's router and the servers behind it: servers.properties lists each
// server's handler classes, which run in order on every message routed to it.
package com.brinofen.dispatcher;

import com.brinofen.exception.HiException;
import com.brinofen.framework.event.ServerEvent;
import com.brinofen.message.HiContext;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;
import com.brinofen.pubinterface.IHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class HiRouterOut {
	private static final HashMap servers = new HashMap();

	/** Runs the message through the handlers of the server named by its SDT head item. */
	public static HiMessage syncProcess(HiMessage msg) throws HiException {
		HiMessageContext ctx = (HiMessageContext) HiContext.getCurrentContext();
		ctx.setCurrentMsg(msg);
		IHandler[] handlers = getHandlers((String) msg.getObjectHeadItem("SDT"));
		for (int i = 0; i < handlers.length; i++)
			handlers[i].process(ctx);
		return ctx.getCurrentMsg();
	}

	private static synchronized IHandler[] getHandlers(String server) throws HiException {
		IHandler[] handlers = (IHandler[]) servers.get(server);
		if (handlers != null)
			return handlers;
		Properties conf = new Properties();
		try (InputStream in = HiRouterOut.class.getResourceAsStream("servers.properties")) {
			conf.load(in);
		} catch (IOException e) {
			throw new HiException("ROUTE", e.toString());
		}
		String names = server == null ? null : conf.getProperty(server);
		if (names == null)
			throw new HiException("ROUTE", "unknown server [" + server + "]");
		String[] classes = names.split(",");
		handlers = new IHandler[classes.length];
		for (int i = 0; i < classes.length; i++) {
			try {
				handlers[i] = (IHandler) Class.forName(classes[i].trim()).newInstance();
			} catch (ReflectiveOperationException e) {
				throw new HiException("ROUTE", e.toString());
			}
			handlers[i].serverInit(new ServerEvent(server));
		}
		servers.put(server, handlers);
		return handlers;
	}
}
