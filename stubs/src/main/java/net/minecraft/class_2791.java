// Stand-in for Minecraft's Chunk (intermediary class_2791), written for this project.
package net.minecraft;

import it.unimi.dsi.fastutil.shorts.ShortArrayList;
import it.unimi.dsi.fastutil.shorts.ShortList;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

/** A chunk being generated: its sections bottom up, post-processing marks, heightmaps and noise sampler. */
public class class_2791 implements class_5539 {
	private final class_1923 pos;
	private final class_5539 heightLimitView;
	private final class_2826[] sections;
	private final ShortList[] postProcessingLists;
	private final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);
	private class_6568 noiseSampler;

	public class_2791(class_1923 pos, class_5539 heightLimitView, class_6880<class_1959> biome) {
		this.pos = pos;
		this.heightLimitView = heightLimitView;
		this.sections = new class_2826[heightLimitView.method_31605() >> 4];
		this.postProcessingLists = new ShortList[sections.length];
		for (int i = 0; i < sections.length; i++) {
			sections[i] = new class_2826(biome);
		}
	}

	/** getPos */
	public class_1923 method_12004() {
		return pos;
	}

	/** getSectionArray */
	public class_2826[] method_12006() {
		return sections;
	}

	/** getHeightLimitView */
	public class_5539 method_39460() {
		return heightLimitView;
	}

	@Override
	public int method_31607() {
		return heightLimitView.method_31607();
	}

	@Override
	public int method_31605() {
		return heightLimitView.method_31605();
	}

	/** hasBelowZeroRetrogen: no retrogen here */
	public boolean method_39461() {
		return false;
	}

	/** getPostProcessingLists */
	public ShortList[] method_12012() {
		return postProcessingLists;
	}

	/** getList: the list at index, made when missing */
	public static ShortList method_12026(ShortList[] lists, int index) {
		if (lists[index] == null) {
			lists[index] = new ShortArrayList();
		}
		return lists[index];
	}

	/** markBlockForPostProcessing: the position packed x, y, z in 4 bits each within its section */
	public void method_12039(class_2338 pos) {
		method_12026(postProcessingLists, pos.method_10264() - method_31607() >> 4)
				.add((short) (pos.method_10263() & 15 | (pos.method_10264() & 15) << 4 | (pos.method_10260() & 15) << 8));
	}

	/** getHeightmap, made when missing */
	public class_2902 method_12032(class_2902.class_2903 type) {
		return heightmaps.computeIfAbsent(type, t -> new class_2902(this));
	}

	/** getOrCreateChunkNoiseSampler */
	public class_6568 method_38255(Function<class_2791, class_6568> factory) {
		if (noiseSampler == null) {
			noiseSampler = factory.apply(this);
		}
		return noiseSampler;
	}

	/** populateBiomes: each section from its bottom, in biome coordinates */
	public void method_38257(class_6780 biomeSupplier, class_6544.class_6552 sampler) {
		for (int i = 0; i < sections.length; i++) {
			sections[i].method_38291(biomeSupplier, sampler, pos.field_9181 * 4, (method_31607() >> 2) + i * 4, pos.field_9180 * 4);
		}
	}
}
