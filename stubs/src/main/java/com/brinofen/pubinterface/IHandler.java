// Stand-in for the platform's handler interface: what a server runs on each message.
package com.brinofen.pubinterface;

import com.brinofen.exception.HiException;
import com.brinofen.framework.event.ServerEvent;
import com.brinofen.message.HiMessageContext;

public interface IHandler {
	void process(HiMessageContext context) throws HiException;

	void serverInit(ServerEvent event) throws HiException;
}
