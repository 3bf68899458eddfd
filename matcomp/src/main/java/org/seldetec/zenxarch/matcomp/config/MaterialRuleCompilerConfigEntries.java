/*
 * Declares the compiler's config entries on one shared instance. Each entry gets a dotted key,
 * comment text and a default, and the two integer entries also get constraint bounds.
 */
package org.seldetec.zenxarch.matcomp.config;

import org.seldetec.zenxarch.zconfig.entry.BooleanConfigEntry;
import org.seldetec.zenxarch.zconfig.entry.ConfigEntries;
import org.seldetec.zenxarch.zconfig.entry.IntConfigEntry;

public class MaterialRuleCompilerConfigEntries extends ConfigEntries {

    /**
     * INSTANCE must be declared first, because every later field calls createIntEntry or
     * createEntry on it during static initialization and would hit a null INSTANCE otherwise.
     */
    public static final MaterialRuleCompilerConfigEntries INSTANCE = new MaterialRuleCompilerConfigEntries();

    /**
     * MaterialRuleCompilerConfig multiplies this value by the maximum heap in GiB, so the default
     * 512 with an 8 GiB heap yields a 4096-entry cache.
     */
    public static final IntConfigEntry MAX_CACHE_SIZE_PER_GB = INSTANCE.createIntEntry(
            "perf.compiler.max_cache_size_per_gb", builder -> builder
                    .addComment("Max size of surface rule compiler cache per gb of allocated memory")
                    .defaultValue(512)
                    .constraints(16, 1048576));

    /**
     * This is read once into the final constant
     * MaterialRuleCompilerConfig.MAX_INVOCATIONS_BEFORE_COMPILE at class initialization, so that
     * constant keeps its first value.
     */
    public static final IntConfigEntry MAX_INVOCATIONS_BEFORE_COMPILE = INSTANCE.createIntEntry(
            "perf.compiler.invocations", builder -> builder
                    .addComment("No of invocations before a block state rule is compiled") // todo better docs
                    .defaultValue(256)
                    .constraints(2, 1048576)
    );

    public static final BooleanConfigEntry MIXIN_COMPILER = INSTANCE.createEntry("mixin.perf.compiler",
            builder -> builder.addComment("Enable material rule compiler?").defaultValue(true));

    public static final BooleanConfigEntry MIXIN_SURFACE = INSTANCE.createEntry("mixin.perf.surface",
            builder -> builder.addComment("Optimize surface rules").defaultValue(true));

    public static final BooleanConfigEntry MIXIN_BIOME = INSTANCE.createEntry("mixin.perf.biome",
            builder -> builder.addComment("Replace biome access in material rule context w/ optimized variant").defaultValue(true));

    public static final BooleanConfigEntry MIXIN_PACKED = INSTANCE.createEntry("mixin.perf.packed",
            builder -> builder
                    .addComment("Pack the collection of possible biomes to avoid non-occuring biomes")
                    .addComment("Because of how vanilla generates chunks, almost all chunk sections will have a reference to plains biome")
                    .defaultValue(true));

    /**
     * This is read in MaterialRuleCompilerConfig as OPTIMIZE_BIOME_ACCESS, which is also a final
     * constant fixed at class initialization.
     */
    public static final BooleanConfigEntry OPTIMIZE_BIOME_ACCESS = INSTANCE.createEntry("perf.surface.biome",
            builder -> builder
                    .addComment("Predict biomes in advance in surface builder. Major speedup for surface builder")
                    .addComment(" (depends on surface builder mixin)")
                    .defaultValue(true));

}
