/*
 * Writes a Shift_JIS .uds file and passes it through readFile and writeFile, expecting identical
 * bytes. It then applies the build's replacement of "----" by "-" and expects the bytes to differ
 * only by that edit.
 */
package com.ibm.lt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** readFile/writeFile as the build job uses them on a saved Shift_JIS .uds file. */
class UdmappjpFileTest {

	@Test
	void shiftJisUdsBytesComeBackUnchanged(@TempDir Path dir) throws Exception {
		Charset sjis = Charset.forName("Shift_JIS");
		// The source word holds "----" for the replace step, next to a target of non-ASCII
		// characters whose bytes must survive both round trips.
		String uds = "<?xml version=\"1.0\" encoding=\"Shift_JIS\" ?>\n<dictionary>\n"
			+ "<header srclang=\"English\" tarlang=\"Japanese\" version=\"5.00.00\"/>\n"
			+ "  <entry src=\"e----mail\">\n    <sense tar=\"\u96fb\u5b50\u30e1\u30fc\u30eb\u30fc\u8868\" pos=\"n\">\n    </sense>\n  </entry>\n</dictionary>\n";
		Path file = dir.resolve("d.uds");
		Files.write(file, uds.getBytes(sjis));

		String text = udmappjp.readFile(file.toString());
		udmappjp.writeFile(file.toString(), text);
		assertArrayEquals(uds.getBytes(sjis), Files.readAllBytes(file));

		// the build's "----" -> "-" edit leaves every Shift_JIS character as it was
		udmappjp.writeFile(file.toString(), udmappjp.readFile(file.toString()).replaceAll("----", "-"));
		assertArrayEquals(uds.replace("----", "-").getBytes(sjis), Files.readAllBytes(file));
	}
}
