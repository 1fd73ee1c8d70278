/*
 * Parses JSON text into an insertion-ordered map and writes it back out. The String constructor
 * runs the nested Parser, which looks at the first non-blank character and builds JSONObject for
 * objects, ArrayList for arrays, Boolean, Integer, Long or Double for literals, and the NULL
 * sentinel for null. Output goes the other way: toString calls valueToString for each entry, which
 * uses quote for strings and numberToString for numbers. JSONWriter reuses quote and
 * valueToString. put and numberToString both pass through testValidity, so non-finite numbers are
 * rejected both on entry and on output.
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi.org.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 无序的键值对集合，可由JSON文本构造，toString()生成JSON文本。
 * 值可以是 Boolean、Number、String、JSONObject、List(JSON数组) 或 JSONObject.NULL。
 */
public class JSONObject {

	/**
	 * JSON的null。与Java的null区分: 键存在且值为null时保存它，isNull对它和缺少的键都返回true。
	 */
	public static final Object NULL = new Object() {
		@Override
		public boolean equals(Object o) {
			// Equal to null as well as to itself. This lets isNull treat a missing key, for which
			// opt returns null, the same as a stored JSON null.
			return o == null || o == this;
		}
		@Override
		public int hashCode() {
			return 0;
		}
		@Override
		public String toString() {
			return "null";
		}
	};

	/**
	 * LinkedHashMap keeps keys in insertion or parse order, so toString and keys() return them in
	 * that order.
	 */
	private final Map<String, Object> map = new LinkedHashMap<String, Object>();

	public JSONObject() {
	}

	/**
	 * 解析一段以 { 开头的JSON文本
	 */
	public JSONObject(String source) throws JSONException {
		Parser p = new Parser(source);
		// Parses into a temporary object and then copies its entries across. A top-level array or
		// literal is rejected, and end() fails if anything other than whitespace follows the
		// closing brace, as in {}x.
		Object v = p.nextValue();
		if (!(v instanceof JSONObject)) {
			throw p.error("A JSONObject text must begin with '{'");
		}
		p.end();
		map.putAll(((JSONObject) v).map);
	}

	public Object opt(String key) {
		// Returns null for a missing key and the NULL sentinel for a key stored as JSON null.
		return key == null ? null : map.get(key);
	}

	public Object get(String key) throws JSONException {
		Object o = opt(key);
		// Only a missing key throws; a JSON null value is returned as NULL.
		if (o == null) {
			throw new JSONException("JSONObject[" + quote(key) + "] not found.");
		}
		return o;
	}

	/** 取值的文本形式(数字、布尔值也转成文本) */
	public String getString(String key) throws JSONException {
		// A JSON null gives the text null, a nested object gives its JSON text, and a parsed array
		// gives the List's own toString.
		return get(key).toString();
	}

	public boolean has(String key) {
		// Unlike isNull, this returns true for a key that holds JSON null.
		return map.containsKey(key);
	}

	/** 键不存在或值为JSON null时为true */
	public boolean isNull(String key) {
		return NULL.equals(opt(key));
	}

	/** 保存键值，value为null时删除该键 */
	public JSONObject put(String key, Object value) throws JSONException {
		if (key == null) {
			throw new JSONException("Null key.");
		}
		if (value == null) {
			map.remove(key);
		} else {
			// Only non-finite Double and Float values are rejected; any other object type is
			// stored as it is.
			testValidity(value);
			map.put(key, value);
		}
		return this;
	}

	public Iterator<String> keys() {
		return map.keySet().iterator();
	}

	public int length() {
		return map.size();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		boolean first = true;
		for (Map.Entry<String, Object> e : map.entrySet()) {
			if (!first) sb.append(',');
			first = false;
			sb.append(quote(e.getKey())).append(':');
			try {
				sb.append(valueToString(e.getValue()));
			} catch (JSONException ex) {
				// If valueToString throws for any entry, the whole result is null instead of an
				// exception.
				return null;
			}
		}
		return sb.append('}').toString();
	}

