// The stand-in Fabric loader's Java agent, written for this project: boots Mixin and applies the mods' mixins
// to classes as they load.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
	/** Library and host packages that no mod targets; everything else passes through Mixin. */
	private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
			"org/objectweb/", "com/llamalad7/", "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/", "kotlin/",
			"com/google/", "org/slf4j/", "org/lwjgl/", "it/unimi/", "org/jetbrains/", "net/fabricmc/loader/impl/");
	private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);

	private Agent() {}

	public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
		// Mixin's own services (LaunchWrapper, ModLauncher) are in its jar too: name ours.
		System.setProperty("mixin.bootstrapService", MixinBootstrapImpl.class.getName());
		System.setProperty("mixin.service", MixinServiceImpl.class.getName());
		MixinBootstrap.init();
		for (LoaderImpl.Mod mod : LoaderImpl.INSTANCE.mods()) {
			mod.mixinConfigs().forEach(Mixins::addConfiguration);
		}
		// MixinExtras registers its extensions with the active transformer, so that comes first.
		IMixinTransformer transformer = ((MixinServiceImpl) MixinService.getService()).transformer();
		MixinExtrasBootstrap.init();
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (loader == null || name == null || TRANSFORMING.get() || SKIPPED.stream().anyMatch(name::startsWith)) {
					return null;
				}
				TRANSFORMING.set(true);
				try {
					String dotted = name.replace('/', '.');
					return transformer.transformClassBytes(dotted, dotted, bytes);
				} catch (Throwable t) {
					// A class-file transformer's exceptions are swallowed by the JVM; say what went wrong.
					System.err.println("[stand-in loader] mixin failed on " + name + ": " + t);
					t.printStackTrace();
					throw t;
				} finally {
					TRANSFORMING.set(false);
				}
			}
		});
	}
}
