// Stand-in for Minecraft's render pipeline (Mojang name RenderPipeline), written for this project: only its name.
package com.mojang.blaze3d.pipeline;

public final class RenderPipeline {
	private final String location;

	public RenderPipeline(String location) {
		this.location = location;
	}

	@Override
	public String toString() {
		return location;
	}
}
