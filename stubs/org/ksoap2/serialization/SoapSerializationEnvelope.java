/*
 * Stand-in for the ksoap2 SOAP client: the envelope that carries a SoapObject out and the reply's
 * SoapObject back (bodyIn).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** 回复的第一个属性(如 return 的文本)，没有时为 null */
	public Object getResponse() {
		if (bodyIn instanceof SoapObject) {
			SoapObject so = (SoapObject) bodyIn;
			// Returns only the first property; ksoap2-android returns a Vector of all of them when
			// there are several.
			return so.getPropertyCount() == 0 ? null : so.getProperty(0);
		}
		return bodyIn;
	}
}
