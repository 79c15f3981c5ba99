/*
 * Produces R sources and a resource APK with one aapt package call. It first collects the
 * framework's attribute names, then unpacks each AAR's res/ into the work folder and records its
 * manifest package. Next it rewrites those unpacked XML files through fix, which reads the static
 * frameworkAttrs and macros, so the framework dump must come first. The properties file is written
 * only after aapt succeeds, because run throws on failure.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs Debian's aapt on the app's res/ and the AARs' res/: writes the R classes of every package and the resource APK,
 * and the test_config.properties through which Robolectric finds them.
 * AAR res/ is rewritten first into a form that aapt v1 reads (ids, macros, styleable attrs, attrs the framework lacks).
 * Arguments: project folder, AAR folder, work folder, R output folder, test class folder, app's extra R packages (a:b:c).
 */
public class Resources {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Holds bare attribute names without the android: prefix; fix drops android: uses whose name
     * is missing here.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Maps macro names to their bodies and is shared by every fix call, so a res folder sees its
     * own macros and those of folders fixed before it.
     */
    static Map<String, String> macros = new HashMap<>();

    public static void main(String[] a) throws Exception {
        Path base = Paths.get(a[0]), aars = Paths.get(a[1]), work = Paths.get(a[2]), gen = Paths.get(a[3]), testOut = Paths.get(a[4]);
        for (String line : run(List.of("aapt", "dump", "resources", FRAMEWORK)).split("\n")) {
            Matcher m = Pattern.compile("android:attr/(\\w+):").matcher(line);
            if (m.find()) frameworkAttrs.add(m.group(1));
        }
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "-J", gen.toString(),
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        // The app's packages come first, and AAR packages are appended without duplicates; the
        // joined list becomes --extra-packages.
        List<String> packages = new ArrayList<>(Arrays.asList(a[5].split(":")));
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) { ds.forEach(files::add); }
        Collections.sort(files);
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = work.resolve(name).resolve("res");
            String pkg = extract(aar, res);
            // An AAR whose manifest has no package attribute is left out of both the -S list and
            // the packages.
            if (pkg == null) continue;
            if (Files.isDirectory(res)) command.addAll(List.of("-S", res.toString()));
            // The package is added even when no res/ files were kept, so an R class is still
            // generated for it.
            if (!packages.contains(pkg)) packages.add(pkg);
        }
        // Selects the command arguments that lie under the work folder, which include the AAR res
        // folders added above, and rewrites each; the app's own src/main/res is never rewritten.
        for (Path res : command.stream().filter(s -> s.startsWith(work.toString())).map(Paths::get).collect(Collectors.toList())) fix(res);
        Path apk = work.resolve("resources.ap_");
        command.addAll(List.of("-I", FRAMEWORK, "--auto-add-overlay", "--no-version-vectors",
                "--extra-packages", String.join(":", packages), "-F", apk.toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) command.addAll(List.of("-A", assets.toString()));
        Files.createDirectories(gen);
        System.out.print(run(command));
        Path config = testOut.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The assets entry is written even when src/main/assets does not exist and was not passed
        // to aapt.
        Files.writeString(config, "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
                + "android_custom_package=com.dalvavel.concepts\n");
        System.out.println("Resources: " + packages.size() + " R packages -> " + gen);
    }

    static String run(List<String> command) throws Exception {
        // Stderr is merged into stdout and read fully before waitFor, so the process cannot stall
        // on a full pipe, and a failure message carries aapt's errors.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + out);
        return out;
    }

    /** Unpacks res/ of an AAR (dropping qualifier folders newer than aapt v1 knows); returns its manifest package. */
    static String extract(Path aar, Path res) throws IOException {
        String pkg = null;
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                } else if (n.startsWith("res/") && !e.isDirectory() && !newer(n.split("/")[1])) {
                    Path t = res.resolve(n.substring(4));
                    Files.createDirectories(t.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        return pkg;
    }

    static boolean newer(String folder) {
        // Matches -vN at the end of the name or before another qualifier: values-v31 gives 31 > 30
        // and is dropped, while drawable-v24-land gives 24 and is kept.
        Matcher m = Pattern.compile("-v(\\d+)(?:$|-)").matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) > 30;
    }

    static String sub(String s, String regex, Function<Matcher, String> f) {
        // DOTALL lets . span lines; quoteReplacement keeps any $ or \ in f's result literal
        // instead of treating it as a group reference.
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(f.apply(m)));
        return m.appendTail(b).toString();
    }

    static void fix(Path res) throws IOException {
        List<Path> xml;
        try (Stream<Path> s = Files.walk(res)) { xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        // Macros are gathered for the whole folder before any rewrite, so a file can use a macro
        // defined in another file; the rewrite below then deletes the definitions.
        for (Path p : xml) if (p.getParent().getFileName().toString().startsWith("values")) {
            Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path p : xml) {
            String s = Files.readString(p);
            if (p.getParent().getFileName().toString().startsWith("values")) {
                // Both the self-closing form and the empty-element form of <id name="x"> become
                // <item type="id" name="x"/>.
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
                // Within each declare-styleable, only the first <attr> of each name is kept, and
                // the kept attrs are rejoined with newlines; any text between them, such as
                // comments, is dropped.
                s = sub(s, "(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", m -> {
                    Set<String> seen = new HashSet<>();
                    List<String> out = new ArrayList<>();
                    Matcher at = Pattern.compile("<attr\\b[^>]*?(?:/>|>.*?</attr>)", Pattern.DOTALL).matcher(m.group(2));
                    while (at.find()) {
                        Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(at.group());
                        if (n.find() && seen.add(n.group(1))) out.add(at.group());
                    }
                    return m.group(1) + String.join("\n", out) + m.group(3);
                });
                // Strips format from a reference to an android: attr in either attribute order, so
                // <attr format="color" name="android:textColor"/> becomes <attr
                // name="android:textColor"/>.
                s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
                s = s.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
                // A percentage dimen such as <dimen name="w">50%</dimen> becomes an item of type
                // dimen with format fraction.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                s = s.replaceAll("\\s*<item name=\"android:lStar\">[^<]*</item>", "");
            } else {
                // Outside values folders, each @id/ becomes @+id/, so ids are created where they
                // are used; @+id/ and @android:id/ contain no @id/ and stay unchanged.
                s = s.replace("@id/", "@+id/");
            }
            // These three steps drop android: XML attributes, attr references and style items
            // whose name is not in frameworkAttrs, together with the whitespace before them;
            // matches with known names are kept as they are.
            s = sub(s, "\\s+android:(\\w+)=\"[^\"]*\"", m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
            s = sub(s, "\\s*<attr name=\"android:(\\w+)\"\\s*/>", m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
            s = sub(s, "\\s*<item name=\"android:(\\w+)\">[^<]*</item>", m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
            // Three passes resolve macros nested up to three deep; unknown names stay as
            // @macro/name.
            for (int i = 0; i < 3; i++) s = sub(s, "@macro/([\\w.]+)", m -> macros.getOrDefault(m.group(1), m.group()));
            Files.writeString(p, s);
        }
    }
}
