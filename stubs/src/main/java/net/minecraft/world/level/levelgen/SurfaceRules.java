// Stand-in for Minecraft's SurfaceRules (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import com.google.common.base.Suppliers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.placement.CaveSurface;

/**
 * Surface rules: sources (the rule tree as written) are applied to a context and give conditions and
 * rules, which are evaluated plainly against the context's current position.
 */
public class SurfaceRules {
	/** A test of the context's current position. */
	public interface Condition {
		boolean test();
	}

	/** Gives the block at a position, or null when the rule does not apply there. */
	public interface SurfaceRule {
		BlockState tryApply(int x, int y, int z);
	}

	public interface ConditionSource {
		Condition apply(Context context);
	}

	public interface RuleSource {
		SurfaceRule apply(Context context);

		default KeyDispatchDataCodec<? extends RuleSource> codec() {
			throw new UnsupportedOperationException("The stand-in saves no surface rules");
		}
	}

	/** The position being surfaced and what the rules read about it. */
	public static class Context {
		public final SurfaceSystem system;
		public final RandomState randomState;
		public final ChunkAccess chunk;
		public final NoiseChunk noiseChunk;
		private final Function<BlockPos, Holder<Biome>> biomeGetter;
		public final WorldGenerationContext context;
		public Set<Holder<Biome>> possibleBiomes;
		public long lastUpdateXZ = Long.MIN_VALUE + 1;
		public int blockX;
		public int blockY;
		public int blockZ;
		public int surfaceDepth;
		private double surfaceSecondary;
		private int minSurfaceLevel;
		public int waterHeight;
		public int stoneDepthBelow;
		public int stoneDepthAbove;
		public final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		public Supplier<Holder<Biome>> biome;
		/** True where the preliminary surface rises or falls by 4 or more across the column's neighbours. */
		public final Condition steep = () -> {
			int dz = noiseChunk().preliminarySurfaceLevel(blockX, blockZ + 1) - noiseChunk().preliminarySurfaceLevel(blockX, blockZ - 1);
			int dx = noiseChunk().preliminarySurfaceLevel(blockX + 1, blockZ) - noiseChunk().preliminarySurfaceLevel(blockX - 1, blockZ);
			return Math.abs(dz) >= 4 || Math.abs(dx) >= 4;
		};

		public Context(SurfaceSystem system, RandomState randomState, ChunkAccess chunk, NoiseChunk noiseChunk,
				Function<BlockPos, Holder<Biome>> biomeGetter, Registry<Biome> biomeRegistry, WorldGenerationContext context) {
			this.system = system;
			this.randomState = randomState;
			this.chunk = chunk;
			this.noiseChunk = noiseChunk;
			this.biomeGetter = biomeGetter;
			this.context = context;
		}

		private NoiseChunk noiseChunk() {
			return noiseChunk;
		}

		public void updateXZ(int x, int z) {
			lastUpdateXZ++;
			blockX = x;
			blockZ = z;
			surfaceDepth = system.getSurfaceDepth(x, z);
			surfaceSecondary = system.getSurfaceSecondary(x, z);
			minSurfaceLevel = noiseChunk.preliminarySurfaceLevel(x, z) - 8 + surfaceDepth;
		}

		public void updateY(int stoneDepthAbove, int stoneDepthBelow, int waterHeight, int x, int y, int z) {
			this.stoneDepthAbove = stoneDepthAbove;
			this.stoneDepthBelow = stoneDepthBelow;
			this.waterHeight = waterHeight;
			this.blockY = y;
			this.biome = Suppliers.memoize(() -> biomeGetter.apply(new BlockPos(x, y, z)));
		}

		public double getSurfaceSecondary() {
			return surfaceSecondary;
		}

		public int getMinSurfaceLevel() {
			return minSurfaceLevel;
		}

		public int getSeaLevel() {
			return system.getSeaLevel();
		}
	}

	public record StateRule(BlockState state) implements SurfaceRule {
		@Override
		public BlockState tryApply(int x, int y, int z) {
			return state;
		}
	}

	public record TestRule(Condition condition, SurfaceRule followup) implements SurfaceRule {
		@Override
		public BlockState tryApply(int x, int y, int z) {
			return condition.test() ? followup.tryApply(x, y, z) : null;
		}
	}

	public record SequenceRule(List<SurfaceRule> rules) implements SurfaceRule {
		@Override
		public BlockState tryApply(int x, int y, int z) {
			for (SurfaceRule rule : rules) {
				BlockState state = rule.tryApply(x, y, z);
				if (state != null) {
					return state;
				}
			}
			return null;
		}
	}

	public record BlockRuleSource(BlockState resultState) implements RuleSource {
		@Override
		public SurfaceRule apply(Context context) {
			return new StateRule(resultState);
		}
	}

	public record TestRuleSource(ConditionSource ifTrue, RuleSource thenRun) implements RuleSource {
		@Override
		public SurfaceRule apply(Context context) {
			return new TestRule(ifTrue.apply(context), thenRun.apply(context));
		}
	}

