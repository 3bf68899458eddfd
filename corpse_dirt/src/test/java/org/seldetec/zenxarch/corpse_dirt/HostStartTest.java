/*
 * Runs the loader host with no arguments while capturing standard output, then checks that the
 * printout names the corpse_dirt mod and CorpseDirt as its main entrypoint.
 */
package org.seldetec.zenxarch.corpse_dirt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.fabricmc.loader.impl.Host;
import org.junit.jupiter.api.Test;

class HostStartTest {
	@Test
	void startLoadsTheModAndCallsItsEntrypoint() {
		PrintStream out = System.out;
		var printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Host.main(new String[0]);
		} finally {
			// Standard output is restored even if startup throws, so later tests print normally.
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("loaded corpse_dirt"));
		assertTrue(printed.toString().contains("main entrypoint " + CorpseDirt.class.getName()));
	}
}
