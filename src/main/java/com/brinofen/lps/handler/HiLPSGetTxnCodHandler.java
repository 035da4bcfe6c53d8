/*
 * Message handler that derives a transaction code from a byte-buffer body, records it as the STC
 * head item and sets SCH to rq. For byte bodies the code comes from the hex text of the byte taken
 * by subbyte(3, 1). The body is then replaced by its hex text minus the first two characters. Any
 * other body type gets defTxnCod instead.
 */
package com.brinofen.lps.handler;

import com.brinofen.common.util.HiByteUtil;
import com.brinofen.exception.HiException;
import com.brinofen.framework.event.ServerEvent;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiContext;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;
import com.brinofen.pubinterface.IHandler;
import com.brinofen.util.HiByteBuffer;

public class HiLPSGetTxnCodHandler implements IHandler {

	Logger log = (Logger)HiContext.getCurrentContext().getProperty("SVR.log");
	private String defTxnCod = "999999";

	public HiLPSGetTxnCodHandler() {
		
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
		String txCod = null;

		if (body instanceof HiByteBuffer) {
			buf = (HiByteBuffer) body;
			// The four-byte minimum is checked before subbyte(3, 1) is taken.
			if (buf.length() < 4)
				throw new HiException("213130", "Message Header Length Error");
			byte[] cmdId = buf.subbyte(3, 1);
			log.info("RECV INFO=" + buf);

			String hexBuf = HiByteUtil.toHex(buf.getBytes());
			buf = new HiByteBuffer(hexBuf.substring(2).getBytes());

			mess.setBody(buf);
			txCod = HiByteUtil.toHex(cmdId);
			// Only the first hex character is dropped, so the code is whatever remains of that
			// byte's hex text.
			txCod = txCod.substring(1);
			log.info("TXCOD=" + txCod);
		} else {
			txCod = defTxnCod;
		}
		mess.setHeadItem("STC", txCod);
		mess.setHeadItem("SCH", "rq");
	}
	public void serverInit(ServerEvent arg0) throws HiException {
	
	}
}
