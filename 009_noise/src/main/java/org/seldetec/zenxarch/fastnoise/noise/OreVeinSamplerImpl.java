package org.seldetec.zenxarch.fastnoise.noise;

import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_6568;
import net.minecraft.class_6910;
import net.minecraft.class_6955;

import org.seldetec.zenxarch.fastnoise.util.AllocFreeRandom;
import org.jetbrains.annotations.Nullable;

public record OreVeinSamplerImpl(class_6910 veinToggle, class_6910 veinRidged, class_6910 veinGap, long seedLo,
                                 long seedHi,
                                 AllocFreeRandom.XoroshiroSeed seed) implements class_6568.class_6569 {
    @Nullable
    public class_2680 calculate(class_6910.class_6912 pos) {
        double oreVeininessNoiseValue = this.veinToggle.method_40464(pos);
        int posY = pos.comp_372();
        // The sign of the noise picks the vein type, and a value of exactly zero picks
        // field_33604. The band and blocks below all come from that type.
        class_6955.class_6354 veinType = oreVeininessNoiseValue > 0.0 ? class_6955.class_6354.field_33603 : class_6955.class_6354.field_33604;
        double veininessRidged = Math.abs(oreVeininessNoiseValue);
        int distanceFromTop = veinType.field_33608 - posY;
        int distanceFromBottom = posY - veinType.field_33607;
        // Both bounds are inclusive. Outside the type's Y band there is never a block.
        if (distanceFromBottom >= 0 && distanceFromTop >= 0) {
            int distanceFromEdge = Math.min(distanceFromTop, distanceFromBottom);
            double edgeRoundoff = class_3532.method_32854(distanceFromEdge, 0.0, 20.0, -0.2, 0.0);
            // These constants are float literals widened to double, so the thresholds match float
            // precision.
            if (veininessRidged + edgeRoundoff < 0.4000000059604645) {
                return null;
            }
            // The seed is rebuilt from this position, so the result is the same for the same
            // coordinates. The float draws below must keep their order, or the output changes.
            AllocFreeRandom.splitXoroshiro(seedLo, seedHi, pos.comp_371(), posY, pos.comp_373(), seed);
            if (AllocFreeRandom.nextFloatXoroshiro(seed) > 0.7F) {
                return null;
            }
            if (this.veinRidged.method_40464(pos) >= 0.0) {
                return null;
            } else {
                double richness = class_3532.method_32854(veininessRidged, 0.4000000059604645, 0.6000000238418579, 0.10000000149011612, 0.30000001192092896);
                // The random float is drawn before veinGap is sampled, so the draw always happens
                // even when the gap check is skipped.
                if (AllocFreeRandom.nextFloatXoroshiro(seed) < richness && this.veinGap.method_40464(pos) > -0.30000001192092896) {
                    return AllocFreeRandom.nextFloatXoroshiroLast(seed) < 0.02F ? veinType.field_33668 : veinType.field_33605;
                } else {
                    return veinType.field_33606;
                }
            }
        } else {
            return null;
        }
    }
}
