/*
 * HTTP servlet that handles GET and POST alike by handing each request to one HiLPSService
 * instance, which init configures from the servlet config.
 */
package com.brinofen.lps.servlet;

import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HiLPSServlet extends HttpServlet
{
	private Logger _log = HiLog.getLogger("LPS.trc");
	private HiLPSService lpsService = new HiLPSService();

	public void doGet(HttpServletRequest request,
					  HttpServletResponse response) throws ServletException,
			IOException
	{
		// GET requests follow the same path as POST.
		doPost(request, response); 
	}

	public void doPost(HttpServletRequest request,
					  HttpServletResponse response) throws ServletException,
			IOException
	{  
		if (_log.isInfoEnabled()) 
			_log.info("do:[" + request.getRequestURL().toString() + "]"); 

		// Any failure is logged to the LPS.log error logger; a ServletException is rethrown as is,
		// and anything else is wrapped in one.
		try {
			lpsService.execute(request, response); 
		} catch (Throwable t) {
			Logger log = HiLog.getErrorLogger("LPS.log");

			log.error(t, t);
			if (t instanceof ServletException) {
				throw (ServletException) t;
			} else {
				throw new ServletException(t);
			}
		}
	}
	
	public void init(ServletConfig config) throws ServletException
	{   
		lpsService.init(config);
	}
}
