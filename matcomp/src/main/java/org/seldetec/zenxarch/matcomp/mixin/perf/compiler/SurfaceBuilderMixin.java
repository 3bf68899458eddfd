/*
 * Gives each SurfaceSystem its own MaterialRuleCompilerCache, created with the instance and
 * exposed through MaterialRuleCompilerCacheHolder, so code holding a SurfaceSystem can cast it to
 * reach the cache.
 */
package org.seldetec.zenxarch.matcomp.mixin.perf.compiler;

import net.minecraft.world.level.levelgen.SurfaceSystem;

import org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCache;
import org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHolder;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(SurfaceSystem.class)
public abstract class SurfaceBuilderMixin implements MaterialRuleCompilerCacheHolder {
	/**
	 * One cache per SurfaceSystem instance, living as long as that instance and never replaced.
	 */
	@Unique
	private final MaterialRuleCompilerCache zenxarch$cache = MaterialRuleCompilerCache.create();


	@Override
	public MaterialRuleCompilerCache zenxarch$getCache() {
		return zenxarch$cache;
	}
}
