// Stand-in for the platform's server event: what a server hands its handlers' serverInit.
package com.brinofen.framework.event;

import java.util.EventObject;

public class ServerEvent extends EventObject {
	public ServerEvent(String serverName) {
		super(serverName);
	}
}
