// Rewrites the old support-library class references of a jar to AndroidX in place, as AGP's Jetifier did.
// Run: java -cp asm.jar:asm-commons.jar build-tools/Jetify.java some.jar
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Expects the jar path as the first argument, runs every class file in it through an ASM remapper
 * and writes the rebuilt jar back over the same path.
 */
public class Jetify {
    /**
     * Pairs of internal-name prefix and replacement, tried top to bottom; the first matching
     * prefix wins, so a longer prefix has to sit above any shorter one that would also match it.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
        {"android/support/v4/util/Pools", "androidx/core/util/Pools"},
        {"android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"},
        {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/content/res/ResourcesCompat", "androidx/core/content/res/ResourcesCompat"},
        {"android/support/v7/view/ContextThemeWrapper", "androidx/appcompat/view/ContextThemeWrapper"},
        {"android/support/v7/content/res/AppCompatResources", "androidx/appcompat/content/res/AppCompatResources"},
        {"android/support/v7/recyclerview/extensions/", "androidx/recyclerview/widget/"},
        {"android/support/v7/util/", "androidx/recyclerview/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Path jar = Paths.get(args[0]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    // Only the matched prefix is swapped, so
                    // android/support/v7/widget/RecyclerView$Adapter becomes
                    // androidx/recyclerview/widget/RecyclerView$Adapter; names matching no prefix
                    // come back unchanged.
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        // The new jar is built in memory because the input is still open for reading; the path is
        // overwritten only after both streams close, so an exception leaves the original file as
        // it was.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
             ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                // Entries not ending in .class, such as resources, are copied byte for byte.
                if (e.getName().endsWith(".class")) {
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
        Files.write(jar, bytes.toByteArray());
    }
}
