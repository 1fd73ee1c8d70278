/*
 * Stand-in for the ksoap2 SOAP client: ServiceConnection over java.net.HttpURLConnection.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class ServiceConnectionSE implements ServiceConnection {
	private static final int DEFAULT_TIMEOUT = 20000;
	private HttpURLConnection connection;

	public ServiceConnectionSE(String url) throws IOException {
		this(null, url, DEFAULT_TIMEOUT);
	}

	public ServiceConnectionSE(String url, int timeout) throws IOException {
		this(null, url, timeout);
	}

	public ServiceConnectionSE(Proxy proxy, String url) throws IOException {
		this(proxy, url, DEFAULT_TIMEOUT);
	}

	public ServiceConnectionSE(Proxy proxy, String url, int timeout) throws IOException {
		connection = (HttpURLConnection) (proxy == null ? new URL(url).openConnection() : new URL(url)
				.openConnection(proxy));
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
	}

	public void connect() throws IOException {
		connection.connect();
	}

	public void disconnect() {
		connection.disconnect();
	}

	public void setRequestProperty(String key, String value) {
		connection.setRequestProperty(key, value);
	}

	public void setRequestMethod(String method) throws IOException {
		connection.setRequestMethod(method);
	}

	public void setFixedLengthStreamingMode(int contentLength) {
		connection.setFixedLengthStreamingMode(contentLength);
	}

	public OutputStream openOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	public int getResponseCode() throws IOException {
		return connection.getResponseCode();
	}

	public InputStream openInputStream() throws IOException {
		return connection.getInputStream();
	}

	public InputStream getErrorStream() {
		return connection.getErrorStream();
	}
}
