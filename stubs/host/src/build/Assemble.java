// Build step of the chat-client stand-in (stubs/host): sorts the jars that copy-dependencies put in
// <host>/lib into <host>/plugins. Jars that are OSGi bundles are moved as they are; the others are
// wrapped into bundles with the bnd CLI. org.eclipse.osgi (the framework) and the host jar (the
// launcher) stay on the class path in lib/. Also writes the silent alert sound under <host>/audio.
// Run as: java Assemble.java <host dir> <bnd.jar> <host jar>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.regex.*;

public class Assemble {
    public static void main(String[] args) throws Exception {
        Path host = Paths.get(args[0]).toAbsolutePath(), lib = host.resolve("lib"), plugins = host.resolve("plugins");
        String bnd = args[1];
        Path hostJar = Paths.get(args[2]);
        Files.createDirectories(plugins);
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(plugins, "*.jar")) {
            for (Path p : ds) Files.delete(p);
        }
        List<Path> jars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(lib, "*.jar")) {
            for (Path p : ds) jars.add(p);
        }
        Collections.sort(jars);
        Pattern nameVersion = Pattern.compile("(.*?)-(\\d[^-]*)(-.*)?\\.jar");
        Set<String> ours = new TreeSet<>();
        for (Path jar : jars) {
            Matcher m = nameVersion.matcher(jar.getFileName().toString());
            if (m.matches() && bsn(jar) == null && jarHas(jar, "META-INF/maven/com.ibm.lt/")) ours.add(m.group(1));
        }
        for (Path jar : jars) {
            String file = jar.getFileName().toString();
            if (file.startsWith("org.eclipse.osgi-") || file.equals("stub-host.jar")) continue;
            if (bsn(jar) != null) {
                Files.move(jar, plugins.resolve(file), StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            Matcher m = nameVersion.matcher(file);
            String artifact = m.matches() ? m.group(1) : file.substring(0, file.length() - 4);
            String version = m.matches() ? osgiVersion(m.group(2)) : "0.0.0";
            String name = artifact;
            if (artifact.startsWith("batik-")) name = "org.apache.batik." + artifact.substring(6);
            else if (artifact.equals("xmlgraphics-commons")) name = "org.apache.xmlgraphics";
            else if (artifact.equals("xml-apis-ext")) { name = "org.w3c.css.sac"; version = "1.3.0"; }
            StringBuilder props = new StringBuilder();
            props.append("Bundle-SymbolicName: ").append(name).append('\n');
            props.append("Bundle-Version: ").append(version).append('\n');
            props.append("-exportcontents: *;version=").append(version).append('\n');
            props.append("DynamicImport-Package: *\n-nouses: true\n-removeheaders: Fragment-Host\n");
            if (ours.contains(artifact)) {
                // Our own parts and stand-ins share packages (com.ibm.lt in two parts) and use the
                // workbench's split packages, so they reach each other and the workbench as whole bundles.
                props.append("Require-Bundle: org.eclipse.core.runtime;resolution:=optional,")
                     .append("org.eclipse.ui;resolution:=optional,org.eclipse.jface;resolution:=optional,")
                     .append("org.eclipse.swt;resolution:=optional");
                for (String other : ours) {
                    if (!other.equals(artifact)) props.append(',').append(other).append(";resolution:=optional");
                }
                props.append("\nImport-Package: !org.eclipse.*,!com.ibm.*,!com.lotus.*,!com.swtdesigner.*,*;resolution:=optional\n");
            } else {
                props.append("Import-Package: *;resolution:=optional\n");
            }
            Path bndFile = Files.createTempFile("wrap", ".bnd");
            Files.writeString(bndFile, props);
            Path out = plugins.resolve(name + "-" + version + ".jar");
            Process p = new ProcessBuilder(javaCmd(), "-jar", bnd, "wrap", "-p", bndFile.toString(),
                    "-o", out.toString(), jar.toString()).inheritIO().start();
            if (p.waitFor() != 0 || !Files.exists(out)) throw new IOException("bnd wrap failed for " + jar);
            Files.delete(bndFile);
            Files.delete(jar);
            System.out.println("wrapped " + file + " -> " + out.getFileName());
        }
        Files.copy(hostJar, plugins.resolve("com.ibm.lt.host.jar"), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(hostJar, lib.resolve("stub-host.jar"), StandardCopyOption.REPLACE_EXISTING);
        // The plug-in plays <install>/audio/alert.wav (and, in one place, "audio\alert.wav" as one name).
        Path audio = host.resolve("audio");
        Files.createDirectories(audio);
        byte[] wav = silentWav();
        Files.write(audio.resolve("alert.wav"), wav);
        Files.write(host.resolve("audio\\alert.wav"), wav);
    }

    static String bsn(Path jar) throws IOException {
        try (JarFile jf = new JarFile(jar.toFile())) {
            Manifest mf = jf.getManifest();
            if (mf == null) return null;
            // A framework extension (e.g. the CORBA API) can't attach to a framework started this way:
            // it is wrapped as a plain bundle.
            String host = mf.getMainAttributes().getValue("Fragment-Host");
            if (host != null && host.contains("extension:")) return null;
            return mf.getMainAttributes().getValue("Bundle-SymbolicName");
        }
    }

    static boolean jarHas(Path jar, String prefix) throws IOException {
        try (JarFile jf = new JarFile(jar.toFile())) {
            return jf.stream().anyMatch(e -> e.getName().startsWith(prefix));
        }
    }

    static String osgiVersion(String v) {
        Matcher m = Pattern.compile("(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?").matcher(v);
        if (!m.lookingAt()) return "0.0.0";
        return Integer.parseInt(m.group(1)) + "." + (m.group(2) == null ? 0 : Integer.parseInt(m.group(2)))
                + "." + (m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
    }

    static String javaCmd() {
        return Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    }

    /** A tenth of a second of silence: 8 kHz, 8-bit, mono PCM. */
    static byte[] silentWav() {
        int n = 800;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        try {
            d.writeBytes("RIFF"); d.writeInt(Integer.reverseBytes(36 + n)); d.writeBytes("WAVEfmt ");
            d.writeInt(Integer.reverseBytes(16)); d.writeShort(Short.reverseBytes((short) 1));
            d.writeShort(Short.reverseBytes((short) 1)); d.writeInt(Integer.reverseBytes(8000));
            d.writeInt(Integer.reverseBytes(8000)); d.writeShort(Short.reverseBytes((short) 1));
            d.writeShort(Short.reverseBytes((short) 8)); d.writeBytes("data"); d.writeInt(Integer.reverseBytes(n));
            for (int i = 0; i < n; i++) d.writeByte(128);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return b.toByteArray();
    }
}
