// Stand-in for the platform's message: a body, head items and a request id.
package com.brinofen.message;

import java.util.HashMap;
import java.util.UUID;

public class HiMessage {
	private final String serverName;
	private final String msgType;
	private final String requestId = UUID.randomUUID().toString();
	private final HashMap head = new HashMap();
	private Object body;

	public HiMessage(String serverName, String msgType) {
		this.serverName = serverName;
		this.msgType = msgType;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	public void setHeadItem(String name, Object value) {
		head.put(name, value);
	}

	public Object getObjectHeadItem(String name) {
		return head.get(name);
	}

	public String getRequestId() {
		return requestId;
	}
}
