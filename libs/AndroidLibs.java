/*
 * Runs as a single-file Java program in two phases that share the work directory, each guarded by
 * its own empty stamp file. The library phase fills work/aar and the classes directory, and the
 * resource phase reads work/aar, so the library phase must have run at least once before it. A
 * stamp is written only after its phase finishes, so an exception leaves the stamp old and the
 * phase runs again next time. deleteTree, copyTree and unzipClasses do the file work for both
 * phases.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import org.apache.ivy.Ivy;
import org.apache.ivy.core.report.ResolveReport;
import org.apache.ivy.core.resolve.ResolveOptions;
import org.apache.ivy.core.retrieve.RetrieveOptions;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android side of the build, run by libs/pom.xml (each step is skipped while its inputs are unchanged):
 * 1. Ivy resolves libs/ivy.xml (AARs and their jars); Jetifier maps the libraries that still use the old
 *    support library onto AndroidX.
 * 2. Every AAR's classes.jar (and libs/*.jar) and every jar is unpacked into the libs module's classes; each
 *    AAR's res is kept, with the forms that only aapt2 reads rewritten for Debian's aapt.
 * 3. aapt makes the app's R classes and the resource apk from src/main/AndroidManifest.xml, src/main/res and
 *    the libraries' res; each library gets its R class from its R.txt with the app's final ids; and
 *    com/android/tools/test_config.properties tells Robolectric where the apk, manifest and assets are.
 * The configuration "test" of ivy.xml (what Robolectric needs) goes into work/test-classes instead.
 * Usage: java AndroidLibs.java libsDir rootDir workDir classesDir genDir appPackage extraPackages...
 */
public class AndroidLibs {
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
  /**
   * Finds the first package attribute in a manifest's text by regex rather than by parsing XML:
   * spaces around the equals sign are allowed, single quotes are not.
   */
  static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

  public static void main(String[] a) throws Exception {
    Path libsDir = Paths.get(a[0]).toAbsolutePath().normalize(), root = Paths.get(a[1]).toAbsolutePath().normalize();
    Path work = Paths.get(a[2]).toAbsolutePath(), classes = Paths.get(a[3]).toAbsolutePath();
    Path gen = Paths.get(a[4]).toAbsolutePath();
    String appPackage = a[5];
    List<String> extraPackages = Arrays.asList(a).subList(6, a.length);
    Files.createDirectories(work);

    Path ivyXml = libsDir.resolve("ivy.xml"), settings = libsDir.resolve("ivysettings.xml");
    Path libsStamp = work.resolve("libs.stamp");
    // The library phase reruns only when the stamp is missing or ivy.xml, ivysettings.xml or this
    // script is newer; downloaded artifacts are not checked.
    if (newer(libsStamp, List.of(ivyXml, settings, libsDir.resolve("AndroidLibs.java")))) {
      Path testLibs = work.resolve("test-classes");
      deleteTree(testLibs);
      // Test dependencies skip Jetifier and keep no resources: a jar is unpacked whole, and an AAR
      // gives only its classes.jar.
      for (Path aar : resolve(ivyXml, settings, work, "test"))
        unzipClasses(aar.getFileName().toString().endsWith(".jar") ? Files.readAllBytes(aar) : classesJar(aar), testLibs);
      unpackLibraries(resolve(ivyXml, settings, work, "default"), work, classes);
      Files.writeString(libsStamp, "");
    }

    Path manifest = root.resolve("src/main/AndroidManifest.xml");
    Path res = root.resolve("src/main/res"), assets = root.resolve("src/main/assets");
    Path resStamp = work.resolve("res.stamp");
    // The library stamp counts as an input, so each library phase, which rewrites work/aar, also
    // makes the resource phase rerun.
    List<Path> inputs = new ArrayList<>(List.of(manifest, libsStamp));
    for (Path dir : List.of(res, assets)) {
      if (Files.isDirectory(dir)) {
        inputs.add(dir);
        // Files.walk returns the directory itself and every nested entry; on common file systems a
        // directory's time changes when an entry is added or removed, so deletions also trigger a
        // rerun.
        try (Stream<Path> s = Files.walk(dir)) { s.forEach(inputs::add); }
      }
    }
    if (newer(resStamp, inputs) || !Files.exists(classes.resolve("com/android/tools/test_config.properties"))) {
      resources(work, classes, gen, manifest, res, assets, appPackage, extraPackages);
      Files.writeString(resStamp, "");
    }
  }

  /** True when the stamp is missing or older than any input. */
  static boolean newer(Path stamp, List<Path> inputs) throws IOException {
    if (!Files.exists(stamp)) return true;
    long t = Files.getLastModifiedTime(stamp).toMillis();
    for (Path p : inputs) {
      if (Files.exists(p) && Files.getLastModifiedTime(p).toMillis() > t) return true;
    }
    return false;
  }

