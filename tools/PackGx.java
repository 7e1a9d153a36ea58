/*
 * Collects the non-hidden regular files under SOURCE_DIR in sorted path order, so every run packs
 * them the same way, buffers all entries in memory and writes the pack once at the end.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build step: packs every file under a folder into the asset pack that asset.loader.AssetReader reads.
 * Each entry is a little-endian int type (1 for a PNG image, 2 for text), the name block (length + UTF-8
 * name, without extension) and the data block (length + bytes); a type of -1 ends the pack.
 * Usage: java tools/PackGx.java SOURCE_DIR OUTPUT_FILE
 */
public class PackGx {
    public static void main(String[] args) throws IOException {
        Path src = Path.of(args[0]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(src)) {
            // Only a file's own name is tested, so a file inside a dot-folder is still packed.
            files = walk.filter(Files::isRegularFile).filter(f -> !f.getFileName().toString().startsWith(".")).sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            String name = file.getFileName().toString();
            int dot = name.lastIndexOf('.');
            // The test is case-sensitive: "logo.PNG" is packed as text, type 2.
            boolean image = name.endsWith(".png");
            writeInt(out, image ? 1 : 2);
            // Only the last extension is cut: "map.v2.txt" is named "map.v2".
            writeBlock(out, (dot > 0 ? name.substring(0, dot) : name).getBytes(StandardCharsets.UTF_8));
            writeBlock(out, Files.readAllBytes(file));
        }
        writeInt(out, -1);
        Path target = Path.of(args[1]);
        Files.createDirectories(target.getParent());
        Files.write(target, out.toByteArray());
    }

    static void writeBlock(ByteArrayOutputStream out, byte[] data) {
        writeInt(out, data.length);
        out.writeBytes(data);
    }

    static void writeInt(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            // Low byte first: 258 gives 2, 1, 0, 0 and the -1 end marker gives four 255 bytes.
            out.write(value >>> (8 * i) & 255);
        }
    }
}