	public record SequenceRuleSource(List<RuleSource> sequence) implements RuleSource {
		@Override
		public SurfaceRule apply(Context context) {
			List<SurfaceRule> rules = new ArrayList<>();
			for (RuleSource source : sequence) {
				rules.add(source.apply(context));
			}
			return new SequenceRule(rules);
		}
	}

	/** The badlands clay bands of the context's system. */
	public enum Bandlands implements RuleSource {
		INSTANCE;

		@Override
		public SurfaceRule apply(Context context) {
			return context.system::getBand;
		}
	}

	public record NotConditionSource(ConditionSource target) implements ConditionSource {
		@Override
		public Condition apply(Context context) {
			Condition condition = target.apply(context);
			return () -> !condition.test();
		}
	}

	/** True where the current biome is one of the listed ones. */
	public static final class BiomeConditionSource implements ConditionSource {
		public final List<ResourceKey<Biome>> biomes;

		public BiomeConditionSource(List<ResourceKey<Biome>> biomes) {
			this.biomes = biomes;
		}

		public List<ResourceKey<Biome>> biomes() {
			return biomes;
		}

		private boolean matches(Holder<Biome> biome) {
			return biomes.stream().anyMatch(biome::is);
		}

		boolean canNeverMatch(Set<Holder<Biome>> possibleBiomes) {
			return possibleBiomes.stream().noneMatch(this::matches);
		}

		boolean willAlwaysMatch(Set<Holder<Biome>> possibleBiomes) {
			return possibleBiomes.stream().allMatch(this::matches);
		}

		public Condition apply(Context context) {
			return () -> matches(context.biome.get());
		}
	}

	/** True at and above the anchor, raised by the surface depth times the multiplier. */
	public record YConditionSource(VerticalAnchor anchor, int surfaceDepthMultiplier, boolean addStoneDepth) implements ConditionSource {
		@Override
		public Condition apply(Context context) {
			return () -> context.blockY + (addStoneDepth ? context.stoneDepthAbove : 0)
					>= anchor.resolveY(context.context) + context.surfaceDepth * surfaceDepthMultiplier;
		}
	}

	/** True without water above, or at and above the water's height plus the offset. */
	public record WaterConditionSource(int offset, int surfaceDepthMultiplier, boolean addStoneDepth) implements ConditionSource {
		@Override
		public Condition apply(Context context) {
			return () -> context.waterHeight == Integer.MIN_VALUE
					|| context.blockY + (addStoneDepth ? context.stoneDepthAbove : 0)
					>= context.waterHeight + offset + context.surfaceDepth * surfaceDepthMultiplier;
		}
	}

	/** True where the stone above (floor) or below (ceiling) is at most offset + 1 deep, plus the chosen depths. */
	public record StoneDepthCheck(int offset, boolean addSurfaceDepth, int secondaryDepthRange, CaveSurface surfaceType) implements ConditionSource {
		@Override
		public Condition apply(Context context) {
			return () -> {
				int depth = surfaceType == CaveSurface.CEILING ? context.stoneDepthBelow : context.stoneDepthAbove;
				int secondary = secondaryDepthRange == 0 ? 0 : (int) ((context.getSurfaceSecondary() + 1) / 2 * secondaryDepthRange);
				return depth <= 1 + offset + (addSurfaceDepth ? context.surfaceDepth : 0) + secondary;
			};
		}
	}

	/** True below the lower anchor, false above the upper one, and between them with falling odds. */
	public record VerticalGradientConditionSource(Identifier randomName, VerticalAnchor trueAtAndBelow, VerticalAnchor falseAtAndAbove) implements ConditionSource {
		@Override
		public Condition apply(Context context) {
			int trueY = trueAtAndBelow.resolveY(context.context);
			int falseY = falseAtAndAbove.resolveY(context.context);
			PositionalRandomFactory random = context.randomState.getOrCreateRandomFactory(randomName);
			return () -> {
				int y = context.blockY;
				if (y <= trueY) {
					return true;
				}
				if (y >= falseY) {
					return false;
				}
				return random.at(context.blockX, y, context.blockZ).nextFloat() < 1.0 - (double) (y - trueY) / (falseY - trueY);
			};
		}
	}

	/** True where the surface layer is empty. */
	public enum Hole implements ConditionSource {
		INSTANCE;

		@Override
		public Condition apply(Context context) {
			return () -> context.surfaceDepth <= 0;
		}
	}

	public enum AbovePreliminarySurface implements ConditionSource {
		INSTANCE;

		@Override
		public Condition apply(Context context) {
			return () -> context.blockY >= context.getMinSurfaceLevel();
		}
	}

	/** True where the current biome is cold enough for snow. */
	public enum Temperature implements ConditionSource {
		INSTANCE;

		@Override
		public Condition apply(Context context) {
			return () -> context.biome.get().value().coldEnoughToSnow(context.pos.set(context.blockX, context.blockY, context.blockZ), context.getSeaLevel());
		}
	}

	public enum Steep implements ConditionSource {
		INSTANCE;

		@Override
		public Condition apply(Context context) {
			return context.steep;
		}
	}
}
