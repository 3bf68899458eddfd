// Stand-in for Minecraft's ServerWorld (intermediary class_3218), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public class class_3218 extends class_1937 implements class_5281 {
	private final class_1928 gameRules = new class_1928();
	private final class_3485 structureTemplates = new class_3485();
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	/** The chunk manager, which holds the world's noise config. */
	public class_3215 chunkManager = new class_3215(null);
	/** The world spawn (the stand-in's default is 0, 64, 0). */
	public class_2338 spawnPos = new class_2338(0, 64, 0);

	public class_3218(int bottomY) {
		super(bottomY);
	}

	public class_3218(class_5321<class_1937> key, int bottomY, int height) {
		super(key, bottomY, height);
	}

	/** getGameRules */
	public class_1928 method_64395() {
		return gameRules;
	}

	/** canHaveWeather: the stand-in has weather in the overworld only. */
	public boolean method_63020() {
		return method_27983() == field_25179;
	}

	/** tickWeather: rain and thunder are not part of the stand-in. */
	public void method_39501() {
	}

	/** tickChunk: random ticks are not part of the stand-in */
	public void method_18203(class_2818 chunk, int randomTickSpeed) {
	}

	/** getChunkManager */
	public class_3215 method_14178() {
		return chunkManager;
	}

	@Override
	public class_3218 method_8410() {
		return this;
	}

	/** getSeed */
	public long method_8412() {
		return 0L;
	}

	/** getSpawnPos */
	public class_2338 method_43126() {
		return spawnPos;
	}

	/** getStructureTemplateManager */
	public class_3485 method_14183() {
		return structureTemplates;
	}

	/** Fabric API's attachment target: the value attached, created by the type's initializer if absent. */
	@SuppressWarnings("unchecked")
	public <A> A getAttachedOrCreate(AttachmentType<A> type) {
		return (A) attachments.computeIfAbsent(type, t -> type.initializer().get());
	}

	/** Fabric API's attachment target: attaches value and returns the one before. */
	@SuppressWarnings("unchecked")
	public <A> A setAttached(AttachmentType<A> type, A value) {
		return (A) attachments.put(type, value);
	}
}
