/*
 * Message handler that, for byte-buffer bodies, checks that the buffer holds at least four bytes
 * and replaces the body with the result of HiConvHelper.ascii2Bcd applied to those bytes; any
 * other body passes through unchanged.
 */
package com.brinofen.lps.handler;

import com.brinofen.exception.HiException;
import com.brinofen.framework.event.ServerEvent;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiContext;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;
import com.brinofen.pubinterface.IHandler;
import com.brinofen.util.HiByteBuffer;
import com.brinofen.util.HiConvHelper;

public class HiLPSAfterProHandler implements IHandler{
	Logger log = (Logger)HiContext.getCurrentContext().getProperty("LPS.trc");
	private String defTxnCod = "999999";
	public HiLPSAfterProHandler() {
		
	}
	public String getDefTxnCod() {
		return defTxnCod;
	}

	public void setDefTxnCod(String defTxnCod) {
		this.defTxnCod = defTxnCod;
	}
	public void process(HiMessageContext context) throws HiException {
		HiMessage mess = context.getCurrentMsg();
		log = HiLog.getLogger(mess);
		Object body = mess.getBody();
		HiByteBuffer buf = null;
		if (body instanceof HiByteBuffer) {
			buf = (HiByteBuffer) body;
			// A body of three bytes or fewer stops processing here with an HiException, leaving
			// the message body unconverted.
			if (buf.length() < 4)
				throw new HiException("213130", "Message Header Length Error");
			// A new buffer replaces the body rather than the old buffer being altered.
			mess.setBody(new HiByteBuffer(HiConvHelper.ascii2Bcd(buf.getBytes())));
		}
	}
	public void serverInit(ServerEvent arg0) throws HiException {

	}
}
