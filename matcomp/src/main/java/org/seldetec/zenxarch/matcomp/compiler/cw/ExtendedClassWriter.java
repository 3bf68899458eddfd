/*
 * Generates a public class with ASM and loads it in memory: start writes the header and a
 * constructor that only calls Object's, then callers add public static final fields, a static
 * initializer and public static methods through the returned InstructionAdapter objects. finish
 * closes the writer, optionally writes the bytes to disk and defines the class through one class
 * loader shared by every instance. Generated bytes wait in two synchronized maps until that loader
 * asks for them. Permanent entries stay in their map, while temporary entries are dropped once
 * defined.
 */
package org.seldetec.zenxarch.matcomp.compiler.cw;

import static org.objectweb.asm.Opcodes.ALOAD;
import static org.objectweb.asm.Opcodes.ILOAD;
import static org.objectweb.asm.Opcodes.RETURN;

import com.google.common.io.Files;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMaps;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.io.File;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.seldetec.zenxarch.matcomp.MaterialRuleCompilerConstants;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.InstructionAdapter;

public abstract class ExtendedClassWriter {
    public final String classname;
    public final ClassWriter cw;

    public ExtendedClassWriter(String classname) {
        this.classname = classname;
        // COMPUTE_FRAMES makes ASM compute stack map frames and maximum stack and locals, so the
        // visitMaxs arguments passed elsewhere in this class are ignored.
        this.cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
    }

    /**
     * Turned on with -Dorg.seldetec.zenxarch.zmatcomp.dumpClasses=true.
     */
    public final static boolean dumpClasses = Boolean.getBoolean("org.seldetec.zenxarch.zmatcomp.dumpClasses");

    /**
     * The dump folder is cache/zmatcomp/classes under the game directory reported by the Fabric
     * loader.
     */
    private final static Path dumpDir = FabricLoader.getInstance().getGameDir().resolve("./cache/zmatcomp/classes");

    static {
        // When dumping is on, .class files left directly in the dump folder by an earlier run are
        // deleted. Any failure is logged and never stops class loading.
        if (dumpClasses) {
            try {
                File f = dumpDir.toFile();
                if (f.exists())
                    for (File file : f.listFiles())
                        if (file.getName().endsWith(".class"))
                            file.delete();
            } catch (Exception e) {
                MaterialRuleCompilerConstants.LOGGER.error("Failed to clean class dump", e);
            }
        }
    }

    private static void dumpClass(String classname, byte[] bytes) {
        // mkdirs creates any missing parent folders, including ones added by slashes in classname.
        File file = dumpDir.resolve(classname + ".class").toFile();
        file.getParentFile().mkdirs();
        try {
            Files.write(bytes, file);
        } catch (Exception e) {
            MaterialRuleCompilerConstants.LOGGER.error("Failed to dump " + classname, e);
        }
    }

    private final static Object2ObjectMap<String, byte[]> permanentClazzes = Object2ObjectMaps.synchronize(new Object2ObjectOpenHashMap<>());
    private final static Object2ObjectMap<String, byte[]> temporaryClazzes = Object2ObjectMaps.synchronize(new Object2ObjectOpenHashMap<>());
    
    /**
     * The parent is this class's own loader, so types that generated code refers to, like JDK or
     * game classes, still resolve.
     */
    private final static ClassLoader clazzLoader = new ClassLoader(ExtendedClassWriter.class.getClassLoader()) {   
        @Override
        public Class<?> loadClass(String name)
                throws ClassNotFoundException {
            // Permanent bytes are not removed from the map, so they remain available after
            // defining.
            if (permanentClazzes.containsKey(name)) {
                byte[] bytes = permanentClazzes.get(name);
                return super.defineClass(name, bytes, 0, bytes.length);
        	} else if (temporaryClazzes.containsKey(name)) {
        		byte[] bytes = temporaryClazzes.get(name);
                // The temporary entry is removed once defined, so the map does not keep bytes for
                // classes already loaded.
                temporaryClazzes.remove(name);
        		return super.defineClass(name, bytes, 0, bytes.length);
        	}
            // Names in neither map take the normal parent-first lookup.
            return super.loadClass(name);
        }
    };


