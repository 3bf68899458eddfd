/*
 * Checks that starting the loader host logs the greeting under the zfastnoise logger and that
 * FastNoiseMod.id uses that namespace. It also checks that two class_9310 steps on a one-section
 * chunk at the origin return futures already completed with null.
 */
package org.seldetec.zenxarch.fastnoise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2791;
import net.minecraft.class_5539;
import net.minecraft.class_6880;
import net.minecraft.class_9310;
import org.junit.jupiter.api.Test;

class FastNoiseModTest {
	@Test
	void startLogsThroughTheConstantsAndMakesIds() {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			Host.main(new String[0]);
		} finally {
			// Standard error is restored even if startup throws.
			System.setErr(err);
		}
		assertTrue(out.toString().contains("zfastnoise - Hello Fabric world!"), out.toString());
		assertEquals("zfastnoise:x", FastNoiseMod.id("x").toString());
	}

	@Test
	void carverAndFeatureStepsAreAlreadyDone() {
		class_2791 chunk = new class_2791(new class_1923(0, 0), class_5539.method_39034(0, 16), class_6880.method_40223(new class_1959()));
		// Both futures get the same checks: isDone must hold before join, so join cannot block.
		for (CompletableFuture<class_2791> step : new CompletableFuture[] {class_9310.method_57610(chunk), class_9310.method_57613(chunk)}) {
			assertTrue(step.isDone());
			assertNull(step.join());
		}
	}
}
