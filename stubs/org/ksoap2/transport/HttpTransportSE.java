/*
 * Stand-in for the ksoap2 SOAP client: sends a SOAP 1.1 envelope by HTTP POST
 * (Content-Type text/xml; charset=utf-8, SOAPAction = the given action, or namespace+method when
 * none is given, plus the given headers) and reads the reply into envelope.bodyIn.
 * An HTTP error status or a SOAP Fault is thrown as an IOException.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;

public class HttpTransportSE {
	public String url;
	/** 为true时在控制台打印请求和回复 */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException {
		// With no action given, this stub builds namespace plus method name; ksoap2 sends an empty
		// quoted SOAPAction instead.
		if (soapAction == null && envelope.bodyOut instanceof SoapObject) {
			SoapObject so = (SoapObject) envelope.bodyOut;
			String ns = so.getNamespace() == null ? "" : so.getNamespace();
			soapAction = ns + (ns.endsWith("/") || ns.length() == 0 ? "" : "/") + so.getName();
		}
		byte[] request = envelope.createRequestData();
		// Debug prints to the console here; ksoap2 fills its requestDump and responseDump strings
		// instead.
		if (debug) {
			System.out.println("SOAP request to " + url + ": " + new String(request, "UTF-8"));
		}
		ServiceConnection connection = getServiceConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
			connection.setRequestProperty("Connection", "close");
			if (headers != null) {
				for (HeaderProperty hp : headers) {
					if (hp.getKey() != null && hp.getValue() != null) {
						connection.setRequestProperty(hp.getKey(), hp.getValue());
					}
				}
			}
			connection.setFixedLengthStreamingMode(request.length);
			connection.connect();
			OutputStream os = connection.openOutputStream();
			os.write(request);
			os.flush();
			os.close();

			int status = connection.getResponseCode();
			InputStream is;
			if (status >= 400) {
				is = connection.getErrorStream();
				if (status != 500 || is == null) {
					throw new IOException("HTTP request failed, HTTP status: " + status);
				}
				// 500 一般带着 SOAP Fault，交给解析抛出
			} else {
				is = connection.openInputStream();
			}
			try {
				envelope.parseResponse(is);
			} finally {
				is.close();
			}
			if (status >= 400) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			if (debug) {
				System.out.println("SOAP response: " + envelope.bodyIn);
			}
		} finally {
			connection.disconnect();
		}
	}

	protected ServiceConnection getServiceConnection() throws IOException {
		return new ServiceConnectionSE(url);
	}
}
