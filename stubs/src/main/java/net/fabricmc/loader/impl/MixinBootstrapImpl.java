// The stand-in Fabric loader's Mixin service bootstrap, written for this project.
package net.fabricmc.loader.impl;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class MixinBootstrapImpl implements IMixinServiceBootstrap {
	@Override
	public String getName() {
		return "StandInHost";
	}

	@Override
	public String getServiceClassName() {
		return MixinServiceImpl.class.getName();
	}

	@Override
	public void bootstrap() {}
}
