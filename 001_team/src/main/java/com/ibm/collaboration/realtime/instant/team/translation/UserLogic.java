/*
 * Persists the activator's user-info map, keyed by user id with LangUser values, to users.lst in
 * the plug-in state location. Each user is one line of four comma-separated fields: id, name,
 * identify mode and fixed language. Commas inside the text fields are escaped as %2C by encode and
 * restored by decode. loadList replaces the map's contents from the file, saveList rewrites the
 * file from the map, and getUser returns an entry or creates one.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import com.ibm.collaboration.realtime.instant.team.Activator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class UserLogic {
	private static File mListFile = null;

	/**
	 * ユーザー情報リストファイルを開くためのFileオブジェクトを返す。
	 */
	private static File getListFile() {
		// The File is built once and cached, so later calls reuse the same path.
		if (mListFile == null) {
			mListFile = new File(Activator.getDefault().getStateLocation() + File.separator + "users.lst");
		}
		return mListFile;
	}

	// ファイルに保存する。
	public static void saveList() {
		try {
			File f = getListFile();
			// The state folder may not exist yet, and FileWriter fails without it.
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs(); // フォルダを作成。
			}
			BufferedWriter wtr = new BufferedWriter(new FileWriter(f));
			try {
			// Line order follows HashMap iteration, so it is not stable between saves.
			Iterator i = Activator.getDefault().getUserInfo().values().iterator();
			while (i.hasNext()) {
				LangUser lu = (LangUser) i.next();
				StringBuffer line = new StringBuffer();
				line.append(encode(lu.getUserId()));
				line.append(",");
				line.append(encode(lu.getUserName()));
				line.append(",");
				line.append(String.valueOf(lu.getIdentifyMode()));
				line.append(",");
				line.append(encode(lu.getFixedLang()));
				wtr.write(line.toString());
				wtr.newLine();
			}
			} finally {
				wtr.close();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	// ファイルから読み込む。
	public static void loadList() {
		HashMap list = Activator.getDefault().getUserInfo();
		// The map is cleared first, so a missing file leaves it empty.
		list.clear();
		try {
			File f = getListFile();
			if (!f.exists()) return;
			BufferedReader rdr = new BufferedReader(new FileReader(f));
			try {
			while (true) {
				String inbuf = rdr.readLine();
				if (inbuf == null) break;
				StringTokenizer st = new StringTokenizer(inbuf, ",");
				// StringTokenizer skips empty fields, so a line such as "a,,0,en" yields three
				// tokens and is dropped.
				if (st.countTokens() != 4) continue;
				LangUser lu = new LangUser();
				if (lu.getIdentifyMode() == 2) continue;
				lu.setUserId(decode(st.nextToken()));
				lu.setUserName(decode(st.nextToken()));
				// A non-numeric mode throws NumberFormatException, which the IOException handler
				// below does not catch.
				lu.setIdentifyMode(Integer.parseInt(st.nextToken()));
				lu.setFixedLang(decode(st.nextToken()));
				list.put(lu.getUserId(), lu);
			}
			} finally {
				rdr.close();
			}
		} catch (IOException ioe) {}
	}

//  IDからユーザー情報リストの項目を得る。
	public static LangUser getUser(String id,String name) {
		// The name is used only when the entry is created; an existing entry keeps its stored
		// name.
		LangUser ret = (LangUser) Activator.getDefault().getUserInfo().get(id);
		if (ret == null) {
			ret = new LangUser();

			ret.setUserId(id);
			ret.setUserName(name);
			
			// Storing the new entry means the next call with the same id returns this same object,
			// and saveList will write it.
			Activator.getDefault().getUserInfo().put(ret.getUserId(), ret);
		}
		return ret;
	}

	public static String encode(String str) {
		while (true) {
			// Each comma is replaced in turn, so "a,b,c" becomes "a%2Cb%2Cc".
			int o = str.indexOf(",");
			if (o < 0) break;
			str = str.substring(0, o) + "%2C" + str.substring(o + 1);
		}
		return str;
	}

	public static String decode(String str) {
		while (true) {
			// This reverses encode, so "a%2Cb" becomes "a,b".
			int o = str.indexOf("%2C");
			if (o < 0) break;
			str = str.substring(0, o) + "," + str.substring(o + 3);
		}
		return str;
	}

}
