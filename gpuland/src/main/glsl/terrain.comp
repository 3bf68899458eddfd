#version 450
// GPU land's terrain pass: one invocation per block column of the chunk. Blocks are indices into the
// preset's palette (0 air, 1 stone, 2 grass block), biomes indices into its biome list.
#extension GL_EXT_shader_explicit_arithmetic_types : require
#extension GL_EXT_shader_8bit_storage : require
#extension GL_EXT_shader_16bit_storage : require

layout(local_size_x = 16, local_size_y = 16) in;

// The chunk's minimum block corner, the world height and the seed (ThreadLocalGPUShader.ShaderGlobals).
layout(push_constant) uniform Globals {
	int x;
	int y;
	int z;
	int height;
	int64_t seed;
} g;

// 256 bytes for each block of height: index (y - bottom) * 256 + z * 16 + x.
layout(std430, binding = 0) writeonly buffer Blocks {
	uint8_t blocks[];
};

// 4x4x4 cells: index (y - bottom) / 4 * 16 + z / 4 * 4 + x / 4.
layout(std430, binding = 1) writeonly buffer Biomes {
	uint16_t biomes[];
};

// Two crossing ramps, shifted by the seed: surface heights from 60 to 76.
int surface(int wx, int wz) {
	int sx = int(g.seed & 63);
	int sz = int((g.seed >> 6) & 63);
	return 60 + abs(((wx + sx) & 63) - 32) / 4 + abs(((wz + sz) & 63) - 32) / 4;
}

void main() {
	int lx = int(gl_LocalInvocationID.x);
	int lz = int(gl_LocalInvocationID.y);
	int top = surface(g.x + lx, g.z + lz);
	for (int i = 0; i < g.height; i++) {
		int wy = g.y + i;
		blocks[i * 256 + lz * 16 + lx] = uint8_t(wy < top ? 1 : wy == top ? 2 : 0);
	}
	// The cell's corner column decides its biome: high ground (68 and up) is the second biome.
	if (lx < 4 && lz < 4) {
		uint16_t biome = uint16_t(surface(g.x + lx * 4, g.z + lz * 4) >= 68 ? 1 : 0);
		for (int q = 0; q < g.height / 4; q++) {
			biomes[q * 16 + lz * 4 + lx] = biome;
		}
	}
}
