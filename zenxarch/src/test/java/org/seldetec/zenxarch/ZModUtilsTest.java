/*
 * Checks that ZModUtils.id puts a path in the examplemod namespace and rejects a path with a
 * capital and a space.
 */
package org.seldetec.zenxarch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ZModUtilsTest {
	@Test
	void idIsInTheSharedNamespaceAndRejectsInvalidPaths() {
		assertEquals("examplemod:overlay", ZModUtils.id("overlay").toString());
		assertThrows(IllegalArgumentException.class, () -> ZModUtils.id("Over lay"));
	}
}
