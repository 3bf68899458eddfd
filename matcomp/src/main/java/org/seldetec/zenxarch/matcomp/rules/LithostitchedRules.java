/*
 * Declares the rule-source shapes for reference and bandlands rules, and compiles a bandlands rule
 * into a SurfaceRule. The bandlands holder is resolved once at compile time. Each tryApply then
 * passes the context's SurfaceSystem and block coordinates to getBand.
 */
package org.seldetec.zenxarch.matcomp.rules;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.SurfaceSystem;

import org.jspecify.annotations.Nullable;

@SuppressWarnings("unused")
public final class LithostitchedRules {
	public interface ReferenceRule extends SurfaceRules.RuleSource {
		List<Holder<SurfaceRules.RuleSource>> options();
	}
	public interface Bandlands {
		BlockState getBand(SurfaceSystem builder, int x, int y, int z);
	}
	public interface BandlandsRule extends SurfaceRules.RuleSource {
		Holder<Bandlands> options();
	}

	public static SurfaceRules.SurfaceRule compile(BandlandsRule rule, SurfaceRules.Context ctx) {
		// Holder.value() is read here once, so every tryApply on the compiled rule uses the same
		// Bandlands object.
		return new BandlandsRuleCompiled(rule.options().value(), ctx.system);
	}

	public record BandlandsRuleCompiled(Bandlands bandlands, SurfaceSystem builder) implements SurfaceRules.SurfaceRule {
		@Override
		public @Nullable BlockState tryApply(int x, int y, int z) {
			// Returns whatever getBand gives, and null is allowed by the SurfaceRule contract.
			return bandlands.getBand(builder, x, y, z);
		}
	}

}
