package org.seldetec.zenxarch.matcomp;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceSystem;

import org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHolder;
import org.seldetec.zenxarch.matcomp.config.MaterialRuleCompilerConfig;

/** A fresh start of the host in its own game dir: prints what the config made of the mod, or compiles a rule. */
public final class Probe {
	public static void main(String[] args) {
		if (args[0].equals("compile")) {
			Surface.rules().apply(Surface.context(Surface.system(), new RandomState(1L, false), null, Surface.STRIPES));
		}
		System.out.println("compilerMixin=" + MaterialRuleCompilerCacheHolder.class.isAssignableFrom(SurfaceSystem.class)
				+ " invocations=" + MaterialRuleCompilerConfig.MAX_INVOCATIONS_BEFORE_COMPILE
				+ " biome=" + MaterialRuleCompilerConfig.OPTIMIZE_BIOME_ACCESS);
	}

	/** Runs main in a new JVM under the stand-in loader's agent, with the given game dir and extra options; gives its output. */
	static String run(Path gameDir, String mode, String... options) throws IOException, InterruptedException {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
		ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(arg -> arg.startsWith("-javaagent:")).forEach(command::add);
		command.add("-Dfabric.gameDir=" + gameDir);
		command.addAll(List.of(options));
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), Probe.class.getName(), mode));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		if (process.waitFor() != 0) {
			throw new IllegalStateException(output);
		}
		return output;
	}
}
