/*
 * ksoap2 HTTP transport that builds its connection either with a timeout or through a given proxy.
 * The constructor used decides which: the url-only form keeps timeout 0, and the proxy form never
 * sets a timeout.
 */
package com.sollavan.mcd3_53.network.webservice;

import java.io.IOException;
import java.net.Proxy;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;

/**
 * 超时机制
 *
 */
public class MyTransportSE extends HttpTransportSE {
	private int timeout = 0;
	private Proxy p;

	public MyTransportSE(String url) {
		super(url);
	}

	public MyTransportSE(String url, int timeout) {
		super(url);
		this.timeout = timeout;
	}
	
	public MyTransportSE(Proxy p, String url) {
		super(url);
		this.p = p;
	}

	/**
	 * Called by the transport to open a connection; a set proxy takes precedence, and the timeout
	 * is then not passed.
	 */
	protected ServiceConnection getServiceConnection() throws IOException {
		ServiceConnection serviceConnection;
		if (p == null) {
			serviceConnection = new ServiceConnectionSE(url, timeout);
		} else {
			serviceConnection = new ServiceConnectionSE(p, url);
		}

		return serviceConnection;
	}
}
