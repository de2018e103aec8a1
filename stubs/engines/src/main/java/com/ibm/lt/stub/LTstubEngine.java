package com.ibm.lt.stub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native translation engines lt&lt;pair&gt;: the stand-in libraries built from
 * src/main/c/ltengine.c hand every native call of com.ibm.lt.LT&lt;pair&gt; to this class, with
 * the pair code first. It is no machine translation: each non-blank piece of text becomes
 * "[pair] " followed by the text in upper case; with *format=html only the text between the
 * tags is changed.
 */
public class LTstubEngine {

	static final Map<String, Map<String, String>> sessions = new ConcurrentHashMap<>();
	static final AtomicLong counter = new AtomicLong();

	/** Parses the space-separated *key=value tokens and returns a String handle. */
	public static Object begin(String pair, String options) {
		Map<String, String> opts = new HashMap<>();
		if (options != null) {
			String key = null;
			for (String token : options.trim().split("\\s+")) {
				int eq = token.indexOf('=');
				if (token.startsWith("*") && eq > 1) {
					key = token.substring(1, eq).toLowerCase(Locale.ROOT);
					opts.put(key, token.substring(eq + 1));
				} else if (key != null) {
					// a value with spaces, such as "*lexicons=a.udf, b.udf", runs to the next *key=
					opts.put(key, opts.get(key) + " " + token);
				}
			}
		}
		String handle = pair + "#" + counter.incrementAndGet();
		sessions.put(handle, opts);
		return handle;
	}

	public static void end(String pair, Object handle) {
		if (handle != null) {
			sessions.remove(handle);
		}
	}

	public static String translate(String pair, Object handle, String text) {
		Map<String, String> opts = session(handle);
		if (opts == null || text == null) {
			return null;
		}
		boolean html = "html".equalsIgnoreCase(opts.get("format"));
		return convert(pair, LTstubDictionary.useUserDictionaries(pair, handle, text, html), html);
	}

	/** Like translate; null text flushes, and nothing is held back, so it gives "". */
	public static String extTranslate(String pair, Object handle, String text) {
		if (text == null) {
			return session(handle) == null ? null : "";
		}
		return translate(pair, handle, text);
	}

	public static byte[] bTranslate(String pair, Object handle, byte[] buf, int offset, int length) {
		String out = translate(pair, handle, new String(buf, offset, length, StandardCharsets.UTF_8));
		return out == null ? null : out.getBytes(StandardCharsets.UTF_8);
	}

	public static byte[] bExtTranslate(String pair, Object handle, byte[] buf, int offset, int length) {
		if (buf == null) {
			return session(handle) == null ? null : new byte[0];
		}
		return bTranslate(pair, handle, buf, offset, length);
	}

	/** Translates the UTF-8 file in into out; 0 on success, 12 for an unknown handle, 1 on an I/O error. */
	public static int file(String pair, Object handle, String in, String out) {
		try {
			String text = new String(Files.readAllBytes(Paths.get(in)), StandardCharsets.UTF_8);
			String result = translate(pair, handle, text);
			if (result == null) {
				return 12;
			}
			Files.write(Paths.get(out), result.getBytes(StandardCharsets.UTF_8));
			return 0;
		} catch (Exception e) {
			return 1;
		}
	}

	/**
	 * Answers the key "version" (any case) as "Version 5.00.00, ..." (the dictionary manager reads
	 * the number before the comma); the user-dictionary commands go to LTstubDictionary.
	 */
	public static String information(String pair, Object handle, String key, String data) {
		if (key == null) {
			return null;
		}
		String answer = LTstubDictionary.information(pair, handle, key, data);
		if (answer != null) {
			return answer;
		}
		switch (key.toLowerCase(Locale.ROOT)) {
		case "version":
			return "Version 5.00.00, lt" + pair + " stand-in";
		default:
			return null;
		}
	}

	static Map<String, String> session(Object handle) {
		return handle == null ? null : sessions.get(handle);
	}

	static String convert(String pair, String text, boolean html) {
		if (!html) {
			return piece(pair, text);
		}
		StringBuilder out = new StringBuilder();
		int i = 0, n = text.length();
		while (i < n) {
			if (text.charAt(i) != '<') {
				int j = text.indexOf('<', i);
				j = j < 0 ? n : j;
				out.append(piece(pair, text.substring(i, j)));
				i = j;
				continue;
			}
			String close = text.startsWith("<!--", i) ? "-->" : ">";
			int j = text.indexOf(close, i);
			j = j < 0 ? n : j + close.length();
			String tag = text.substring(i, j).toLowerCase(Locale.ROOT);
			out.append(text, i, j);
			i = j;
			// script and style contents are markup too
			for (String name : new String[] { "script", "style" }) {
				if (tag.startsWith("<" + name)) {
					int k = text.toLowerCase(Locale.ROOT).indexOf("</" + name, i);
					k = k < 0 ? n : k;
					out.append(text, i, k);
					i = k;
				}
			}
		}
		return out.toString();
	}

	/** "[pair] " and the text in upper case after any leading white space; entities stay as they are. */
	static String piece(String pair, String s) {
		if (s.trim().isEmpty()) {
			return s;
		}
		int k = 0;
		while (Character.isWhitespace(s.charAt(k))) {
			k++;
		}
		StringBuilder out = new StringBuilder(s.substring(0, k)).append('[').append(pair).append("] ");
		for (int i = k; i < s.length(); i++) {
			int semi = s.indexOf(';', i);
			if (s.charAt(i) == '&' && semi > i && s.substring(i + 1, semi).matches("#?\\w+")) {
				out.append(s, i, semi + 1);
				i = semi;
			} else {
				out.append(Character.toUpperCase(s.charAt(i)));
			}
		}
		return out.toString();
	}
}
