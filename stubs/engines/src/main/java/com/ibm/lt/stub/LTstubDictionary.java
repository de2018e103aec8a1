package com.ibm.lt.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the user-dictionary part of the native engines ltenjp and ltjpen (the commands the
 * dictionary manager sends through jltInformation: build, udf, getdefinition, analysis, jpinfl)
 * and for their use of user dictionaries in translation. No linguistic engine: a .udf written
 * here is the first bytes the manager checks (enjp "ID\t", jpen "U7V'\2") followed by the built
 * senses as UTF-8 lines "src\tname=value\t..."; look-up, analysis and translation match the words
 * of those lines; the inflection sample is made from the kana ending of the word.
 */
public class LTstubDictionary {

	static final byte[] MAGIC_ENJP = { 'I', 'D', 9 };
	static final byte[] MAGIC_JPEN = { 'U', '7', 'V', 0x27, 2 };

	/** The senses of the user dictionaries handed to each session by "udf". */
	static final Map<Object, List<Map<String, String>>> userDicts = new ConcurrentHashMap<>();

	/** Answers the dictionary commands for enjp and jpen; null for anything else. */
	public static String information(String pair, Object handle, String key, String data) {
		if (key == null || magic(pair) == null || LTstubEngine.session(handle) == null) {
			return null;
		}
		try {
			switch (key.toLowerCase(Locale.ROOT)) {
			case "build":
				return build(pair, data);
			case "udf":
				userDicts.keySet().retainAll(LTstubEngine.sessions.keySet());
				List<Map<String, String>> senses = readUdfs(pair, data);
				userDicts.put(handle, senses);
				return senses.size() + " senses";
			case "getdefinition":
				return definition(pair, handle, data);
			case "analysis":
				return analysis(pair, handle, data);
			case "jpinfl":
				return jpinfl(data);
			default:
				return null;
			}
		} catch (Exception e) {
			return "@@" + key + ": " + e + "@@";
		}
	}

	/**
	 * Replaces the source words of the session's user dictionaries in text by their first target;
	 * with html set, only outside the tags.
	 */
	public static String useUserDictionaries(String pair, Object handle, String text, boolean html) {
		if (magic(pair) == null) {
			return text;
		}
		List<Map<String, String>> senses = sessionDicts(pair, handle);
		if (senses.isEmpty() || text == null) {
			return text;
		}
		StringBuilder out = new StringBuilder();
		int i = 0, n = text.length();
		while (i < n) {
			int j = html ? text.indexOf('<', i) : n;
			j = j < 0 ? n : j;
			out.append(replaceWords(pair, senses, text.substring(i, j)));
			if (j < n) {
				int k = text.indexOf('>', j);
				k = k < 0 ? n : k + 1;
				out.append(text, j, k);
				j = k;
			}
			i = j;
		}
		return out.toString();
	}

	static byte[] magic(String pair) {
		return "enjp".equals(pair) ? MAGIC_ENJP : "jpen".equals(pair) ? MAGIC_JPEN : null;
	}

	static boolean english(String pair) {
		return pair.startsWith("en");
	}

	/** The dictionaries of "udf", else those of the begin option *lexicons=. */
	static List<Map<String, String>> sessionDicts(String pair, Object handle) {
		List<Map<String, String>> senses = handle == null ? null : userDicts.get(handle);
		if (senses == null) {
			Map<String, String> opts = LTstubEngine.session(handle);
			String lexicons = opts == null ? null : opts.get("lexicons");
			senses = lexicons == null ? new ArrayList<>() : readUdfs(pair, lexicons);
		}
		return senses;
	}

	// ---------------------------------------------------------------- build

