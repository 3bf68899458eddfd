/*
 * Poses the model once with a render state whose hide flag is set, then with a fresh state.
 * field_38456 on the part from method_2838 must follow the flag each time.
 */
package org.seldetec.zenxarch.mob_variants_api;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_10034;
import net.minecraft.class_572;
import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.mob_variants_api.client.ExtendedRenderState;

class HeadHidingTest {
	@Test
	void headIsHiddenOnlyWhenTheRenderStateAsks() {
		var model = new class_572<class_10034>();
		var hiding = new class_10034();
		((ExtendedRenderState) hiding).zenxarch$setHideHead(true);
		model.setAngles(hiding);
		assertTrue(model.method_2838().field_38456);

		model.setAngles(new class_10034());
		assertFalse(model.method_2838().field_38456);
	}
}
