/*
 * Stand-in for the ksoap2 SOAP client: a SOAP call's element (namespace, method name) with its
 * named properties in order; also holds a parsed reply element.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	private String namespace;
	private String name;
	private List<String> names = new ArrayList<String>();
	private List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public String getPropertyName(int index) {
		return names.get(index);
	}

	public int getPropertyCount() {
		return values.size();
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < values.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