    /**
     * Must run before any field or method is added, because visit writes the class header.
     */
    public void start() {
        // Java 25 class files; the running JVM must accept this version.
        cw.visit(Opcodes.V25, Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_SUPER, classname, null, "java/lang/Object", null);
        InstructionAdapter mv = new InstructionAdapter(cw.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null));

        mv.visitCode();
        final Label start = new Label();
        mv.visitLabel(start);
        mv.visitVarInsn(ALOAD, 0);
        mv.invokespecial("java/lang/Object", "<init>", "()V", false);
        mv.visitInsn(RETURN);
        final Label end = new Label();
        mv.visitLabel(end);
        // Records slot 0 as this between the two labels, for debuggers.
        mv.visitLocalVariable("this", "L" + classname + ";", null, start, end, 0);
        mv.visitMaxs(1, 1);
        mv.visitEnd();
    }

    public Class<?> finish(boolean permanent) {
        cw.visitEnd();
        final byte[] bytes = cw.toByteArray();
        if (dumpClasses) {
            dumpClass(classname, bytes);
        }
        // With permanent true the bytes go to permanentClazzes; otherwise they go to
        // temporaryClazzes and leave it as soon as they are loaded.
        return permanent ? definePermanentClass(classname, bytes) : defineTemporaryClass(classname, bytes);
    }

    public void addStaticFinalField(String name, String desc, String signature) {
        // A null constant value means no ConstantValue attribute, so the field gets its value only
        // in the static initializer.
        cw.visitField(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL, name, desc, signature, null).visitEnd();
    }

    public InstructionAdapter beginStaticInit() {
        // Emit the value on the returned adapter, store it with initStaticField, then close with
        // finishStaticInit.
        final InstructionAdapter mv = new InstructionAdapter(cw.visitMethod(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null));

        mv.visitCode();
        return mv;
    }

    public void initStaticField(InstructionAdapter mv, String name, String desc) {
        // Pops the top stack value into the field; desc must match both the declared field and
        // that value.
        mv.putstatic(classname, name, desc);
    }

    public void finishStaticInit(InstructionAdapter mv) {
        mv.visitInsn(RETURN);
        mv.visitMaxs(0, 0);
        mv.visitEnd();
    }

    public InstructionAdapter newMethod(String name, String desc, String sign) {
        // Use with startMethodVisit before emitting code and endMethodVisit after it.
        return new InstructionAdapter(cw.visitMethod(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC, name, desc, sign, null));
    }

    public Label startMethodVisit(InstructionAdapter mv) {
        mv.visitCode();
        final Label start = new Label();
        mv.visitLabel(start);
        return start;
    }

    public void endMethodVisit(InstructionAdapter mv) {
        mv.visitMaxs(0, 0);
        mv.visitEnd();
    }

    public void loadIntVar(InstructionAdapter mv, int index) {
        // Methods from newMethod are static, so parameters start at slot 0, with no this.
        mv.visitVarInsn(ILOAD, index);
    }

    public void loadObjVar(InstructionAdapter mv, int index) {
        mv.visitVarInsn(ALOAD, index);
    }

    public static Class<?> defineTemporaryClass(String className, byte[] bytes) {
        temporaryClazzes.put(className, bytes);
        try {
            // Initialize is true, so the generated static initializer runs before the Class is
            // returned. A ClassNotFoundException is rethrown unchecked.
            return Class.forName(className, true, clazzLoader);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
    
    public static Class<?> definePermanentClass(String className, byte[] bytes) {
        permanentClazzes.put(className, bytes);
        try {
            // Same lookup as for temporary classes, but the bytes stay stored afterward.
            return Class.forName(className, true, clazzLoader);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
