// Build tool (run by tools/android-res.sh): what Android's build does with enableJetifier. Rewrites, in place,
// the classes of a jar built against the old support library to the AndroidX types, with the type map of
// jetifier-core's default.generated.config ("map" -> "types"). A jar that names no support type is left as it is.
// Usage: java -cp <asm jars> tools/Jetify.java CONFIG JAR
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

@SuppressWarnings("deprecation")
public class Jetify {
    public static void main(String[] a) throws Exception {
        String config = Files.readString(Paths.get(a[0]));
        int start = config.indexOf("\"types\"", config.indexOf("\"map\""));
        String types = config.substring(start, config.indexOf('}', start));
        Map<String, String> map = new HashMap<>();
        Matcher m = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]+)\"").matcher(types);
        while (m.find()) map.put(m.group(1), m.group(2));
        Remapper remapper = new SimpleRemapper(map) {
            // As jetifier does: a nested type of a mapped type is mapped with it (the map lists outer types only).
            @Override
            public String map(String key) {
                String mapped = super.map(key);
                int nested = key.indexOf('$');
                if (mapped != null || nested < 0 || key.indexOf('.') >= 0) return mapped;
                String outer = super.map(key.substring(0, nested));
                return outer == null ? null : outer + key.substring(nested);
            }
        };
        Path jar = Paths.get(a[1]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        boolean changed = false;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
             ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class") && new String(data, "ISO-8859-1").contains("android/support/")) {
                    ClassReader reader = new ClassReader(data);
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                    changed = true;
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
        if (changed) Files.write(jar, bytes.toByteArray());
    }
}
