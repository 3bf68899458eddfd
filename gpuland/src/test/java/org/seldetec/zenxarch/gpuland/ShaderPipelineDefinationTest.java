/*
 * Checks the rule that shader passes and the blocks output may use only buffers declared under
 * buffers, and that a pass names each buffer at most once.
 */
package org.seldetec.zenxarch.gpuland;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import org.junit.jupiter.api.Test;

class ShaderPipelineDefinationTest {
	/**
	 * passBuffers is pasted in as raw JSON, so it can be an array or a single string, while blocks
	 * is placed inside quotes. shaderPasses is given as one object, which decodes to a list of one
	 * pass.
	 */
	private static DataResult<ShaderPipelineDefination> decode(String passBuffers, String blocks) {
		return ShaderPipelineDefination.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("""
				{"buffers": {"zenxarch:blocks": 98304, "zenxarch:biomes": 3072},
				 "shaderPasses": {"buffers": %s, "shader": "zenxarch:terrain", "groupCountX": 1, "groupCountY": 1, "groupCountZ": 1},
				 "blocks": "%s", "biomes": "zenxarch:biomes"}""".formatted(passBuffers, blocks)));
	}

	@Test
	void passesAndOutputsMayNameOnlyDeclaredBuffersOnce() {
		assertEquals(1, decode("[\"zenxarch:blocks\", \"zenxarch:biomes\"]", "zenxarch:blocks").getOrThrow().shaderPasses().size());

		var undeclared = assertThrows(IllegalArgumentException.class, () -> decode("[\"zenxarch:blocks\", \"zenxarch:heights\"]", "zenxarch:blocks"));
		// An undeclared buffer throws IllegalArgumentException out of parse instead of returning
		// an error result.
		assertEquals("Buffer zenxarch:heights requested by a shader has not been declared", undeclared.getMessage());
		assertThrows(IllegalArgumentException.class, () -> decode("\"zenxarch:blocks\"", "zenxarch:heights"));
		// A repeated buffer, by contrast, comes back as an error DataResult whose message mentions
		// duplicates.
		assertTrue(decode("[\"zenxarch:blocks\", \"zenxarch:blocks\"]", "zenxarch:blocks").error().get().message().contains("duplicates"));
	}
}
