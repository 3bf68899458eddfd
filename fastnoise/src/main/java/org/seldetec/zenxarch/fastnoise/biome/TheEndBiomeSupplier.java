/*
 * Adapts a class_2169 to class_6780 by forwarding each method_38109 lookup to it; the forwarded
 * call passes the sampler argument, not the stored sampler component.
 */
package org.seldetec.zenxarch.fastnoise.biome;

import net.minecraft.class_1959;
import net.minecraft.class_2169;
import net.minecraft.class_6544;
import net.minecraft.class_6780;
import net.minecraft.class_6880;

public record TheEndBiomeSupplier(class_2169 biomeSource, class_6544.class_6552 sampler) implements class_6780 {
	
	@Override
	public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 sampler) {
		return this.biomeSource.method_38109(x,y,z,sampler);
	}
	
}
