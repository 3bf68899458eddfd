/*
 * Checks the two mixin accessors against plain state. The living entity accessor must return the
 * lastDamageTaken value set directly. The conversion invoker, called on class_10181.SINGLE, must
 * leave the new entity where the old one is, as method_24515 reports.
 */
package org.seldetec.zenxarch.mob_variants_api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_10179;
import net.minecraft.class_10181;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.mob_variants_api.mixin.EntityConversionTypeInvoker;
import org.seldetec.zenxarch.mob_variants_api.mixin.LivingEntityAccessor;

class AccessorsTest {
	private final class_3218 world = new class_3218(-64);

	@Test
	void lastDamageTakenIsRead() {
		var entity = new class_1309(world, 0, 64, 0);
		entity.lastDamageTaken = 4.5f;
		assertEquals(4.5f, ((LivingEntityAccessor) entity).getLastDamageTaken());
	}

	@Test
	void conversionInvokerSetsUpTheNewEntity() {
		var zombie = new class_1308(world, 3.5, 70, -2.5);
		// Starts at the origin, away from the zombie, so equal positions afterwards show that the
		// invoker moved it.
		var drowned = new class_1308(world, 0, 0, 0);
		((EntityConversionTypeInvoker) (Object) class_10181.SINGLE).zenxarch$setUpNewEntity(zombie, drowned, new class_10179(class_10181.SINGLE));
		assertEquals(zombie.method_24515(), drowned.method_24515());
	}
}
