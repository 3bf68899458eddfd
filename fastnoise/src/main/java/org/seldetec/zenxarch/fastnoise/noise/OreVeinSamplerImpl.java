/*
 * Picks the block state for one position of an ore vein, or returns null. The sign of the toggle
 * noise selects the vein type, and positions outside that type's Y bounds are rejected. The
 * remaining positions must pass an edge-adjusted threshold, a positional random draw, and ridged
 * and gap noise tests before an ore or filler state is chosen. The seed component is scratch state
 * that every calculate call rewrites.
 */
package org.seldetec.zenxarch.fastnoise.noise;

import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_6568;
import net.minecraft.class_6910;
import net.minecraft.class_6955;

import org.seldetec.zenxarch.fastnoise.util.AllocFreeRandom;
import org.jspecify.annotations.Nullable;

public record OreVeinSamplerImpl(
	class_6910 veinToggle,
	class_6910 veinRidged,
	class_6910 veinGap,
	long seedLo,
	long seedHi,
	AllocFreeRandom.XoroshiroSeed seed
) implements class_6568.class_6569 {
	@Override
	public @Nullable class_2680 calculate(class_6910.class_6912 pos) {
		double oreVeininessNoiseValue = this.veinToggle.method_40464(pos);
		int posY = pos.comp_372();
		class_6955.class_6354 veinType = oreVeininessNoiseValue > 0.0 ? class_6955.class_6354.field_33603 : class_6955.class_6354.field_33604;
		double veininessRidged = Math.abs(oreVeininessNoiseValue);
		int distanceFromTop = veinType.field_33608 - posY;
		int distanceFromBottom = posY - veinType.field_33607;
		if (distanceFromBottom >= 0 && distanceFromTop >= 0) {
			int distanceFromEdge = Math.min(distanceFromTop, distanceFromBottom);
			double edgeRoundoff = class_3532.method_32854(distanceFromEdge, 0.0, 20.0, -0.2, 0.0);
			if (veininessRidged + edgeRoundoff < 0.4000000059604645) {
				return null;
			} else {
				// Reseeds the scratch state from this position, so the up to three draws below
				// depend only on the seed halves and x, y, z, and must run in this order.
				AllocFreeRandom.splitXoroshiro(this.seedLo, this.seedHi, pos.comp_371(), posY, pos.comp_373(), this.seed);
				if (AllocFreeRandom.nextFloatXoroshiro(this.seed) > 0.7F) {
					return null;
				} else if (this.veinRidged.method_40464(pos) >= 0.0) {
					return null;
				} else {
					double richness = class_3532.method_32854(veininessRidged, 0.4000000059604645, 0.6000000238418579, 0.10000000149011612, 0.30000001192092896);
					if (AllocFreeRandom.nextFloatXoroshiro(this.seed) < richness && this.veinGap.method_40464(pos) > -0.30000001192092896) {
						// The last draw uses the non-advancing variant because nothing reads the
						// state after it.
						return AllocFreeRandom.nextFloatXoroshiroLast(this.seed) < 0.02F ? veinType.field_33668 : veinType.field_33605;
					} else {
						return veinType.field_33606;
					}
				}
			}
		} else {
			return null;
		}
	}
}
