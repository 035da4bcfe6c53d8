/*
 * Turns an HTTP request into a platform message and back. execute reads the request body, or one
 * named parameter, as bytes and wraps them in a HiMessage whose head carries the web request,
 * response, session and client IP. It then passes the message to invoke, which sets the current
 * message context and routes it synchronously through HiRouterOut. The reply body is written back
 * as the HTTP response, and receive, send and elapsed-time statistics are recorded under
 * serverName. All settings come from init, which must run before execute.
 */
package com.brinofen.lps.servlet;

import com.brinofen.dispatcher.HiRouterOut;
import com.brinofen.exception.HiException;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;
import com.brinofen.stat.util.HiStats;
import com.brinofen.util.HiByteBuffer;
import com.brinofen.util.HiStringManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class HiLPSService {
	protected static HiStringManager sm = HiStringManager.getManager();
	private Logger _log = HiLog.getLogger("LPS.trc");
	private String serverName = null;
	private String msgType = null;
	private String paramName = null;
	private String encoding = null;
	private String contentType = null;

	public void execute(HttpServletRequest request,
			  HttpServletResponse response) throws ServletException, IOException {
		// Kept so the last statistic can record elapsed milliseconds for the whole request.
		long startTime = System.currentTimeMillis(); // 通道开始接收时间

        // 接收统计
        HiStats.getState(serverName, serverName, "CHNL", "HTTP:recv:" + this.getClinetIp(request)).once(1L);

		request.setCharacterEncoding(encoding);
		byte[] reqData;

		if (StringUtils.isBlank(paramName)) {
			InputStream inputStream = request.getInputStream();
			int contentLength = request.getContentLength();
			ByteArrayOutputStream bodyOut = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];

			// a single read may return only part of the body
			int count;
			// Reads until contentLength bytes are in hand, never asking for more than remain, or
			// until end of stream when the length is unknown (-1); for 10000 bytes the reads ask
			// for 4096, 4096 and 1808.
			while ((contentLength < 0 || bodyOut.size() < contentLength)
					&& (count = inputStream.read(chunk, 0, contentLength < 0 ? chunk.length
							: Math.min(chunk.length, contentLength - bodyOut.size()))) != -1)
				bodyOut.write(chunk, 0, count);

			reqData = bodyOut.toByteArray();
			int readLength = reqData.length;

			// Only a known length is checked; a stream that ends early, such as after 6000 of
			// 10000 bytes, fails here.
			if (contentLength >= 0 && contentLength != readLength)
				throw new ServletException(String.format("read inputstream error[%d][%d]",
														 contentLength,
														 readLength));
		} else {
			String val = request.getParameter(paramName);

			if (val == null || val.trim().length() <= 0) {
				_log.error("Read Request Parameter is Empty[" + paramName
						   + "]");
				throw new ServletException(
						"Read Request Parameter is Empty");
			}

			// getBytes() without arguments uses the platform default charset, not the encoding
			// setting.
			reqData = val.getBytes();
		}

		HiMessage msg = new HiMessage(serverName, msgType);

		msg.setBody(new HiByteBuffer(reqData));

		msg.setHeadItem("SDT", serverName);
		msg.setHeadItem("ECT", "text/plain");
		msg.setHeadItem("_WEB_REQUEST", request);
		msg.setHeadItem("_WEB_RESPONSE", response);
		msg.setHeadItem("_WEB_SESSION",request.getSession());
	    // getSession() creates a session when the request has none.
	    msg.setHeadItem("_WEB_APPLICATION",request.getSession().getServletContext());
	    msg.setHeadItem("SIP", this.getClinetIp(request));  // 通道Ip

		// Any routing failure is logged and rethrown, so nothing is written to the response.
		try {
			msg = invoke(msg);

		} catch (Throwable e) {
			_log.error(e);
			throw new ServletException(e);
		}

		HiByteBuffer buf = (HiByteBuffer) msg.getBody();

		if (_log.isInfoEnabled()) {
			_log.info(sm.getString("HiPoolTcpConnector.send00",
								   msg.getRequestId(),
								   request.getRemoteAddr(),
								   request.getRequestURL().toString(),
								   buf.length(),
								   buf));
		}

        // Success is a plain text search for a RspCode element of 0000 in the reply; it only
        // affects the timing statistic.
        boolean succ = buf.toString().indexOf("<RspCode>0000</RspCode>") != -1;

		response.setCharacterEncoding(encoding);
		response.setContentType(contentType);
		response.getOutputStream().write(buf.getBytes());

        // 发送统计
        HiStats.getState(serverName, serverName, "CHNL", "HTTP:send:" + this.getClinetIp(request)).once(1L);
        HiStats.getState(serverName, serverName, "CHNL", "HTTP:server:" + this.getClinetIp(request)).once(System.currentTimeMillis() - startTime, succ);
        
	}
	
	/**
	 * Gives the message a fresh context holding it as current, stamps the start time, and returns
	 * the reply from HiRouterOut.syncProcess, which replaces the request message in execute.
	 */
	public HiMessage invoke(HiMessage msg) throws HiException
	  {
	    HiMessageContext ctx = new HiMessageContext();

	    msg.setHeadItem("SCH", "rq");
	    msg.setHeadItem("STM", new Long(System.currentTimeMillis()));
	    ctx.setCurrentMsg(msg);
	    HiMessageContext.setCurrentContext(ctx);

	    return HiRouterOut.syncProcess(msg);
	  }

	
	/**
	 * A blank serverName is only logged; encoding, msgType and contentType fall back to defaults,
	 * while a missing paramName selects raw-body reading.
	 */
	public void init(ServletConfig config) throws ServletException {
		serverName = config.getInitParameter("serverName");

		if (StringUtils.isBlank(serverName))
			_log.error("object Server Name is empty");

		paramName = config.getInitParameter("paramName");
		encoding = config.getInitParameter("encoding");

		if (encoding == null)
			encoding = "UTF-8";
		 msgType = config.getInitParameter("msgType");
		    if (msgType == null){
		      msgType = "PLTIN0";
		    }
		contentType = config.getInitParameter("contentType");
        

		if (contentType == null)
			contentType = "application/octet-stream; charset=UTF-8";
	}
	
	/**
	 * Tries x-forwarded-for, Proxy-Client-IP and WL-Proxy-Client-IP in turn, skipping empty or
	 * unknown values, and falls back to the socket address; a header value is returned as is, even
	 * if it lists several addresses.
	 */
	public static String getClinetIp(HttpServletRequest request) {
	    String clientIp = request.getHeader("x-forwarded-for");
	    if (clientIp == null || clientIp.length() == 0 || "unknown".equalsIgnoreCase(clientIp)) {
	        clientIp = request.getHeader("Proxy-Client-IP");
	    }
	    if (clientIp == null || clientIp.length() == 0 || "unknown".equalsIgnoreCase(clientIp)) {
	        clientIp = request.getHeader("WL-Proxy-Client-IP");
	    }
	    if (clientIp == null || clientIp.length() == 0 || "unknown".equalsIgnoreCase(clientIp)) {
	        clientIp = request.getRemoteAddr();
	    }
	    return clientIp;
	}
}
