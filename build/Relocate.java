/*
 * Rewrites a jar entry by entry so that class references under the shaded IntelliJ prefix point to
 * the unshaded package. main builds a Remapper and then copies each entry from args[0] to args[1].
 * Class files pass through ClassReader, ClassRemapper and ClassWriter. Every other entry is
 * written byte for byte.
 */
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Copies a Kotlin compiler plugin jar built for the shaded kotlin-compiler-embeddable so that it
 * loads in kotlin-maven-plugin's unshaded kotlin-compiler: org/jetbrains/kotlin/com/intellij/...
 * becomes com/intellij/.... Usage: java -cp asm.jar:asm-commons.jar Relocate.java IN.jar OUT.jar
 */
public class Relocate {
    private static final String SHADED = "org/jetbrains/kotlin/com/intellij/";

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Example: org/jetbrains/kotlin/com/intellij/psi/PsiElement becomes
                // com/intellij/psi/PsiElement, while org/jetbrains/kotlin/psi/KtFile does not
                // start with SHADED and is returned unchanged.
                return name.startsWith(SHADED) ? name.substring("org/jetbrains/kotlin/".length()) : name;
            }
        };
        // try-with-resources closes both jars, which also finishes the output jar's central
        // directory.
        try (JarFile in = new JarFile(args[0]); JarOutputStream out = new JarOutputStream(new FileOutputStream(args[1]))) {
            for (Enumeration<JarEntry> entries = in.entries(); entries.hasMoreElements(); ) {
                JarEntry entry = entries.nextElement();
                byte[] data = in.getInputStream(entry).readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    // Flags 0 means ASM computes neither max sizes nor frames; renaming changes
                    // only names, so the values read from the input class stay valid.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                // The new entry carries only the name, so the old size and CRC, which would not
                // match rewritten class bytes, are not copied.
                out.putNextEntry(new JarEntry(entry.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
