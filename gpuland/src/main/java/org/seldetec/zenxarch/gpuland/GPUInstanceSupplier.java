/*
 * Owns one shared GPU instance and every shader built from it, all under one lock. initialize or
 * newShader creates the instance on first need. close releases every shader before the instance
 * and then resets, so a later call builds a new instance.
 */
package org.seldetec.zenxarch.gpuland;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.seldetec.zenxarch.gpuland.vk.GPUInstance;

public final class GPUInstanceSupplier {
	private static final Object lock = new Object();
	private static GPUInstance instance;
	/**
	 * Kept so close can release shaders that threads still hold; it only grows until close clears
	 * it.
	 */
	private static List<ThreadLocalGPUShader> shaders = new ObjectArrayList<>();

	public static void initialize() {
		synchronized (lock) {
			if (instance == null) instance = new GPUInstance();
		}
	}

	public static ThreadLocalGPUShader newShader(ShaderPipelineDefination shaderPipelineDefination, int worldHeight, int bottomY, long seed) {
		synchronized (lock) {
			if (instance == null) instance = new GPUInstance();
			try {
				ThreadLocalGPUShader shader = new ThreadLocalGPUShader(shaderPipelineDefination, worldHeight, bottomY, seed, instance);
				shaders.add(shader);
				return shader;
			} catch (IOException e) {
				// An IOException reaches the caller unchecked, with its cause.
				throw new UncheckedIOException(e);
			}
		}
	}

	public static void close() {
		synchronized (lock) {
			if (instance == null) return;
			shaders.forEach(ThreadLocalGPUShader::close);
			shaders.clear();
			instance.close();
			instance = null;
		}
	}
}
