/*
 * Reads the compiler settings once, during class initialization, from a config named zmatcomp and
 * exposes them as final constants. The cache size is scaled by the JVM's maximum heap and then
 * logged.
 */
package org.seldetec.zenxarch.matcomp.config;

import org.seldetec.zenxarch.matcomp.MaterialRuleCompilerConstants;
import org.seldetec.zenxarch.zconfig.entry.BooleanConfigEntry;
import org.seldetec.zenxarch.zconfig.entry.IntConfigEntry;
import org.seldetec.zenxarch.zconfig.loader.Config;
import org.seldetec.zenxarch.zconfig.loader.ConfigLoader;
import org.seldetec.zenxarch.zconfig.loader.OverrideCollector;

public class MaterialRuleCompilerConfig {
    /**
     * This must stay above every constant that reads through get, because static fields initialize
     * in textual order and CONFIG would otherwise still be null.
     */
    public static final Config CONFIG = new Config(new ConfigLoader(
            "zmatcomp", MaterialRuleCompilerConfigEntries.INSTANCE), new OverrideCollector("zmatcomp"));

    static boolean get(BooleanConfigEntry entry) {
        return CONFIG.get(entry);
    }

    static int get(IntConfigEntry entry) {
        return CONFIG.get(entry);
    }

    public static final boolean OPTIMIZE_BIOME_ACCESS = get(MaterialRuleCompilerConfigEntries.OPTIMIZE_BIOME_ACCESS);

    /**
     * The per-GB value is multiplied by the heap size, so a default of 512 with a 4 GiB max heap
     * gives 2048.
     */
    public static final int MAX_CACHE_SIZE = scaleByMemory(get(MaterialRuleCompilerConfigEntries.MAX_CACHE_SIZE_PER_GB));


    static {
        MaterialRuleCompilerConstants.LOGGER.info("Surface rule cache size {}", MAX_CACHE_SIZE);
    }

    private static int scaleByMemory(int value) {
        // 1073741824 is 2^30, so this gives the maximum heap in GiB as a fraction. The int cast
        // truncates, and very large products saturate at Integer.MAX_VALUE.
        double memory = Runtime.getRuntime().maxMemory() / 1073741824d;
        return (int)(value * memory);
    }

    public static final int MAX_INVOCATIONS_BEFORE_COMPILE = get(MaterialRuleCompilerConfigEntries.MAX_INVOCATIONS_BEFORE_COMPILE);
}