	/**
	 * 生成带双引号的JSON字符串，转义引号、反斜杠、控制字符，以及 "</" 中的斜杠
	 */
	public static String quote(String string) {
		// Both null and the empty string give an empty quoted string.
		if (string == null || string.length() == 0) {
			return "\"\"";
		}
		StringBuilder sb = new StringBuilder(string.length() + 4);
		sb.append('"');
		// prev holds the previous character, so only a slash directly after '<' is escaped: </b>
		// becomes <\/b>.
		char prev = 0;
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			switch (c) {
			case '\\':
			case '"':
				sb.append('\\').append(c);
				break;
			case '/':
				if (prev == '<') sb.append('\\');
				sb.append(c);
				break;
			case '\b':
				sb.append("\\b");
				break;
			case '\t':
				sb.append("\\t");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\f':
				sb.append("\\f");
				break;
			case '\r':
				sb.append("\\r");
				break;
			default:
				if (c < ' ' || (c >= '\u0080' && c < '\u00a0') || (c >= '\u2000' && c < '\u2100')) {
					String hex = Integer.toHexString(c);
					sb.append("\\u");
					for (int k = hex.length(); k < 4; k++) sb.append('0');
					sb.append(hex);
				} else {
					sb.append(c);
				}
			}
			prev = c;
		}
		return sb.append('"').toString();
	}

	/**
	 * 值的JSON文本: JSONString用自己的toJSONString，数字去掉多余的小数0，集合生成数组，其它加引号
	 */
	public static String valueToString(Object value) throws JSONException {
		// Checked first, so both Java null and the NULL sentinel print as null.
		if (value == null || NULL.equals(value)) {
			return "null";
		}
		// JSONString is tested before Number, so a type that is both uses its own text. Exceptions
		// from toJSONString are wrapped, and a null result is rejected.
		if (value instanceof JSONString) {
			String s;
			try {
				s = ((JSONString) value).toJSONString();
			} catch (Exception e) {
				throw new JSONException(e);
			}
			if (s == null) {
				throw new JSONException("Bad value from toJSONString: " + s);
			}
			return s;
		}
		if (value instanceof Number) {
			return numberToString((Number) value);
		}
		// A nested JSONObject prints through its own toString, so its entries are written
		// recursively.
		if (value instanceof Boolean || value instanceof JSONObject) {
			return value.toString();
		}
		// Parsed arrays are Lists and print as JSON arrays, element by element through this
		// method. A Map is not a Collection, so it falls through to be quoted as its toString
		// text.
		if (value instanceof Collection) {
			StringBuilder sb = new StringBuilder("[");
			boolean first = true;
			for (Object o : (Collection<?>) value) {
				if (!first) sb.append(',');
				first = false;
				sb.append(valueToString(o));
			}
			return sb.append(']').toString();
		}
		// Strings and every remaining type are quoted from toString, so the Character x becomes
		// "x".
		return quote(value.toString());
	}

	/** 数字的JSON文本，1.50 写作 1.5，2.0 写作 2 */
	public static String numberToString(Number n) throws JSONException {
		testValidity(n);
		String s = n.toString();
		// Trimming applies only when a dot comes after at least one character and there is no
		// exponent. So 1.0E10 keeps its zeros, and an integer such as 100 is never trimmed to 1.
		if (s.indexOf('.') > 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
			while (s.endsWith("0")) {
				s = s.substring(0, s.length() - 1);
			}
			if (s.endsWith(".")) {
				s = s.substring(0, s.length() - 1);
			}
		}
		return s;
	}

	/** JSON不能表示无穷大和NaN */
	static void testValidity(Object o) throws JSONException {
		// Only Double and Float can be non-finite; every other Number type passes.
		if (o instanceof Double && (((Double) o).isInfinite() || ((Double) o).isNaN())) {
			throw new JSONException("JSON does not allow non-finite numbers.");
		}
		if (o instanceof Float && (((Float) o).isInfinite() || ((Float) o).isNaN())) {
			throw new JSONException("JSON does not allow non-finite numbers.");
		}
	}

	/**
	 * 递归下降解析器: 对象得到JSONObject，数组得到List
	 */
	private static class Parser {
		private final String s;
		/**
		 * Index of the next unread character. Every reader method moves it past what it consumes.
		 */
		private int pos = 0;

		Parser(String s) throws JSONException {
			if (s == null) {
				throw new JSONException("Null JSON text.");
			}
			this.s = s;
		}

		JSONException error(String msg) {
			// The reported position is the 0-based index where reading stopped.
			return new JSONException(msg + " at character " + pos);
		}

		private char nextClean() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
				pos++;
			}
			return pos < s.length() ? s.charAt(pos) : 0;
		}

		void end() throws JSONException {
			if (nextClean() != 0) {
				throw error("Unexpected text after JSON");
			}
		}

		Object nextValue() throws JSONException {
			// The first non-blank character picks the kind of value. Anything that is not a
			// bracket or a quote is read as a bare literal.
			char c = nextClean();
			switch (c) {
			case '{':
				return nextObject();
			case '[':
				return nextArray();
			case '"':
			case '\'':
				return nextString(c);
			case 0:
				throw error("Missing value");
			default:
				return nextLiteral();
			}
		}

		private JSONObject nextObject() throws JSONException {
			JSONObject o = new JSONObject();
			// Steps over the '{' that nextValue already saw.
			pos++; // {
			if (nextClean() == '}') {
				pos++;
				return o;
			}
			while (true) {
				char c = nextClean();
				String key;
				if (c == '"' || c == '\'') {
					key = nextString(c);
				} else if (c == 0) {
					throw error("A JSONObject text must end with '}'");
				} else {
					// Unquoted keys are accepted: the literal is turned back into text, so the key
					// true becomes "true", and the key 007 parses as Integer 7 and becomes "7".
					key = nextLiteral().toString();
				}
				if (nextClean() != ':') {
					throw error("Expected a ':' after a key");
				}
				pos++;
				Object v = nextValue();
				// Writes straight into the map and skips put's checks. A repeated key keeps its
				// last value, and a JSON null is stored as the NULL sentinel.
				o.map.put(key, v);
				c = nextClean();
				// The separator is consumed before it is checked, and a semicolon is accepted like
				// a comma between members.
				pos++;
				if (c == '}') {
					return o;
				}
				if (c != ',' && c != ';') {
					throw error("Expected a ',' or '}'");
				}
			}
		}

		private List<Object> nextArray() throws JSONException {
			List<Object> list = new ArrayList<Object>();
			pos++; // [
			// [] gives an empty list. With [1,] the next nextValue meets ']', nextLiteral reads
			// nothing, and a Missing value error follows.
			if (nextClean() == ']') {
				pos++;
				return list;
			}
			while (true) {
				list.add(nextValue());
				char c = nextClean();
				pos++;
				if (c == ']') {
					return list;
				}
				// Arrays accept only commas, not the semicolons allowed in objects.
				if (c != ',') {
					throw error("Expected a ',' or ']'");
				}
			}
		}

		private String nextString(char quote) throws JSONException {
			StringBuilder sb = new StringBuilder();
			pos++; // 开头的引号
			while (true) {
				if (pos >= s.length()) {
					throw error("Unterminated string");
				}
				char c = s.charAt(pos++);
				// Only the same quote that opened the string closes it, so a double quote inside a
				// single-quoted string is kept as a character.
				if (c == quote) {
					return sb.toString();
				}
				// Raw line breaks end the string with an error; they must be written as escapes.
				if (c == '\n' || c == '\r') {
					throw error("Unterminated string");
				}
				if (c != '\\') {
					sb.append(c);
					continue;
				}
				if (pos >= s.length()) {
					throw error("Unterminated string");
				}
				c = s.charAt(pos++);
				switch (c) {
				case 'b':
					sb.append('\b');
					break;
				case 't':
					sb.append('\t');
					break;
				case 'n':
					sb.append('\n');
					break;
				case 'f':
					sb.append('\f');
					break;
				case 'r':
					sb.append('\r');
					break;
				case 'u':
					if (pos + 4 > s.length()) {
						throw error("Illegal escape");
					}
					try {
						sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
					} catch (NumberFormatException e) {
						throw error("Illegal escape");
					}
					pos += 4;
					break;
				default:
					// Any other escaped character stands for itself, so an escaped quote,
					// backslash or slash gives that character.
					sb.append(c);
				}
			}
		}

		/** 不带引号的值: true/false/null 或数字，其它原样作为文本 */
		private Object nextLiteral() throws JSONException {
			int start = pos;
			// Reads up to the next delimiter or whitespace. Because ':' and ',' are delimiters,
			// unquoted keys and values stop there.
			while (pos < s.length() && ",:]}/\\\"[{;=#".indexOf(s.charAt(pos)) < 0
					&& !Character.isWhitespace(s.charAt(pos))) {
				pos++;
			}
			String t = s.substring(start, pos);
			if (t.length() == 0) {
				throw error("Missing value");
			}
			// Keyword matching ignores case, so TRUE and Null are accepted.
			if (t.equalsIgnoreCase("true")) return Boolean.TRUE;
			if (t.equalsIgnoreCase("false")) return Boolean.FALSE;
			if (t.equalsIgnoreCase("null")) return NULL;
			char b = t.charAt(0);
			// Only text starting with a digit, '-' or '.' is tried as a number; a bare word such
			// as abc is returned as a String.
			if ((b >= '0' && b <= '9') || b == '-' || b == '.') {
				try {
					// Any dot or exponent gives a Double. Otherwise the result is Integer when it
					// fits in 32 bits and Long when it fits in 64: 12 gives Integer, 3000000000
					// gives Long, and 99999999999999999999 fails parseLong and is returned as
					// text.
					if (t.indexOf('.') >= 0 || t.indexOf('e') >= 0 || t.indexOf('E') >= 0) {
						return Double.valueOf(t);
					}
					long l = Long.parseLong(t);
					if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
						return Integer.valueOf((int) l);
					}
					return Long.valueOf(l);
				} catch (NumberFormatException e) {
					// 不是数字，作为文本
				}
			}
			return t;
		}
	}
}
