/*
 * Starts Probe in a new JVM against a fresh temporary game directory and reads back what each
 * start reports. The first start must write the config file with its comments and defaults. Edits
 * to that file, and a system property, must change what the next start reports, with the
 * invocation count held between 2 and 1048576. A second test runs the compile mode with class
 * dumping switched on and checks that both expected generated classes appear under the cache
 * directory.
 */
package org.seldetec.zenxarch.matcomp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
	@Test
	void firstStartWritesTheFileAndEditedValuesAreReadBackHeldToTheirRange(@TempDir Path gameDir) throws Exception {
		// The game directory is new, so this start is the one that must create the config file
		// read just below.
		assertTrue(Probe.run(gameDir, "config").contains("compilerMixin=true invocations=256 biome=true"));
		Path file = gameDir.resolve("config/zmatcomp");
		String written = Files.readString(file);
		for (String line : new String[] { "# Max size of surface rule compiler cache per gb of allocated memory", "perf.compiler.max_cache_size_per_gb = 512",
				"# default: 256, range: 2 to 1048576", "perf.compiler.invocations = 256", "# Enable material rule compiler?", "mixin.perf.compiler = true",
				"mixin.perf.surface = true", "mixin.perf.biome = true", "# Because of how vanilla generates chunks, almost all chunk sections will have a reference to plains biome",
				"mixin.perf.packed = true", "#  (depends on surface builder mixin)", "perf.surface.biome = true" }) {
			assertTrue(written.contains(line + "\n"), line);
		}

		// 5000000 is above the range, so the next start must report 1048576. The compiler and
		// biome switches are turned off in the same edit.
		Files.writeString(file, written.replace("invocations = 256", "invocations = 5000000").replace("perf.surface.biome = true", "perf.surface.biome = false")
				.replace("mixin.perf.compiler = true", "mixin.perf.compiler = false"));
		assertTrue(Probe.run(gameDir, "config").contains("compilerMixin=false invocations=1048576 biome=false"));
		// Starts again from the first written text, so only the invocation count differs. A count
		// of 1 is below the range and reads back as 2, while the system property alone turns the
		// biome option off.
		Files.writeString(file, written.replace("invocations = 256", "invocations = 1"));
		assertTrue(Probe.run(gameDir, "config", "-Dzmatcomp.perf.surface.biome=false").contains("compilerMixin=true invocations=2 biome=false"));
	}

	@Test
	void generatedClassesAreDumpedWhenAsked(@TempDir Path gameDir) throws Exception {
		Probe.run(gameDir, "compile", "-Dorg.seldetec.zenxarch.zmatcomp.dumpClasses=true");
		try (var files = Files.list(gameDir.resolve("cache/zmatcomp/classes"))) {
			assertTrue(files.map(path -> path.getFileName().toString()).toList().containsAll(java.util.List.of("FlattenedRule$1.class", "PreCompileBlockStateRule$1.class")));
		}
	}
}
