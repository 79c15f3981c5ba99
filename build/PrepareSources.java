/*
 * Rebuilds an output folder from the given source roots: it reads the left-out list, deletes
 * everything already under the output path, then walks each root and copies every regular file
 * whose base-relative path is not listed, keeping the file's path within its root, and finally
 * prints the counts.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/** Copies the source roots into one folder, leaving out the files named in the left-out list (first word of each line). */
public class PrepareSources {
    public static void main(String[] a) throws IOException {
        Path base = Paths.get(a[0]), list = base.resolve(a[1]), out = Paths.get(a[2]);
        Set<String> left = new HashSet<>();
        for (String line : Files.readAllLines(list)) {
            String t = line.trim();
            // Blank lines and lines starting with # are skipped; for a line such as "src/x/A.java
            // reason" only src/x/A.java is added.
            if (!t.isEmpty() && !t.startsWith("#")) left.add(t.split("\\s+")[0]);
        }
        if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
            // Reverse order deletes children before their folders, and removes the output folder
            // itself last.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
        int n = 0;
        for (int i = 3; i < a.length; i++) {
            Path root = base.resolve(a[i]);
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = base.relativize(p).toString().replace('\\', '/');
                    if (left.contains(rel)) continue;
                    // The target path is taken relative to the root, not to base, so two roots
                    // holding the same inner path collide, and Files.copy then throws.
                    Path t = out.resolve(root.relativize(p));
                    Files.createDirectories(t.getParent());
                    Files.copy(p, t);
                    n++;
                }
            }
        }
        System.out.println("PrepareSources: " + n + " files, " + left.size() + " left out -> " + out);
    }
}
