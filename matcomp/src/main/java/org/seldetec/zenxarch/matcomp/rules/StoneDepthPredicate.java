/*
 * Tests whether the context's floor or ceiling stone depth, minus optional surface-depth and
 * secondary terms, is at most offset.
 */
package org.seldetec.zenxarch.matcomp.rules;

import net.minecraft.class_5932;
import net.minecraft.class_6686.class_6692;
import net.minecraft.class_6686.class_6694;
import net.minecraft.class_6686.class_6713;

public record StoneDepthPredicate(
		int offset,
		boolean addSurfaceDepth,
		int secondaryDepthRange,
		boolean ceiling,
		class_6694 context) implements class_6692 {

	/**
	 * Offset is stored one above comp_276(), so a comp_276() of 0 accepts adjusted depths up to 1.
	 */
	public static StoneDepthPredicate create(class_6713 condition, class_6694 context) {
		return new StoneDepthPredicate(
				condition.comp_276() + 1,
				condition.comp_211(),
				condition.comp_277(),
				condition.comp_212() == class_5932.field_29313,
				context);
	}


	@Override
	public boolean method_39069() {
		int stoneDepth = this.ceiling ? this.context.field_35619 : this.context.field_35620;
		if(this.addSurfaceDepth) {
			stoneDepth -= this.context.field_35611;
		}

		if (this.secondaryDepthRange != 0) {
			// Example: a method_39550 of 0 with a range of 6 subtracts (int)(1.0 * 0.5 * 6) = 3.
			stoneDepth -= (int)((this.context.method_39550() + 1.0) * 0.5 * this.secondaryDepthRange);
		}

		return stoneDepth <= this.offset;
	}
}
