/*
 * Stand-in for the ksoap2 SOAP client: a SOAP 1.1 envelope. Writes bodyOut (a SoapObject) as
 * <soap:Envelope><soap:Body><ns:method xmlns:ns="..."><name>text</name>...</ns:method></soap:Body></soap:Envelope>
 * and reads a reply's body into bodyIn (a SoapObject: child elements with text become String
 * properties, nested elements SoapObjects). A SOAP Fault in the reply is thrown as an IOException.
 * The reply is read by a small parser of its own so it works alike in a plain JVM and under Robolectric.
 */
package org.ksoap2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;
	/** 回复的Body内容 */
	public Object bodyIn;
	/** 要发送的Body内容 */
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** 生成请求的XML文本(UTF-8) */
	public byte[] createRequestData() throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		if (bodyOut instanceof SoapObject) {
			writeObject(sb, (SoapObject) bodyOut, true);
		}
		sb.append("</soap:Body></soap:Envelope>");
		return sb.toString().getBytes("UTF-8");
	}

	private void writeObject(StringBuilder sb, SoapObject so, boolean top) {
		String ns = so.getNamespace();
		String tag = top && ns != null && ns.length() > 0 ? "ns:" + so.getName() : so.getName();
		sb.append('<').append(tag);
		if (top && ns != null && ns.length() > 0) {
			sb.append(" xmlns:ns=\"").append(escape(ns)).append('"');
		}
		sb.append('>');
		for (int i = 0; i < so.getPropertyCount(); i++) {
			Object v = so.getProperty(i);
			if (v instanceof SoapObject) {
				writeObject(sb, (SoapObject) v, false);
				continue;
			}
			String name = so.getPropertyName(i);
			sb.append('<').append(name).append('>');
			if (v != null) {
				sb.append(escape(v.toString()));
			}
			sb.append("</").append(name).append('>');
		}
		sb.append("</").append(tag).append('>');
	}

	public static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\r': sb.append("&#13;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** 读取回复: Body 的第一个子元素成为 bodyIn; Fault 抛出异常 */
	public void parseResponse(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		Node root = new Parser(bos.toString("UTF-8")).parseDocument();
		if (root == null || !"Envelope".equals(root.name)) {
			throw new IOException("Not a SOAP envelope");
		}
		Node body = root.child("Body");
		if (body == null) {
			throw new IOException("SOAP envelope without Body");
		}
		Node first = body.children.isEmpty() ? null : body.children.get(0);
		if (first == null) {
			bodyIn = null;
			return;
		}
		// A Fault is thrown here as a plain IOException while parsing. In ksoap2 the fault is
		// stored in bodyIn as a SoapFault, which is itself an IOException, and getResponse throws
		// it.
		if ("Fault".equals(first.name)) {
			Node fs = first.child("faultstring");
			Node fc = first.child("faultcode");
			throw new IOException("SOAP Fault: " + (fc == null ? "" : fc.text() + " ") + (fs == null ? "" : fs.text()));
		}
		bodyIn = toSoapObject(first);
	}

	private static SoapObject toSoapObject(Node node) {
		SoapObject so = new SoapObject(node.namespace, node.name);
		for (Node c : node.children) {
			if (c.children.isEmpty()) {
				// Leaf elements become plain String properties in this stub. ksoap2 gives
				// SoapPrimitive values for them, whose toString() is the element text.
				so.addProperty(c.name, c.text());
			} else {
				so.addProperty(c.name, toSoapObject(c));
			}
		}
		return so;
	}

	/** 简单的XML元素 */
	private static class Node {
		String name;
		String namespace;
		List<Node> children = new ArrayList<Node>();
		StringBuilder text = new StringBuilder();
		Node parent;
		List<String[]> nsDecl = new ArrayList<String[]>();

		Node child(String localName) {
			for (Node c : children) {
				if (localName.equals(c.name)) {
					return c;
				}
			}
			return null;
		}

		String text() {
			return text.toString();
		}

		String lookup(String prefix) {
			for (Node n = this; n != null; n = n.parent) {
				for (String[] d : n.nsDecl) {
					if (d[0].equals(prefix)) {
						return d[1];
					}
				}
			}
			return null;
		}
	}

	/** 只认识元素、属性、文本、CDATA、注释、处理指令和实体的小解析器 */
	private static class Parser {
		private final String s;
		private int p;

		Parser(String s) {
			this.s = s;
		}

		Node parseDocument() throws IOException {
			Node root = null;
			Node cur = null;
			while (p < s.length()) {
				int lt = s.indexOf('<', p);
				if (lt < 0) {
					lt = s.length();
				}
				if (cur != null && lt > p) {
					cur.text.append(decode(s.substring(p, lt)));
				}
				p = lt;
				if (p >= s.length()) {
					break;
				}
				if (s.startsWith("<?", p)) {
					p = end("?>", p) + 2;
				} else if (s.startsWith("<!--", p)) {
					p = end("-->", p) + 3;
				} else if (s.startsWith("<![CDATA[", p)) {
					int e = end("]]>", p);
					if (cur != null) {
						cur.text.append(s, p + 9, e);
					}
					p = e + 3;
				} else if (s.startsWith("<!", p)) {
					p = end(">", p) + 1;
				} else if (s.startsWith("</", p)) {
					p = end(">", p) + 1;
					if (cur == null) {
						throw new IOException("Unbalanced XML");
					}
					cur = cur.parent;
				} else {
					int e = end(">", p);
					boolean empty = s.charAt(e - 1) == '/';
					Node n = startTag(s.substring(p + 1, empty ? e - 1 : e), cur);
					if (cur != null) {
						cur.children.add(n);
					} else if (root == null) {
						root = n;
					}
					p = e + 1;
					if (!empty) {
						cur = n;
					}
				}
			}
			return root;
		}

		private int end(String what, int from) throws IOException {
			int e = s.indexOf(what, from);
			if (e < 0) {
				throw new IOException("Unterminated XML");
			}
			return e;
		}

		private Node startTag(String tag, Node parent) {
			Node n = new Node();
			n.parent = parent;
			int i = 0;
			while (i < tag.length() && !Character.isWhitespace(tag.charAt(i))) {
				i++;
			}
			String qname = tag.substring(0, i);
			// 属性: name="value" 或 name='value'
			while (i < tag.length()) {
				while (i < tag.length() && Character.isWhitespace(tag.charAt(i))) {
					i++;
				}
				int eq = tag.indexOf('=', i);
				if (eq < 0) {
					break;
				}
				String an = tag.substring(i, eq).trim();
				int q = eq + 1;
				while (q < tag.length() && Character.isWhitespace(tag.charAt(q))) {
					q++;
				}
				if (q >= tag.length()) {
					break;
				}
				char quote = tag.charAt(q);
				int qe = tag.indexOf(quote, q + 1);
				if (qe < 0) {
					break;
				}
				String av = decode(tag.substring(q + 1, qe));
				if (an.equals("xmlns")) {
					n.nsDecl.add(new String[] { "", av });
				} else if (an.startsWith("xmlns:")) {
					n.nsDecl.add(new String[] { an.substring(6), av });
				}
				i = qe + 1;
			}
			int colon = qname.indexOf(':');
			String prefix = colon < 0 ? "" : qname.substring(0, colon);
			n.name = qname.substring(colon + 1);
			n.namespace = n.lookup(prefix);
			return n;
		}

		private static String decode(String t) {
			if (t.indexOf('&') < 0) {
				return t;
			}
			StringBuilder sb = new StringBuilder(t.length());
			int i = 0;
			while (i < t.length()) {
				char c = t.charAt(i);
				int semi = c == '&' ? t.indexOf(';', i) : -1;
				if (semi < 0) {
					sb.append(c);
					i++;
					continue;
				}
				String ent = t.substring(i + 1, semi);
				if (ent.equals("lt")) {
					sb.append('<');
				} else if (ent.equals("gt")) {
					sb.append('>');
				} else if (ent.equals("amp")) {
					sb.append('&');
				} else if (ent.equals("quot")) {
					sb.append('"');
				} else if (ent.equals("apos")) {
					sb.append('\'');
				} else if (ent.startsWith("#x") || ent.startsWith("#X")) {
					sb.appendCodePoint(Integer.parseInt(ent.substring(2), 16));
				} else if (ent.startsWith("#")) {
					sb.appendCodePoint(Integer.parseInt(ent.substring(1)));
				} else {
					sb.append('&').append(ent).append(';');
				}
				i = semi + 1;
			}
			return sb.toString();
		}
	}
}
