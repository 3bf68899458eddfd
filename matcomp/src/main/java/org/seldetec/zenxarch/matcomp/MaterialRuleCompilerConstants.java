/*
 * Holds the mod id and one shared SLF4J logger created under that same name, and cannot be
 * instantiated.
 */
package org.seldetec.zenxarch.matcomp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaterialRuleCompilerConstants {

	private MaterialRuleCompilerConstants() {
		throw new IllegalStateException("Utility class");
	}

	public static final Logger LOGGER = LoggerFactory.getLogger("zmatcomp");

	public static final String MOD_ID = "zmatcomp";
}
