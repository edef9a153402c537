import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/** The Android steps Maven has no plugin for. Run by exec-maven-plugin from the project directory. */
public class AndroidBuild {
  public static void main(String[] args) throws Exception {
    // args[0]: Robolectric's own AARs (androidx.test:monitor...): their classes, for the tests
    for (String aar : args[0].split(File.pathSeparator)) {
      // Each AAR is unpacked into its own folder named after the file, so two AARs' classes.jar
      // files never overwrite each other before being merged into test-classes.
      Path dir = unzip(Path.of(aar), Path.of("target/aars/test", Path.of(aar).getFileName().toString()));
      unzip(dir.resolve("classes.jar"), Path.of("target/test-classes"));
    }

    // the app's Android libraries, copied to target/aars by maven-dependency-plugin
    List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
        "-S", "src/main/res", "-J", "target/r", "-F", "target/resources.ap_",
        "--output-text-symbols", "target"));
    Map<String, Path> libraryRtxt = new TreeMap<>();  // package -> R.txt
    File[] libs = new File("target/aars").listFiles(File::isFile);
    // listFiles returns no fixed order. Sorting keeps the -S overlay order, and which jar's class
    // wins in target/classes, the same from run to run.
    Arrays.sort(libs);
    for (File lib : libs) {
      if (lib.getName().endsWith(".jar")) {
        // Plain jars are merged straight into target/classes. REPLACE_EXISTING in unzip means a
        // later file in sorted order overwrites a class of the same name.
        unzip(lib.toPath(), Path.of("target/classes"));
        continue;
      }
      // Unpacks beside the archive, e.g. target/aars/foo-1.0.aar into target/aars/foo-1.0.
      Path dir = unzip(lib.toPath(), Path.of(lib.getPath().replace(".aar", "")));
      unzip(dir.resolve("classes.jar"), Path.of("target/classes"));
      if (Files.isDirectory(dir.resolve("res"))) {
        fixRes(dir.resolve("res"));
        aapt.addAll(List.of("-S", dir.resolve("res").toString()));
      }
      // An empty R.txt means the library declares no resources, so no R class is written for it.
      // Files.size throws if the AAR ships no R.txt.
      if (Files.size(dir.resolve("R.txt")) > 0) {
        String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
        // Takes the first package="..." attribute of the manifest as the key and as the package of
        // the generated R.
        libraryRtxt.put(manifest.replaceFirst("(?s).*?package=\"([^\"]+)\".*", "$1"), dir.resolve("R.txt"));
      }
    }
    Files.createDirectories(Path.of("target/r"));
    run(aapt);
    // Must follow run(aapt), because it reads target/R.txt, which --output-text-symbols writes.
    writeLibraryR(libraryRtxt);

    // JNI: src/main/cpp/NAME.c -> target/libNAME.so; args[1]: the pom's api.key, as API_KEY
    String jdk = System.getProperty("java.home");
    // Each C file becomes a shared library, e.g. src/main/cpp/foo.c gives target/libfoo.so.
    for (File c : new File("src/main/cpp").listFiles((dir, name) -> name.endsWith(".c")))
      run(List.of("gcc", "-shared", "-fPIC", "-I" + jdk + "/include", "-I" + jdk + "/include/linux",
          "-DAPI_KEY=\"" + args[1] + "\"",
          "-o", "target/lib" + c.getName().replace(".c", ".so"), c.getPath()));
  }

  /** Rewrites the aapt2-only syntax in library res that aapt v1 rejects. */
  static void fixRes(Path res) throws IOException {
    // Files.walk holds the directory open until the stream is closed.
    try (Stream<Path> files = Files.walk(res)) {
      // The list is collected before any file is rewritten, so the walk never sees a half-written
      // tree.
      for (Path f : files.filter(p -> p.toString().endsWith(".xml")).toList())
        Files.writeString(f, Files.readString(f)
            .replaceAll("<id name=(\"[^\"]+\")/>", "<item type=\"id\" name=$1/>")  // lifecycle, savedstate
            .replaceAll("<attr format=\"[^\"]+\" name=\"android:", "<attr name=\"android:")  // constraintlayout
            .replace("=\"@id/", "=\"@+id/"));  // material, appcompat: aapt v1 misses ids declared further down
    }
  }

  /** AARs ship R.txt, not an R class: write one per library package, with the ids of the final table. */
  static void writeLibraryR(Map<String, Path> libraryRtxt) throws IOException {
    Map<String, String[]> table = new HashMap<>();  // "type name" -> {"int" or "int[]", type, name, value}
    for (String line : Files.readAllLines(Path.of("target/R.txt"))) {
      // The limit of 4 keeps an int[] value such as "{ a, b }" whole in f[3], despite its spaces.
      String[] f = line.split(" ", 4);
      table.put(f[1] + " " + f[2], f);
    }
    for (Map.Entry<String, Path> lib : libraryRtxt.entrySet()) {
      // TreeMap keeps the nested classes in type order, so the same inputs give the same file.
      Map<String, StringBuilder> types = new TreeMap<>();  // type -> its fields
      for (String line : Files.readAllLines(lib.getValue())) {
        // Only s[1] (type) and s[2] (name) are used. The value comes from the final table, so
        // library ids match the app's merged resources.
        String[] s = line.split(" "), f = table.get(s[1] + " " + s[2]);
        if (f != null)  // else from a library left out here, or one whose newer version dropped it
          types.computeIfAbsent(f[1], t -> new StringBuilder())
              .append(String.format("    public static final %s %s = %s;%n", f[0], f[2], f[3]));
      }
      StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
      types.forEach((type, fields) -> java.append("  public static final class " + type + " {\n" + fields + "  }\n"));
      // A package a.b.c gives target/r/a/b/c/R.java, in the same tree as the R.java that aapt
      // writes for the app.
      Path out = Path.of("target/r", lib.getKey().replace('.', '/'), "R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, java + "}\n");
    }
  }

  /**
   * Writes every file entry under dest and replaces any existing file. Directory entries are
   * skipped because each file creates its own parents. Returns dest so callers can resolve paths
   * inside it.
   */
  static Path unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; )
        if (!e.isDirectory()) {
          Path out = dest.resolve(e.getName());
          Files.createDirectories(out.getParent());
          // Reading from the ZipInputStream stops at the end of the current entry, so only that
          // entry's bytes are copied.
          Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
    return dest;
  }

  static void run(List<String> command) throws Exception {
    // inheritIO shows the tool's output in the build log. Any nonzero exit stops the build.
    if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0)
      throw new IllegalStateException("failed: " + String.join(" ", command));
  }
}
