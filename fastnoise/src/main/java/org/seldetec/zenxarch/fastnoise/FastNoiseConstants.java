/*
 * Holds one static logger for shared use; the private constructor throws, so no instance is made.
 */
package org.seldetec.zenxarch.fastnoise;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FastNoiseConstants {

	private FastNoiseConstants() {
		throw new IllegalStateException("Utility class");
	}

	public static final Logger LOGGER = LoggerFactory.getLogger("zfastnoise");
}
