/*
 * Builds a fake install home holding old files and a pack folder holding a fix pack jar and
 * installer files, then runs APInstall's main in a child JVM with the pack or temp folder as
 * working directory, WTS_HOME set or removed, and given standard input. Each test checks the
 * output, the exit code and the files left in the home, its backup and the pack folder. Each test
 * gets a fresh temp directory.
 */
package com.ibm.lt.install;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the installer's main in a child JVM, as a user runs it, on a fix pack made here. */
class APInstallTest {

	@TempDir Path tmp;

	/**
	 * The old contents are what the tests later expect in the backup and after a restore.
	 */
	private Path home() throws Exception {
		Path home = Files.createDirectories(tmp.resolve("wts"));
		write(home.resolve("wts.jar"), "old core");
		write(home.resolve("libltende.so"), "old engine");
		write(Files.createDirectories(home.resolve("ende")).resolve("dict.dat"), "old dict");
		return home;
	}

	/**
	 * The install test expects the three zip entries to land as wts.jar, libltende.so and
	 * ende/dict.dat in the home.
	 */
	private Path fixPack() throws Exception {
		Path pack = Files.createDirectories(tmp.resolve("pack"));
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack.resolve("fp_ende_1.jar").toFile()))) {
			entry(zip, "232019.bin", "new core");
			entry(zip, "libltende-@-so", "new engine");
			entry(zip, "ende~@~dict-@-dat", "new dict");
		}
		write(pack.resolve("install.jar"), "installer");
		write(pack.resolve("uninstall.sh"), "#!/bin/sh");
		return pack;
	}

	private static void entry(ZipOutputStream zip, String name, String text) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	private static void write(Path p, String text) throws Exception {
		Files.write(p, text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(Path p) throws Exception {
		return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
	}

	/**
	 * This overload requires exit code 0.
	 */
	private static String run(Path cwd, Path home, String input, String... args) throws Exception {
		return run(0, cwd, home, input, args);
	}

	private static String run(int exit, Path cwd, Path home, String input, String... args) throws Exception {
		// The class path is where APInstall's own classes were loaded from, so the child JVM runs
		// the same build as the test.
		String classes = new File(APInstall.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		String[] cmd = new String[args.length + 4];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = classes;
		cmd[3] = APInstall.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(cwd.toFile()).redirectErrorStream(true);
		// Removing WTS_HOME keeps the child from inheriting one from the test environment, which
		// the no-installed-server case relies on.
		if (home != null)
			pb.environment().put("WTS_HOME", home.toString());
		else
			pb.environment().remove("WTS_HOME");
		Process p = pb.start();
		// Closing standard input after writing gives the installer end of input instead of leaving
		// it waiting for more.
		p.getOutputStream().write(input.getBytes(StandardCharsets.US_ASCII));
		p.getOutputStream().close();
		// The output is read fully before waitFor, so the child cannot block on a full pipe while
		// the test waits for its exit.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(exit, p.waitFor(), out);
		return out;
	}

	@Test
	void installPutsFilesInPlaceAndBacksUpTheOldOnes() throws Exception {
		Path home = home();
		Path pack = fixPack();
		// Arguments are the mode, the fix pack name and its kind; the pack folder is the working
		// directory.
		String out = run(pack, home, "", "/i", "FP1", "PTF");
		assertTrue(out.contains("installation of language package or wts core package for ENDE is done"), out);
		assertEquals("new core", read(home.resolve("wts.jar")));
		assertEquals("new engine", read(home.resolve("libltende.so")));
		assertEquals("new dict", read(home.resolve("ende/dict.dat")));
		// The replaced files are kept under fpbackup named after the fix pack.
		Path backup = home.resolve("fpbackup/FP1");
		assertEquals("old core", read(backup.resolve("wts.jar")));
		assertEquals("old engine", read(backup.resolve("libltende.so")));
		assertEquals("old dict", read(backup.resolve("ende/dict.dat")));
		assertTrue(Files.exists(backup.resolve("install.jar")));
		assertFalse(Files.exists(pack.resolve("232019.bin")), "processed files leave the package folder");
	}

	@Test
	void aFailedBackupStopsTheInstall() throws Exception {
		Path home = home();
		Path pack = fixPack();
		// A plain file where the backup folder goes makes the backup fail; the run must exit with
		// 1 and leave both the home and the pack untouched.
		write(home.resolve("fpbackup"), "a file where the backup folder goes");
		String out = run(1, pack, home, "", "/i", "FP1", "PTF");
		assertTrue(out.contains("ERROR: copy file"), out);
		assertEquals("old core", read(home.resolve("wts.jar")));
		assertTrue(Files.exists(pack.resolve("232019.bin")), "the package folder keeps what was not installed");
	}

	@Test
	void uninstallRestoresTheBackup() throws Exception {
		Path home = home();
		run(fixPack(), home, "", "/i", "FP1", "APAR");
		// Uninstall runs from the temp folder, with the language pair to restore given on standard
		// input.
		String out = run(tmp, home, "ende", "/u", "FP1", "APAR");
		assertTrue(out.contains("restore language pack ENDE is done"), out);
		assertEquals("old core", read(home.resolve("wts.jar")));
		assertEquals("old engine", read(home.resolve("libltende.so")));
		assertEquals("old dict", read(home.resolve("ende/dict.dat")));
	}

	@Test
	void refusesWithoutAnInstalledServerOrABackup() throws Exception {
		// No WTS_HOME means no install; FP2 was never installed, so there is no backup; xxxx
		// matches no language pair.
		assertTrue(run(fixPack(), null, "", "/i", "FP1", "PTF").contains("no installed WTS is found"));
		Path home = home();
		assertTrue(run(tmp, home, "ende", "/u", "FP2", "PTF").contains("no language package backup for ENDE"));
		assertTrue(run(tmp, home, "xxxx", "/u", "FP2", "PTF").contains("no match language pair"));
	}

	@Test
	void installingTheSameFixPackAgainKeepsTheFirstBackup() throws Exception {
		Path home = home();
		Path pack = fixPack();
		run(pack, home, "", "/i", "FP1", "PTF");
		// The second install of FP1 must not overwrite the backup with the new files, so uninstall
		// still restores the original core.
		run(pack, home, "", "/i", "FP1", "PTF");
		assertEquals("old core", read(home.resolve("fpbackup/FP1/wts.jar")));
		run(tmp, home, "ende", "/u", "FP1", "PTF");
		assertEquals("old core", read(home.resolve("wts.jar")));
	}

	@Test
	void tooFewArgumentsShowTheUsage() throws Exception {
		// Usage is printed with exit code 0, since run requires it.
		assertTrue(run(tmp, null, "", "/i").contains("please use argument"));
		assertTrue(run(tmp, null, "", "/u", "FP1").contains("please use argument"));
	}
}
