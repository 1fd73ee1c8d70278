/*
 * Stand-in for the ksoap2 SOAP client: float/double marshalling. This envelope writes every
 * property value as its text (toString), so Float, Double and BigDecimal need no extra mapping.
 */
package org.ksoap2.serialization;

public class MarshalFloat {

	/**
	 * Registers nothing, unlike ksoap2, which adds mappings for float, double and decimal.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		// 所有值都按文本写出，无需登记
	}
}