	/** "*uds=file *udf=file": reads the .uds (XML) and writes the .udf; answers ';'-separated counts. */
	static String build(String pair, String data) throws Exception {
		Matcher m = Pattern.compile("\\*uds=(.*?)\\s+\\*udf=(.*)").matcher(data == null ? "" : data.trim());
		if (!m.matches()) {
			return "@@build: expected *uds=<file> *udf=<file>@@";
		}
		List<Map<String, String>> senses = new ArrayList<>();
		Map<String, String> header = new LinkedHashMap<>();
		SAXParserFactory.newInstance().newSAXParser().parse(new File(m.group(1)), new DefaultHandler() {
			String src;

			@Override
			public void startElement(String uri, String local, String qName, Attributes atts) {
				if (qName.equals("header")) {
					for (int i = 0; i < atts.getLength(); i++) {
						header.put(atts.getQName(i), atts.getValue(i));
					}
				} else if (qName.equals("entry")) {
					src = atts.getValue("src");
				} else if (qName.equals("sense")) {
					Map<String, String> sense = new LinkedHashMap<>();
					sense.put("src", src);
					for (int i = 0; i < atts.getLength(); i++) {
						sense.put(atts.getQName(i), atts.getValue(i));
					}
					senses.add(sense);
				}
			}
		});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(magic(pair));
		StringBuilder text = new StringBuilder("\n");
		header.forEach((k, v) -> text.append(k).append('=').append(escape(v)).append('\t'));
		text.append('\n');
		Set<String> headwords = new HashSet<>(), seen = new HashSet<>();
		int built = 0, incomplete = 0, duplicates = 0;
		for (Map<String, String> sense : senses) {
			String src = sense.get("src"), tar = sense.get("tar"), pos = sense.get("pos");
			if (empty(src) || empty(tar) || empty(pos)) {
				incomplete++;
				continue;
			}
			if (!seen.add(src + '\0' + pos + '\0' + tar)) {
				duplicates++;
				continue;
			}
			headwords.add(src);
			built++;
			text.append(escape(src));
			sense.forEach((k, v) -> {
				if (!k.equals("src")) {
					text.append('\t').append(k).append('=').append(escape(v));
				}
			});
			text.append('\n');
		}
		out.write(text.toString().getBytes(StandardCharsets.UTF_8));
		Files.write(Paths.get(m.group(2)), out.toByteArray());
		return "Senses read: " + senses.size() + ";Senses built: " + built + ";Headwords built: " + headwords.size()
				+ ";Incomplete senses not built: " + incomplete + ";Duplicate senses not built: " + duplicates
				+ ";User dictionary: " + m.group(2);
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	static String escape(String s) {
		return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
	}

	static String unescape(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				c = s.charAt(++i);
				c = c == 't' ? '\t' : c == 'n' ? '\n' : c == 'r' ? '\r' : c;
			}
			b.append(c);
		}
		return b.toString();
	}

	/** Reads the comma-separated .udf files of this pair; a file without the pair's first bytes is skipped. */
	static List<Map<String, String>> readUdfs(String pair, String list) {
		List<Map<String, String>> senses = new ArrayList<>();
		byte[] magic = magic(pair);
		for (String name : (list == null ? "" : list).split(",")) {
			try {
				byte[] b = Files.readAllBytes(Paths.get(name.trim()));
				if (b.length < magic.length || !Arrays.equals(Arrays.copyOf(b, magic.length), magic)) {
					continue;
				}
				String[] lines = new String(b, magic.length, b.length - magic.length, StandardCharsets.UTF_8).split("\n");
				for (int l = 2; l < lines.length; l++) {
					if (lines[l].isEmpty()) {
						continue;
					}
					String[] fields = lines[l].split("\t");
					Map<String, String> sense = new LinkedHashMap<>();
					sense.put("src", unescape(fields[0]));
					for (int f = 1; f < fields.length; f++) {
						int eq = Math.max(0, fields[f].indexOf('='));
						sense.put(fields[f].substring(0, eq), unescape(fields[f].substring(eq + 1)));
					}
					sense.put("header", lines[1]);
					senses.add(sense);
				}
			} catch (Exception e) {
				// a missing or unreadable file adds nothing
			}
		}
		return senses;
	}

	static boolean same(String pair, String a, String b) {
		return english(pair) ? a.equalsIgnoreCase(b) : a.equals(b);
	}

	// ---------------------------------------------------------------- getdefinition

	/** The senses of word in the session's user dictionaries as a .uds document; "" if none. */
	static String definition(String pair, Object handle, String word) {
		if (word == null || word.trim().isEmpty()) {
			return "";
		}
		word = word.trim();
		StringBuilder xml = new StringBuilder();
		String header = null, src = null;
		for (Map<String, String> sense : sessionDicts(pair, handle)) {
			if (!same(pair, sense.get("src"), word)) {
				continue;
			}
			if (header == null) {
				header = sense.get("header");
			}
			if (!sense.get("src").equals(src)) {
				if (src != null) {
					xml.append("\n  </entry>");
				}
				src = sense.get("src");
				xml.append("\n  <entry src=\"").append(xmlText(src)).append("\">");
			}
			xml.append("\n    <sense");
			sense.forEach((k, v) -> {
				if (!k.equals("src") && !k.equals("header")) {
					xml.append(' ').append(k).append("=\"").append(xmlText(v)).append('"');
				}
			});
			xml.append(">\n    </sense>");
		}
		if (header == null) {
			return "";
		}
		StringBuilder head = new StringBuilder("<?xml version=\"1.0\" encoding=\"Shift_JIS\" ?>\n<dictionary>\n<header");
		for (String attr : header.split("\t")) {
			int eq = attr.indexOf('=');
			if (eq > 0) {
				head.append(' ').append(attr, 0, eq).append("=\"").append(xmlText(unescape(attr.substring(eq + 1)))).append('"');
			}
		}
		return head.append("/>").append(xml).append("\n  </entry>\n</dictionary>\n").toString();
	}

	static String xmlText(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---------------------------------------------------------------- translation

	/** Longest source words first; English words only at word boundaries and in any case. */
	static String replaceWords(String pair, List<Map<String, String>> senses, String text) {
		Map<String, String> targets = new LinkedHashMap<>();
		senses.stream().sorted((a, b) -> b.get("src").length() - a.get("src").length())
				.forEach(s -> targets.putIfAbsent(english(pair) ? s.get("src").toLowerCase(Locale.ROOT) : s.get("src"), s.get("tar")));
		if (targets.isEmpty()) {
			return text;
		}
		StringBuilder alternatives = new StringBuilder();
		for (String src : targets.keySet()) {
			alternatives.append(alternatives.length() == 0 ? "" : "|").append(Pattern.quote(src));
		}
		String regex = english(pair) ? "(?<![\\p{L}\\p{N}])(" + alternatives + ")(?![\\p{L}\\p{N}])" : "(" + alternatives + ")";
		Matcher m = Pattern.compile(regex, english(pair) ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0).matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String key = english(pair) ? m.group(1).toLowerCase(Locale.ROOT) : m.group(1);
			m.appendReplacement(out, Matcher.quoteReplacement(targets.get(key)));
		}
		m.appendTail(out);
		return out.toString();
	}

	// ---------------------------------------------------------------- analysis

	/**
	 * "*inputlist=file *outputfile=file": counts the words of the listed files and writes one line
	 * "word&lt;pos&lt;count" per part of speech the user dictionaries give the word, else
	 * "word&lt;unk&lt;count". The list and the output are in the platform encoding, as the manager
	 * writes and reads them; the files are read as UTF-8, else Shift_JIS.
	 */
	static String analysis(String pair, Object handle, String data) throws Exception {
		Matcher m = Pattern.compile("\\*inputlist=(.*?)\\s+\\*outputfile=(.*)").matcher(data == null ? "" : data.trim());
		if (!m.matches()) {
			return "@@analysis: expected *inputlist=<file> *outputfile=<file>@@";
		}
		List<Map<String, String>> senses = sessionDicts(pair, handle);
		Map<String, List<String>> known = new LinkedHashMap<>();
		for (Map<String, String> s : senses) {
			List<String> pos = known.computeIfAbsent(key(pair, s.get("src")), k -> new ArrayList<>());
			if (!pos.contains(s.get("pos"))) {
				pos.add(s.get("pos"));
			}
		}
		Map<String, Integer> counts = new LinkedHashMap<>();
		Map<String, String> forms = new LinkedHashMap<>();
		int files = 0;
		for (String name : Files.readAllLines(Paths.get(m.group(1)), Charset.defaultCharset())) {
			if (name.trim().isEmpty()) {
				continue;
			}
			String text = decode(Files.readAllBytes(Paths.get(name.trim())));
			files++;
			for (String word : words(pair, text, known.keySet())) {
				counts.merge(key(pair, word), 1, Integer::sum);
				forms.putIfAbsent(key(pair, word), english(pair) ? word.toLowerCase(Locale.ROOT) : word);
			}
		}
		StringBuilder out = new StringBuilder();
		counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
			out.append(forms.get(e.getKey()));
			for (String pos : known.getOrDefault(e.getKey(), Arrays.asList("unk"))) {
				out.append('<').append(pos).append('<').append(e.getValue());
			}
			out.append('\n');
		});
		Files.write(Paths.get(m.group(2)), out.toString().getBytes(Charset.defaultCharset()));
		return files + " files;" + counts.size() + " words";
	}

	static String key(String pair, String word) {
		return english(pair) ? word.toLowerCase(Locale.ROOT) : word;
	}

	static String decode(byte[] b) {
		try {
			return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(b)).toString();
		} catch (Exception e) {
			return new String(b, Charset.forName("Shift_JIS"));
		}
	}

	/**
	 * English: runs of letters (with inner ' and -). Japanese: the longest dictionary word at each
	 * place, else a run of characters of one script (kanji, hiragana, katakana, Latin letters).
	 */
	static List<String> words(String pair, String text, Set<String> dictWords) {
		List<String> words = new ArrayList<>();
		if (english(pair)) {
			Matcher w = Pattern.compile("\\p{L}+(?:['-]\\p{L}+)*").matcher(text);
			while (w.find()) {
				words.add(w.group());
			}
			return words;
		}
		int i = 0, n = text.length();
		while (i < n) {
			String found = null;
			for (String d : dictWords) {
				if (text.startsWith(d, i) && (found == null || d.length() > found.length())) {
					found = d;
				}
			}
			if (found == null) {
				int script = script(text.charAt(i));
				int j = i + 1;
				while (j < n && script != 0 && script(text.charAt(j)) == script) {
					j++;
				}
				if (script != 0) {
					words.add(text.substring(i, j));
				}
				i = j;
			} else {
				words.add(found);
				i += found.length();
			}
		}
		return words;
	}

	static int script(char c) {
		Character.UnicodeBlock b = Character.UnicodeBlock.of(c);
		if (b == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || c == '\u3005') {
			return 1;
		}
		if (b == Character.UnicodeBlock.HIRAGANA) {
			return 2;
		}
		if (b == Character.UnicodeBlock.KATAKANA || c == '\u30fc') {
			return 3;
		}
		return Character.isLetter(c) ? 4 : 0;
	}

	// ---------------------------------------------------------------- jpinfl

	/** Godan classes: dictionary ending, then the endings of the -nai, -masu and -te forms. */
	static final String[][] GODAN = { { "KA5", "\u304f", "\u304b", "\u304d", "\u3044\u3066" },
			{ "K5S", "\u304f", "\u304b", "\u304d", "\u3063\u3066" }, { "GA5", "\u3050", "\u304c", "\u304e", "\u3044\u3067" },
			{ "NA5", "\u306c", "\u306a", "\u306b", "\u3093\u3067" }, { "BA5", "\u3076", "\u3070", "\u3073", "\u3093\u3067" },
			{ "MA5", "\u3080", "\u307e", "\u307f", "\u3093\u3067" }, { "TA5", "\u3064", "\u305f", "\u3061", "\u3063\u3066" },
			{ "WA5", "\u3046", "\u308f", "\u3044", "\u3063\u3066" }, { "WAH", "\u3046", "\u308f", "\u3044", "\u3046\u3066" },
			{ "RA5", "\u308b", "\u3089", "\u308a", "\u3063\u3066" }, { "RAH", "\u308b", "\u3089", "\u3044", "\u3063\u3066" },
			{ "SA5", "\u3059", "\u3055", "\u3057", "\u3057\u3066" } };

	/**
	 * "*jpn=word *pos=v|adj *infl=code": "code:sample;..." for each inflection class the ending of
	 * the word allows, the given class first. A sample is the -nai, -masu (adjectives: -katta) and
	 * -te forms.
	 */
	static String jpinfl(String data) {
		Matcher m = Pattern.compile("\\*jpn=(.*?)\\s+\\*pos=(\\S*)\\s*\\*infl=(\\S*)\\s*").matcher(data == null ? "" : data);
		if (!m.matches() || m.group(1).isEmpty()) {
			return "";
		}
		String w = m.group(1), pos = m.group(2), stem = w.substring(0, w.length() - 1);
		Map<String, String> samples = new LinkedHashMap<>();
		if (pos.equals("v")) {
			// suru, zuru and kuru verbs have their own class; other verbs take the classes of their ending
			if (w.endsWith("\u3059\u308b")) {
				String s = w.substring(0, w.length() - 2);
				samples.put("SAS", sample(s + "\u3057\u306a\u3044", s + "\u3057\u307e\u3059", s + "\u3057\u3066"));
			} else if (w.endsWith("\u305a\u308b")) {
				String s = w.substring(0, w.length() - 2);
				samples.put("SAZ", sample(s + "\u3058\u306a\u3044", s + "\u3058\u307e\u3059", s + "\u3058\u3066"));
			} else if (w.endsWith("\u6765\u308b")) {
				String s = w.substring(0, w.length() - 1);
				samples.put("KAH", sample(s + "\u306a\u3044", s + "\u307e\u3059", s + "\u3066"));
			} else if (w.equals("\u304f\u308b")) {
				samples.put("KAH", sample("\u3053\u306a\u3044", "\u304d\u307e\u3059", "\u304d\u3066"));
			} else {
				for (String[] g : GODAN) {
					if (w.endsWith(g[1]) && (!g[0].equals("K5S") || w.endsWith("\u884c\u304f") || w.endsWith("\u3044\u304f"))) {
						samples.put(g[0], sample(stem + g[2] + "\u306a\u3044", stem + g[3] + "\u307e\u3059", stem + g[4]));
					}
				}
				if (w.endsWith("\u308b")) {
					samples.put("DN1", sample(stem + "\u306a\u3044", stem + "\u307e\u3059", stem + "\u3066"));
				}
				if (samples.isEmpty()) {
					samples.put("SAN", sample(w + "\u3057\u306a\u3044", w + "\u3057\u307e\u3059", w + "\u3057\u3066"));
				}
			}
		} else if (pos.equals("adj")) {
			if (w.endsWith("\u3044")) {
				samples.put("KEI", sample(stem + "\u304f\u306a\u3044", stem + "\u304b\u3063\u305f", stem + "\u304f\u3066"));
			}
			samples.put("TYPENA", sample(w + "\u306a", w + "\u3067\u306f\u306a\u3044", w + "\u3067"));
			samples.put("TYPEDA", sample(w + "\u3060", w + "\u3060\u3063\u305f", w + "\u3067"));
		}
		StringBuilder out = new StringBuilder();
		String first = samples.remove(m.group(3));
		if (first != null) {
			out.append(m.group(3)).append(':').append(first);
		}
		samples.forEach((k, v) -> out.append(out.length() == 0 ? "" : ";").append(k).append(':').append(v));
		return out.toString();
	}

	static String sample(String a, String b, String c) {
		return " (" + a + ", " + b + ", " + c + ")";
	}
}
