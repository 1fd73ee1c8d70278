/*
 * Streams JSON text straight to a Writer while a small state machine enforces the order of calls.
 * mode says what may come next, stack records the open containers, and comma says whether the next
 * item needs a separator; push and pop keep mode in step with the stack. IOExceptions are rethrown
 * as JSONException. For example,
 * object().key("a").value(1).key("b").array().value(true).endArray().endObject() writes
 * {"a":1,"b":[true]}.
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi.org.json;

import java.io.IOException;
import java.io.Writer;

/**
 * 顺序写出JSON文本: object()/endObject()、array()/endArray() 成对调用，对象里先key()再value()，
 * 逗号和冒号自动加上。方法返回this，可以连写。
 * mode: 'i' 初始  'o' 对象中等待键  'k' 已写键等待值  'a' 数组中  'd' 完成
 */
public class JSONWriter {
	/**
	 * Maximum nesting depth; push throws once 200 containers are open.
	 */
	private static final int MAXDEPTH = 200;

	/** 下一个值前是否要写逗号 */
	private boolean comma;

	protected char mode;

	/** 嵌套栈: 'a' 数组 'o' 对象 */
	private final char[] stack = new char[MAXDEPTH];
	private int top;

	protected Writer writer;

	public JSONWriter(Writer w) {
		this.comma = false;
		this.mode = 'i';
		this.top = 0;
		this.writer = w;
	}

	/** 在数组中或键之后写一个值 */
	private JSONWriter append(String s) throws JSONException {
		if (s == null) {
			throw new JSONException("Null pointer");
		}
		// A value is allowed only inside an array or right after a key.
		if (mode == 'o' || mode == 'd' || mode == 'i') {
			throw new JSONException("Value out of sequence.");
		}
		try {
			// Inside an object the comma is written by key(), so this adds one only between array
			// elements.
			if (comma && mode == 'a') {
				writer.write(',');
			}
			writer.write(s);
		} catch (IOException e) {
			throw new JSONException(e);
		}
		// The key now has its value, so the object goes back to waiting for a key.
		if (mode == 'k') {
			mode = 'o';
		}
		comma = true;
		return this;
	}

	public JSONWriter array() throws JSONException {
		if (mode == 'i' || mode == 'o' || mode == 'a' || mode == 'k') {
			if (mode == 'o') {
				throw new JSONException("Misplaced array.");
			}
			// Pushing first sets mode to 'a', so append writes a separating comma when this array
			// is itself an array element, and a pending key's 'k' is not switched here. pop
			// restores the object state when the array ends.
			push('a');
			append("[");
			// The new array has no elements yet, so its first value needs no comma.
			comma = false;
			return this;
		}
		throw new JSONException("Misplaced array.");
	}

	public JSONWriter endArray() throws JSONException {
		return end('a', ']');
	}

	public JSONWriter object() throws JSONException {
		// At top level mode becomes 'o' only so the check below passes with top still 0. The brace
		// is then written directly, because append rejects mode 'o'.
		if (mode == 'i') {
			mode = 'o';
		}
		if (mode == 'o' && top > 0 || mode == 'd') {
			throw new JSONException("Misplaced object.");
		}
		// 在数组中或键之后: 当作一个值写出
		if (mode == 'a' || mode == 'k') {
			append("{");
		} else {
			try {
				writer.write('{');
			} catch (IOException e) {
				throw new JSONException(e);
			}
		}
		push('o');
		comma = false;
		return this;
	}

	public JSONWriter endObject() throws JSONException {
		return end('o', '}');
	}

	private JSONWriter end(char m, char c) throws JSONException {
		char current = top > 0 ? stack[top - 1] : 0;
		// Both the innermost container and the mode must match. So endObject right after key()
		// (mode 'k') fails, and endArray cannot close an object.
		if (current != m || (m == 'o' && mode != 'o') || (m == 'a' && mode != 'a')) {
			throw new JSONException(m == 'o' ? "Misplaced endObject." : "Misplaced endArray.");
		}
		pop();
		try {
			writer.write(c);
		} catch (IOException e) {
			throw new JSONException(e);
		}
		// The closed container counts as a value, so the next sibling gets a comma.
		comma = true;
		return this;
	}

	public JSONWriter key(String s) throws JSONException {
		if (s == null) {
			throw new JSONException("Null key.");
		}
		if (mode != 'o') {
			throw new JSONException("Misplaced key.");
		}
		try {
			if (comma) {
				writer.write(',');
			}
			writer.write(JSONObject.quote(s));
			writer.write(':');
		} catch (IOException e) {
			throw new JSONException(e);
		}
		comma = false;
		mode = 'k';
		return this;
	}

	public JSONWriter value(boolean b) throws JSONException {
		return append(b ? "true" : "false");
	}

	public JSONWriter value(double d) throws JSONException {
		// Boxed so that valueToString rejects NaN and infinity and trims zeros: 2.50 is written as
		// 2.5.
		return value(Double.valueOf(d));
	}

	public JSONWriter value(long l) throws JSONException {
		return append(Long.toString(l));
	}

	/** 值可以是 Boolean、Number、String、JSONObject、JSONString、集合或null */
	public JSONWriter value(Object o) throws JSONException {
		return append(JSONObject.valueToString(o));
	}

	private void push(char c) throws JSONException {
		if (top >= MAXDEPTH) {
			throw new JSONException("Nesting too deep.");
		}
		stack[top++] = c;
		mode = c;
	}

	/** 出栈后回到外层的状态，最外层结束即完成 */
	private void pop() {
		top--;
		// Once the outermost container closes, mode 'd' makes every later call throw.
		mode = top == 0 ? 'd' : (stack[top - 1] == 'a' ? 'a' : 'o');
	}
}
