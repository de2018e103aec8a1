/*
 * Converts language codes, dictionary paths, command-line options and charset names between WTS
 * conventions and standard forms. The two code converters walk the same five-row table in opposite
 * directions and return the input when no row matches. makeOptionLine asks findPath for the
 * dictionary folder, then appends format and charset options chosen from the MIME type and
 * charset. convWTSCharsetToCanonical parses a WTS charset list into a set of standard charset
 * names.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.StringTokenizer;

/**
 * WTSの機能を呼び出すためのユーティリティを提供する。
 * 
 * WTSに独自の処理に関するメソッドは、ここにまとめておく。
 */
public class WTSUtil {

    // ロケールコードをWTS形式から標準形式にするためのコンバートテーブル
    private static final String[][] mCodeConv = {
        { "bp", "pt_BR" },  // Bra... pt_br
        { "cn", "zh" },     // Chi... zh
        { "jp", "ja" },     // Jap... ja
        { "tw", "zh_TW" },  // Taiwan... zh_tw
        { "kr", "ko" }      // Korea... ko
    };

    /**
     * WTSのロケールコードを標準ロケールコードに変換する。
     * 
     * 例えばWTSのロケールは「jp」だが、これを「ja」に変換する。
     * テーブルにないコードはそのまま返す。
     */
    public static String convWTStoCanonical(String wtsLang) {
        // Matching ignores case, but the result comes from the table, so "JP" gives "ja". wtsLang
        // must be non-null because equalsIgnoreCase is called on it.
        String ret = wtsLang;
        for (int i = 0; i < mCodeConv.length; i++) {
            if (wtsLang.equalsIgnoreCase(mCodeConv[i][0])) {
                ret = mCodeConv[i][1];
                break;
            }
        }
        return ret;
    }

    /**
     * 標準ロケールコードをWTSのロケールコードに変換する。
     */
    public static String convCanonicaltoWTS(String wtsLang) {
        // This is the reverse lookup on the second column, so "zh_TW" gives "tw". A code such as
        // "pt" has no row and is returned as given.
        String ret = wtsLang;
        for (int i = 0; i < mCodeConv.length; i++) {
            if (wtsLang.equalsIgnoreCase(mCodeConv[i][1])) {
                ret = mCodeConv[i][0];
                break;
            }
        }
        return ret;
    }

    /**
     * WTSの辞書がインストールされているフォルダを捜す。
     */
    public static String findPath(String wtsLangPair) {
        File f = new File(".");

        // プラグインの下を捜す
        String ret = "plugins/com.ibm.wctdemo.trans.core.wts." + wtsLangPair + "_1.0.0/lib/" + wtsLangPair;
        // The candidates are checked in a fixed order, and the first existing directory wins: the
        // plug-in folder relative to the working directory, then two fixed install folders. If
        // none exists, "." is returned.
        f = new File(ret);
        if (f.isDirectory()) return ret;

        // デフォルトインストールパスを捜す
        ret = "c:/Program Files/IBM/WTS/" + wtsLangPair;
        f = new File(ret);
        if (f.isDirectory()) return ret;

        // 別のインストールパスを捜す
        ret = "c:/Program Files/IBMWTS/" + wtsLangPair;
        f = new File(ret);
        if (f.isDirectory()) return ret;

        // 最後の手段 - 自分の下
        return ".";
    }

    /**
     * WTSコマンドに与えるコマンドラインオプションを生成する。
     *
     * wtsLangPairは、lib以降のフォルダ名。
     * contentTypeはMIMEタイプ。
     * contentCharsetはMIMEキャラクタセット。
     */
    public static String makeOptionLine(String wtsLangPair, String contentType, String contentCharset) {

        StringBuffer optionLine = new StringBuffer();
        // The path option always comes first, and each option ends with a space. For example, no
        // dictionary found, text/plain and UTF-8 give "*path=. *format=text *charset=UNICODE "
        // with a trailing space.
        optionLine.append("*path=" + findPath(wtsLangPair) + " ");

        // A null or unlisted MIME type adds no format option, and the MIME type comparison is
        // case-sensitive.
        if (contentType != null) {
            if (contentType.equals("text/plain")) {
                optionLine.append("*format=text ");
            }
            else if (contentType.equals("text/html")) {
                optionLine.append("*format=html ");
            }
            else if (contentType.equals("text/x-otext")) {
                optionLine.append("*format=otext ");
            }
        }

        // contentCharsetは空の場合もあるので注意すること。
        if (contentCharset != null) {
            // UTF-8 is sent under the WTS name UNICODE, and ISO-8859-1 is upper-cased. Any other
            // non-empty charset passes through unchanged, while null or empty adds nothing.
            if (contentCharset.equalsIgnoreCase("UTF-8")) {
                optionLine.append("*charset=UNICODE ");
            }
            else if (contentCharset.equalsIgnoreCase("iso-8859-1")) {
                optionLine.append("*charset=ISO-8859-1 ");
            }
            else if (contentCharset.length() > 0) {
                optionLine.append("*charset=" + contentCharset + " ");
            }
        }

        return optionLine.toString();
    }

    /**
     * WTSが出力可能なキャラクタセットを標準キャラクタセット形式に変換する。
     */
    public static Collection convWTSCharsetToCanonical(String charsets) {
        HashSet ret = new HashSet();

        // A null list falls back to the default, which produces the set {ISO-8859-1, UTF-8}.
        if (charsets == null) charsets = "ISO-8859-1, UNICODE";
        // Asterisks, commas and spaces are all delimiters. For example, "*charset=UNICODE" yields
        // the token "charset=UNICODE", loses everything up to the '=', and becomes "UTF-8".
        StringTokenizer st = new StringTokenizer(charsets, "*, ");
        while (st.hasMoreTokens()) {
            String charset = st.nextToken();
            int o = charset.indexOf("=");
            if (o >= 0) charset = charset.substring(o + 1);
            // Only the exact, case-sensitive strings UNICODE and ISO-885 are renamed; other names
            // are kept as they are, and the set drops duplicates.
            if (charset.equals("UNICODE")) charset = "UTF-8";
            else if (charset.equals("ISO-885")) charset = "ISO-8859-1";
            ret.add(charset);
        }

        return ret;
    }

}
