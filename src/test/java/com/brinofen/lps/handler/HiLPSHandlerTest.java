/*
 * Unit tests for two LPS handlers, calling process directly on a thread-bound HiMessageContext.
 * bind builds a fresh message and context for each case and stores the context in the ctx field,
 * so each later process call sees the message bound last. Each test covers a valid byte body, a
 * body that is not a HiByteBuffer, and a frame under four bytes.
 */
package com.brinofen.lps.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.brinofen.exception.HiException;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;
import com.brinofen.pubinterface.IHandler;
import com.brinofen.util.HiByteBuffer;

import org.junit.Test;

public class HiLPSHandlerTest {
	/**
	 * Replaced by every bind call and read by process and by assertShortFrameRejected, so bind
	 * must run first.
	 */
	private HiMessageContext ctx;

	// Binds a context holding a message for server LPS to the thread, as the server does.
	private HiMessage bind(Object body) {
		HiMessage msg = new HiMessage("LPS", "PLTIN0");
		msg.setHeadItem("SDT", "LPS");
		msg.setBody(body);
		ctx = new HiMessageContext();
		ctx.setCurrentMsg(msg);
		HiMessageContext.setCurrentContext(ctx);
		return msg;
	}

	/**
	 * Passes only if process throws HiException with code 213130; returning normally fails the
	 * test.
	 */
	private void assertShortFrameRejected(IHandler handler) {
		try {
			handler.process(ctx);
			fail("a body under 4 bytes must be rejected");
		} catch (HiException e) {
			assertEquals("213130", e.getCode());
		}
	}

	@Test
	public void getTxnCodTakesCommandDigitAndHexBody() throws Exception {
		// The five bytes after the first come back as upper-case hex text, 00102A3132, with STC
		// and SCH set on the head.
		HiMessage msg = bind(new HiByteBuffer(new byte[] { 0x02, 0x00, 0x10, 0x2A, 0x31, 0x32 }));
		HiLPSGetTxnCodHandler handler = new HiLPSGetTxnCodHandler();
		handler.process(ctx);
		assertEquals("A", msg.getObjectHeadItem("STC"));
		assertEquals("rq", msg.getObjectHeadItem("SCH"));
		assertEquals("00102A3132", msg.getBody().toString());

		// A String body is not bytes: process still returns normally and sets STC to 999999.
		msg = bind("not bytes");
		handler.process(ctx);
		assertEquals("999999", msg.getObjectHeadItem("STC"));

		// Three bytes, one under the four-byte minimum.
		bind(new HiByteBuffer(new byte[] { 0x02, 0x00, 0x10 }));
		assertShortFrameRejected(handler);
	}

	@Test
	public void afterProPacksAsciiToBcd() throws Exception {
		// Ten ASCII hex digits pack into five bytes, the reverse of the GetTxnCod output above.
		HiMessage msg = bind(new HiByteBuffer("00102A3132".getBytes()));
		HiLPSAfterProHandler handler = new HiLPSAfterProHandler();
		handler.process(ctx);
		assertArrayEquals(new byte[] { 0x00, 0x10, 0x2A, 0x31, 0x32 }, ((HiByteBuffer) msg.getBody()).getBytes());

		// A body that is not bytes must stay the very same object.
		Object body = "not bytes";
		msg = bind(body);
		handler.process(ctx);
		assertSame(body, msg.getBody());

		// Three hex digits, one under four, are rejected.
		bind(new HiByteBuffer("001".getBytes()));
		assertShortFrameRejected(handler);
	}
}
