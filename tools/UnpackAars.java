/*
 * The tool takes three folder paths as arguments: the AAR folder, the class output folder and the
 * resource output root. Each AAR is read as a zip, and its jars are streamed through unjar so
 * their classes land in one shared class folder, while resource entries go under a folder named
 * for that AAR. Because copy overwrites, a class met later in the directory listing replaces a
 * same-named one from an earlier archive.
 */
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Unpacks each AAR of a folder: its classes into a class folder, its res/, R.txt and manifest into target/aar. */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), resources = Paths.get(args[2]);
        // A missing AAR folder is not an error; the tool exits with nothing unpacked.
        if (!Files.isDirectory(aars)) return;
        try (DirectoryStream<Path> list = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path aar : list) {
                // Only a trailing .aar is stripped, so lib.aar gives the folder lib under the
                // resource root.
                Path out = resources.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                        String name = e.getName();
                        if (e.isDirectory()) continue;
                        if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                            try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                        } else if (name.startsWith("res/") || name.equals("R.txt") || name.equals("AndroidManifest.xml")) {
                            copy(zip.getInputStream(e), out.resolve(name));
                        }
                    }
                }
            }
        }
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Entries under META-INF, such as jar manifests and signature files, are not copied
            // into the shared class folder.
            if (!e.isDirectory() && !e.getName().startsWith("META-INF")) copy(jar, dir.resolve(e.getName()));
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        // Files.copy reads to the end of the stream, which for a ZipInputStream is the end of the
        // current entry, so unjar can go on to the next entry with the same stream.
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
