// Stand-in for Minecraft's palette Configuration (Mojang name), written for this project.
package net.minecraft.world.level.chunk;

import java.util.List;

/** Which palette a container's data uses. */
public interface Configuration {
	/** The bits a stored id takes. */
	int bits();

	<A> Palette<A> createPalette(PalettedContainer.Strategy<A> strategy, List<A> values);

	/** A palette factory and the bits of its ids. */
	record Simple(Palette.Factory factory, int bits) implements Configuration {
		@Override
		public <A> Palette<A> createPalette(PalettedContainer.Strategy<A> strategy, List<A> values) {
			return factory.create(bits, values);
		}
	}
}
