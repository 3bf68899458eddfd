/*
 * Decides per mixin class whether Mixin applies it, and only shouldApplyMixin has logic; the other
 * hooks are empty or return null. A mixin in the perf package is matched to a boolean config entry
 * by the first package segment after the prefix, and that entry's value decides. Mixins outside
 * that package, or with no matching boolean entry, are applied.
 */
package org.seldetec.zenxarch.matcomp.config;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.seldetec.zenxarch.zconfig.entry.BooleanConfigEntry;
import org.seldetec.zenxarch.zconfig.entry.ConfigEntry;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Leaves out each mixin under mixin.perf.&lt;name&gt; whose switch "mixin.perf.&lt;name&gt;" is false.
 */
public final class MaterialRuleCompilerMixinPlugin implements IMixinConfigPlugin {
	private static final String PERF_PACKAGE = "org.seldetec.zenxarch.matcomp.mixin.perf.";

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
		if (!mixinClassName.startsWith(PERF_PACKAGE)) {
			return true;
		}
		// The name is the segment between the prefix and the next dot. For example,
		// "...mixin.perf.surface.OreVeinSamplerMixin" gives "surface", which is looked up as
		// "mixin.perf.surface".
		String name = mixinClassName.substring(PERF_PACKAGE.length(), mixinClassName.indexOf('.', PERF_PACKAGE.length()));
		for (ConfigEntry<?> entry : MaterialRuleCompilerConfigEntries.INSTANCE.entries()) {
			// The key must match and the entry must be a BooleanConfigEntry; an entry of another
			// type with the same key is passed over.
			if (entry.key.equals("mixin.perf." + name) && entry instanceof BooleanConfigEntry enabled) {
				return MaterialRuleCompilerConfig.get(enabled);
			}
		}
		// No matching switch means the mixin stays on.
		return true;
	}

	@Override
	public void onLoad(String mixinPackage) {
	}

	@Override
	public String getRefMapperConfig() {
		return null;
	}

	@Override
	public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
	}

	@Override
	public List<String> getMixins() {
		return null;
	}

	@Override
	public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
	}

	@Override
	public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
	}
}
