/*
 * Tests whether the context's field_35617, plus field_35620 when addStoneDepth is set, reaches y
 * plus field_35611 times surfaceDepthMultiplier.
 */
package org.seldetec.zenxarch.matcomp.rules;

import net.minecraft.class_6686.class_6692;
import net.minecraft.class_6686.class_6694;

public record AboveYPredicate(
		int y,
		int surfaceDepthMultiplier,
		boolean addStoneDepth,
		class_6694 context) implements class_6692 {

	@Override
	public boolean method_39069() {
		return this.context.field_35617
				+ (this.addStoneDepth ? this.context.field_35620 : 0)
				>= this.y + this.context.field_35611 * this.surfaceDepthMultiplier;
	}
}
