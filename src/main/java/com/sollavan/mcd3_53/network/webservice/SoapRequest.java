/*
 * Calls SOAP 1.1 web services with ksoap2 and reduces each reply to one string. Both methods build
 * a request object from parameter names and values. They pick a direct connection with a 10-second
 * timeout, or an HTTP proxy when the system reports one. They then attach the imsi, appId and
 * appVersion headers and read the first property of the response body. "404" is returned on
 * failure or an empty response. A JSON reply whose retFlag is "0" or "2" is replaced by "000", and
 * other replies are returned unchanged.
 */
package com.sollavan.mcd3_53.network.webservice;

import android.net.Proxy;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollavan.mcd3_53.HQCHApplication;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SoapRequest {

	/**
	 * True when Android reports no default proxy host; otherwise callers route through that proxy.
	 */
	public static boolean isNet() {
		String proxyHost = Proxy.getDefaultHost();
		return proxyHost == null;
	}

	/**
	 * 使用Ksoap2框架调用webservice，参数为多个string类型的名称和值
	 * 
	 * @param methodname
	 * @param nameString
	 * @param valueString
	 * @param namespace
	 * @param url
	 * @return
	 */

	public String Ksoap2ForSoap(String methodname, ArrayList<String> nameString, ArrayList<String> valueString, String namespace, String url) {

		// Stays "404" when the call throws or the response has no content.
		String xml = "404";
		System.out.println("methodName:" + methodname);
		System.out.println("nameSpace:" + namespace);
		System.out.println("subUrl:" + url);

		try {
			// 实例化SoapObject对象
			// 创建SoapObject时需要传入两个参数，一个是命名空间一个是执行的方法名。
			SoapObject request = new SoapObject(namespace, methodname);
			// 设置请求参数
			if (nameString != null) {
				// Names and values are paired by index and trimmed, so valueString needs at least
				// as many entries as nameString. A null nameString sends the method with no
				// parameters.
				for (int i = 0; i < nameString.size(); i++) {
					request.addProperty(nameString.get(i).trim(), valueString.get(i).trim());
					System.out.println(nameString.get(i).trim() + "----" + valueString.get(i).trim());
				}
			}
			// 获得序列化的Envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// Float类型映射---序列化
			MarshalFloat marshalFloat = new MarshalFloat();
			marshalFloat.register(envelope);
			// 获取HttpTransportSE对象,参数是要执行webserevice的链接
			// HttpTransportSE
			// 是建立对象服务器通信通道的类，构造方法需要传入一个url地址，指定对端服务器位置。
			MyTransportSE ht;

			if (isNet()) {
				// The direct connection uses a 10000 ms timeout; the proxy connection below is
				// built without one.
				ht = new MyTransportSE(url, 10000);
			} else {
				// 使用CMWap网络的手机连接
				java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP,
						new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy
								.getDefaultPort()));
				ht = new MyTransportSE(p, url);
			}
			ht.debug = false;

			// 添加http请求头
			ArrayList<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
			headerList.add(new HeaderProperty("imsi", HQCHApplication.IMEI));// 用来标识用户卡
			headerList.add(new HeaderProperty("appId", HQCHApplication.CLIENT_FLAG));
			headerList.add(new HeaderProperty("appVersion", HQCHApplication.VERSION_CODE));

			ht.call(methodname, envelope, headerList);
			// 解析返回数据
			if (envelope.getResponse() != null) {
				// Only the first property of the response body becomes the result, converted with
				// toString.
				SoapObject result = (SoapObject) envelope.bodyIn;
				if (result.getProperty(0) != null) {
					xml = result.getProperty(0).toString();
				}
			}
			System.out.println("xml:" + xml);
		} catch (Exception e) {
			e.printStackTrace();
			xml = "404";
		} finally {
			// Runs even after a failure, but xml is then "404" and skips parsing. An array reply
			// fails the JsonObject cast and a missing retFlag fails on get; both are caught and
			// leave xml unchanged.
			if (xml.startsWith("{") || xml.startsWith("[")) {
				try {
					JsonParser parser = new JsonParser();
					String retFlag = ((JsonObject) parser.parse(xml)).get("retFlag").getAsString();
					if (("0".equals(retFlag) || "2".equals(retFlag)) == false) {
					} else {
						// Example: {"retFlag":"2"} becomes "000", while {"retFlag":"1"} is
						// returned as the raw JSON.
						xml = "000";
					}
				} catch (Exception e) {
					System.out.println("木有regflag-------------------------------");
				}
			}
		}

		System.out.println("xmlMessage: " + xml);
		return xml;
	}

	/**
	 * 使用Ksoap2框架调用webservice，参数为单个string类型的名称和值
	 * 
	 * @param methodname
	 * @param paramName
	 * @param paramValue
	 * @param namespace
	 * @param url
	 */
	public String Ksoap2ForString(String methodname, String paramName, String paramValue, String namespace, String url) {
		// Same flow and result rules as Ksoap2ForSoap, but with one parameter, which is not
		// trimmed.
		String xml = "404";
		System.out.println("methodName:" + methodname);
		System.out.println("nameSpace:" + namespace);
		System.out.println("subUrl:" + url);

		try {
			// 实例化SoapObject对象
			// 创建SoapObject时需要传入两个参数，一个是命名空间一个是执行的方法名。
			SoapObject request = new SoapObject(namespace, methodname);
			request.addProperty(paramName, paramValue);
			System.out.println(paramName + "----" + paramValue);
			// 获得序列化的Envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// Float类型映射---序列化
			MarshalFloat marshalFloat = new MarshalFloat();
			marshalFloat.register(envelope);
			// 获取HttpTransportSE对象,参数是要执行webserevice的链接
			// HttpTransportSE
			// 是建立对象服务器通信通道的类，构造方法需要传入一个url地址，指定对端服务器位置。
			MyTransportSE ht;
			if (isNet()) {
				ht = new MyTransportSE(url, 10000);
			} else {
				// 使用CMWap网络的手机连接
				java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP,
						new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy
								.getDefaultPort()));
				ht = new MyTransportSE(p, url);
			}
			ht.debug = false;

			// 添加http请求头
			ArrayList<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
			headerList.add(new HeaderProperty("imsi", HQCHApplication.IMEI));
			headerList.add(new HeaderProperty("appId", HQCHApplication.CLIENT_FLAG));
			headerList.add(new HeaderProperty("appVersion", HQCHApplication.VERSION_CODE));

			ht.call(methodname, envelope, headerList);
			// 解析返回数据
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				if (result.getProperty(0)!= null) {
					xml = result.getProperty(0).toString();
				}
			}
			System.out.println("xml:" + xml);
		} catch (Exception e) {
			e.printStackTrace();
			xml = "404";
		} finally {
			System.out.println("+++++++++++++++");

			if (xml.startsWith("{") || xml.startsWith("[")) {
				try {
					JsonParser parser = new JsonParser();
					String retFlag = ((JsonObject) parser.parse(xml)).get(
							"retFlag").getAsString();
					System.out.println("retFlag-----: " + retFlag);
					if (retFlag != null) {
						if (("0".equals(retFlag) || "2".equals(retFlag)) == false) {
						} else {
							xml = "000";
						}
					}
				} catch (Exception e) {
					System.out.println("木有regflag-------------------------------");
				}
			}
		}
		
		System.out.println("xmlMessage-----: " + xml);
		return xml;
	}
}
