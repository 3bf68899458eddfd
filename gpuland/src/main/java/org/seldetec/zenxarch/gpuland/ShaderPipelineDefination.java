/*
 * Describes a GPU pipeline: declared buffers with positive sizes, ordered passes that each name
 * the buffers they bind along with their shader and workgroup counts, and the buffers that hold
 * block and biome output. The compact constructors reject any pass buffer or output buffer missing
 * from the map, and any pass that lists a buffer twice. These checks run whether a value comes
 * from the codec or from direct construction.
 */
package org.seldetec.zenxarch.gpuland;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import it.unimi.dsi.fastutil.objects.ObjectArraySet;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.util.ExtraCodecs;

public record ShaderPipelineDefination(Map<Identifier, Integer> buffers, List<ShaderPipelineDefination.ShaderPassDefination> shaderPasses, Identifier blocks, Identifier biomes) {
	public ShaderPipelineDefination {
		validate(buffers, shaderPasses, blocks, biomes);
	}

	public static final Codec<ShaderPipelineDefination> CODEC = RecordCodecBuilder.create(i -> i
			.group(
					Codec.dispatchedMap(Identifier.CODEC, k -> Codec.intRange(1, Integer.MAX_VALUE))
							.xmap(ShaderPipelineDefination::optimizedMap, Function.identity())
							.fieldOf("buffers").forGetter(ShaderPipelineDefination::buffers),
					ExtraCodecs.compactListCodec(ShaderPassDefination.CODEC).fieldOf("shaderPasses").forGetter(ShaderPipelineDefination::shaderPasses),
					Identifier.CODEC.fieldOf("blocks").forGetter(ShaderPipelineDefination::blocks),
					Identifier.CODEC.fieldOf("biomes").forGetter(ShaderPipelineDefination::biomes))
			.apply(i, ShaderPipelineDefination::new));

	/**
	 * Decoded maps are copied into a linear-scan array map that keeps the decoded entry order;
	 * encoding passes the map back unchanged.
	 */
	private static Map<Identifier, Integer> optimizedMap(Map<Identifier, Integer> x) {
		return new Object2IntArrayMap<>(x);
	}

	private static void validate(Map<Identifier, Integer> buffers, List<ShaderPassDefination> shaderPasses, Identifier blocks, Identifier biomes) {
		for (var shaderPass : shaderPasses) {
			for (var buffer : shaderPass.buffers) {
				if (!buffers.containsKey(buffer))
					throw new IllegalArgumentException("Buffer " + buffer + " requested by a shader has not been declared");
			}
		}
		// Output buffers must be declared too, though no pass is required to bind them.
		if (!buffers.containsKey(blocks))
			throw new IllegalArgumentException("Buffer " + blocks + " requested as output buffer has not been declared");
		if (!buffers.containsKey(biomes))
			throw new IllegalArgumentException("Buffer " + biomes + " requested as output buffer has not been declared");
	}

	public record ShaderPassDefination(List<Identifier> buffers, Identifier shader, int groupCountX, int groupCountY, int groupCountZ) {
		public ShaderPassDefination {
			if (!ensureUnique(buffers)) throw new IllegalArgumentException("Buffer list contains duplicates");
		}

		public static final Codec<ShaderPassDefination> CODEC = RecordCodecBuilder.create(i -> i
				.group(
						ExtraCodecs.compactListCodec(Identifier.CODEC).validate(ShaderPassDefination::parse).fieldOf("buffers").forGetter(ShaderPassDefination::buffers),
						Identifier.CODEC.fieldOf("shader").forGetter(ShaderPassDefination::shader),
						ExtraCodecs.POSITIVE_INT.fieldOf("groupCountX").forGetter(ShaderPassDefination::groupCountX),
						ExtraCodecs.POSITIVE_INT.fieldOf("groupCountY").forGetter(ShaderPassDefination::groupCountY),
						ExtraCodecs.POSITIVE_INT.fieldOf("groupCountZ").forGetter(ShaderPassDefination::groupCountZ)
				)
				.apply(i, ShaderPassDefination::new));

		/**
		 * Duplicates become a DataResult error here, so decoding reports them as data errors
		 * before the constructor's exception check is ever reached.
		 */
		private static DataResult<List<Identifier>> parse(List<Identifier> buffers) {
			if (!ensureUnique(buffers)) return DataResult.error(() -> "Buffer list contains duplicates");
			return DataResult.success(buffers);
		}

		private static boolean ensureUnique(List<Identifier> buffers) {
			// add returns false on a repeat, so the first duplicate ends the check; the
			// array-backed set scans linearly on each add.
			var seen = new ObjectArraySet<Identifier>(buffers.size());
			for (var buffer : buffers)
				if (!seen.add(buffer)) return false;
			return true;
		}
	}

}