  /**
   * Returns the bytes of the AAR's top-level classes.jar, stopping at the first entry with exactly
   * that name, so jars under libs/ do not match; without one it throws IOException.
   */
  static byte[] classesJar(Path aar) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.getName().equals("classes.jar")) return in.readAllBytes();
      }
    }
    throw new IOException("no classes.jar in " + aar);
  }

  /** Resolves one configuration of ivy.xml and retrieves its jars and AARs into work/ivy-conf. */
  static List<Path> resolve(Path ivyXml, Path settings, Path work, String conf) throws Exception {
    Ivy ivy = Ivy.newInstance();
    ivy.configure(settings.toFile());
    ResolveReport report = ivy.resolve(ivyXml.toUri().toURL(), (ResolveOptions) new ResolveOptions().setConfs(new String[] {conf}).setLog("download-only"));
    if (report.hasError()) throw new IllegalStateException("Ivy: " + report.getAllProblemMessages());
    Path out = work.resolve("ivy-" + conf);
    deleteTree(out);
    // Each file name starts with the organisation, which unpackLibraries tests to decide on
    // Jetifier, e.g. androidx.core__core__<revision>.aar; only artifacts typed aar, jar or bundle
    // are retrieved.
    ivy.retrieve(report.getModuleDescriptor().getModuleRevisionId(),
        ((RetrieveOptions) new RetrieveOptions().setConfs(new String[] {conf}).setLog("download-only"))
            .setDestArtifactPattern(out + "/[organisation]__[artifact]__[revision].[ext]")
            .setArtifactFilter(o -> Set.of("aar", "jar", "bundle")
                .contains(((org.apache.ivy.core.module.descriptor.Artifact) o).getType())));
    // Sorted by name for a stable order; because unpacking overwrites, a later library's class
    // file replaces an earlier one at the same path.
    try (Stream<Path> s = Files.list(out)) { return s.sorted().collect(Collectors.toList()); }
  }

  /**
   * Runs Jetifier over the libraries outside AndroidX and Material, then unpacks each library in
   * order: classes go into the classes directory, and each AAR gets a directory under work/aar
   * holding res, assets, R.txt and manifest for resources to read.
   */
  static void unpackLibraries(List<Path> files, Path work, Path classes) throws Exception {
    Path jetified = work.resolve("jetified"), aars = work.resolve("aar");
    deleteTree(jetified);
    deleteTree(aars);
    Files.createDirectories(jetified);
    Files.createDirectories(classes);
    // Libraries of AndroidX and Material are left as they are; the others go through Jetifier.
    Set<FileMapping> mappings = new LinkedHashSet<>();
    List<Path> libs = new ArrayList<>();
    for (Path f : files) {
      String name = f.getFileName().toString();
      if (name.startsWith("androidx.") || name.startsWith("com.google.android.material")) {
        libs.add(f);
      } else {
        Path to = jetified.resolve(name);
        // libs gets the Jetifier output path, so the loop below reads the transformed file instead
        // of the original.
        mappings.add(new FileMapping(f.toFile(), to.toFile()));
        libs.add(to);
      }
    }
    Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
        false, false, true, false, true, null);
    processor.transform2(mappings, true, false);

    for (Path lib : libs) {
      String name = lib.getFileName().toString();
      if (name.endsWith(".jar")) {
        unzipClasses(Files.readAllBytes(lib), classes);
        continue;
      }
      // Any file not ending in .jar is handled as an AAR; its directory is the name without its
      // last four characters, so x__y__r.aar becomes x__y__r.
      Path dir = aars.resolve(name.substring(0, name.length() - 4));
      Files.createDirectories(dir);
      try (ZipInputStream in = new ZipInputStream(Files.newInputStream(lib))) {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            unzipClasses(in.readAllBytes(), classes);
          } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
            Path to = dir.resolve(n);
            Files.createDirectories(to.getParent());
            byte[] data = in.readAllBytes();
            // Only XML under res/ is rewritten, decoded and encoded as UTF-8; images and other
            // files are copied byte for byte.
            if (n.startsWith("res/") && n.endsWith(".xml")) data = forAapt(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            Files.write(to, data);
          }
        }
      }
    }
  }

  /** Rewrites the forms that aapt2 accepts and Debian's aapt does not. */
  static String forAapt(String path, String xml) {
    // Applies to every res XML file: <id name="x"/> becomes <item type="id" name="x"/>.
    xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
    if (path.startsWith("res/values")) {
      // In values files a redeclared android: attribute loses its format, whether format comes
      // after the name or before it: <attr name="android:text" format="string"/> becomes <attr
      // name="android:text"/>.
      xml = xml.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
          .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
    } else {
      // In layouts and other non-values files each "@id/ reference becomes "@+id/, so aapt creates
      // the id when no values file declares it.
      xml = xml.replaceAll("\"@id/", "\"@+id/");
    }
    return xml;
  }

  /**
   * Writes every file entry of the jar under classes, overwriting what is there; module
   * descriptors, multi-release versions, signature files and MANIFEST.MF are skipped, while other
   * META-INF files are copied and the last jar's copy wins.
   */
  static void unzipClasses(byte[] jar, Path classes) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || n.equals("module-info.class") || n.startsWith("META-INF/versions/")
            || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|MF)")) continue;
        Path to = classes.resolve(n);
        Files.createDirectories(to.getParent());
        Files.write(to, in.readAllBytes());
      }
    }
  }

  /**
   * Merges the assets, runs aapt to write the app's R classes into gen along with the resource
   * apk, then writes an R.java for each library package from its R.txt using the app's ids, and
   * finally writes the test properties file.
   */
  static void resources(Path work, Path classes, Path gen, Path manifest, Path res, Path assets,
      String appPackage, List<String> extraPackages) throws Exception {
    List<Path> aars;
    try (Stream<Path> s = Files.list(work.resolve("aar"))) { aars = s.sorted().collect(Collectors.toList()); }
    Path merged = work.resolve("assets"), symbols = work.resolve("symbols"), apk = work.resolve("resources.ap_");
    deleteTree(merged);
    deleteTree(symbols);
    deleteTree(gen);
    Files.createDirectories(merged);
    Files.createDirectories(symbols);
    Files.createDirectories(gen);
    // Library assets are copied first in name order and the app's last, so on a name clash the
    // app's file wins, and after it the later library's.
    for (Path aar : aars) copyTree(aar.resolve("assets"), merged);
    copyTree(assets, merged);

    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-M", manifest.toString(), "-I", FRAMEWORK, "-A", merged.toString(), "-J", gen.toString(),
        "--output-text-symbols", symbols.toString(), "-F", apk.toString()));
    if (!extraPackages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extraPackages)));
    if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
    for (Path aar : aars) {
      if (Files.isDirectory(aar.resolve("res"))) cmd.addAll(List.of("-S", aar.resolve("res").toString()));
    }
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // inheritIO shows aapt's messages in the build output; a nonzero exit aborts before the stamp
    // is written.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

    // The app's ids, by "type name".
    Map<String, String> ids = new HashMap<>();
    // A line such as int drawable icon 0x7f020001 maps "drawable icon" to "int 0x7f020001"; for a
    // styleable array the split limit keeps the whole { ... } list in the fourth field.
    for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) ids.put(f[1] + " " + f[2], f[0] + " " + f[3]);
    }
    // Packages that aapt already wrote an R class for are skipped, so no R.java is written twice.
    Set<String> done = new HashSet<>(extraPackages);
    done.add(appPackage);
    Map<String, Map<String, TreeSet<String>>> byPackage = new TreeMap<>();
    for (Path aar : aars) {
      Path rTxt = aar.resolve("R.txt"), man = aar.resolve("AndroidManifest.xml");
      if (!Files.exists(rTxt) || !Files.exists(man)) continue;
      Matcher m = PACKAGE.matcher(Files.readString(man));
      if (!m.find() || done.contains(m.group(1))) continue;
      Map<String, TreeSet<String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
      for (String line : Files.readAllLines(rTxt)) {
        String[] f = line.split(" ", 4);
        if (f.length < 3) continue;
        // The library's own id is ignored: only its type and name are looked up in the app's
        // table, and names missing there are dropped. So int string hello 0x7f0b0003 in a library
        // becomes hello with the id the app's R.txt gives string hello.
        String value = ids.get(f[1] + " " + f[2]);
        if (value == null) continue;
        String[] v = value.split(" ", 2);
        // For int[] the value is the braced list from R.txt, which already forms a valid array
        // initializer.
        String field = v[0].equals("int[]")
            ? "public static final int[] " + f[2] + " = " + v[1] + ";"
            : "public static final int " + f[2] + " = " + v[1] + ";";
        // TreeSet drops identical lines when AARs share a package and, with the TreeMaps, keeps
        // the output sorted, so each run writes the same text.
        types.computeIfAbsent(f[1], k -> new TreeSet<>()).add(field);
      }
    }
    for (Map.Entry<String, Map<String, TreeSet<String>>> e : byPackage.entrySet()) {
      StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
        java.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (String field : t.getValue()) java.append("    ").append(field).append('\n');
        java.append("  }\n");
      }
      java.append("}\n");
      // The package becomes the directory, so com.example.lib is written to
      // gen/com/example/lib/R.java.
      Path file = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(file.getParent());
      Files.writeString(file, java);
    }

    Path config = classes.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
        + "android_resource_apk=" + apk + "\n"
        + "android_merged_assets=" + merged + "\n"
        + "android_custom_package=" + appPackage + "\n");
  }

  static void copyTree(Path from, Path to) throws IOException {
    if (!Files.isDirectory(from)) return;
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        // Files.walk lists each directory before its contents, so directories exist before files
        // are copied into them; existing files are replaced.
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse path order puts every entry before its parent directory, so each directory is
      // already empty when it is deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
