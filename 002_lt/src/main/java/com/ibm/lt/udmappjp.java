package com.ibm.lt;

import com.ibm.lt.udmjp.base.MTUtils;
import com.ibm.lt.udmjp.ui.MTDM;
import com.ibm.lt.udmjp.ui.MTNLS;
import com.ibm.lt.udmjp.ui.MTPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Start of the user dictionary manager. Resources (udmjp/images/..., udmjp/properties/...) are
 * looked up relative to this class (MTUtils.getURLName), and the working files
 * (com/ibm/lt/udmjp/...) relative to the current directory.
 */
public final class udmappjp
{
	public static void main(String[] args)
	{
		MTPreferences.openPreferencesFile();
		MTSplashWindowFrame splash = new MTSplashWindowFrame();
		MTDM mtdm = new MTDM(MTNLS.getString("UDManager"));
		splash.close();
		splash.dispose();
		mtdm.init();
	}

	/**
	 * Read a whole file. Each byte becomes one char (ISO-8859-1), so the text written back by
	 * writeFile has the same bytes in the file's own encoding; '-' is never a trail byte of
	 * Shift_JIS, so "----" is found only where the file has four hyphens.
	 */
	public static String readFile(String path)
	{
		try {
			File f = new File(path);
			byte[] b = new byte[(int) f.length()];
			FileInputStream in = new FileInputStream(f);
			try {
				int off = 0, n;
				while (off < b.length && (n = in.read(b, off, b.length - off)) > 0)
					off += n;
			} finally {
				in.close();
			}
			return new String(b, "ISO-8859-1");
		} catch (IOException e) {
			MTUtils.log("udmappjp.readFile() - exception:", e);
		}
		return "";
	}

	/**
	 * Write text read by readFile back to a file, one byte for each char.
	 */
	public static void writeFile(String path, String text)
	{
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				out.write(text.getBytes("ISO-8859-1"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			MTUtils.log("udmappjp.writeFile() - exception:", e);
		}
	}
}
