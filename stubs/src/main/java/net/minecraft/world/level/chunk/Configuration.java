// Stand-in for Minecraft's Configuration (Mojang name), written for this project: which palette, and
// how many bits a stored id takes.
package net.minecraft.world.level.chunk;

import java.util.List;

public interface Configuration {
	int bits();

	<A> Palette<A> createPalette(PalettedContainer.Strategy<A> strategy, List<A> values);

	record Simple(Palette.Factory factory, int bits) implements Configuration {
		@Override
		public <A> Palette<A> createPalette(PalettedContainer.Strategy<A> strategy, List<A> values) {
			return factory.create(bits, values);
		}
	}
}
