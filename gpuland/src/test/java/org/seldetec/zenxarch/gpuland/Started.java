package org.seldetec.zenxarch.gpuland;

import net.fabricmc.loader.impl.Host;

/** Runs the stand-in host's start once for all tests: entrypoints, data reload, server starting and stopped. */
final class Started {
	static {
		Host.main(new String[0]);
	}

	static void ensure() {
	}
}
