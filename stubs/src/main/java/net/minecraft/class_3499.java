// Stand-in for Minecraft's StructureTemplate (intermediary class_3499), written for this project.
package net.minecraft;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/** The blocks of a structure file (gzipped NBT: size, palette, blocks); block properties are not read. */
public class class_3499 {
	private final class_2338 size;
	private final Map<class_2338, class_2680> blocks;

	private class_3499(class_2338 size, Map<class_2338, class_2680> blocks) {
		this.size = size;
		this.blocks = blocks;
	}

	/** getSize */
	public class_2338 method_15160() {
		return size;
	}

	/** place: sets every block of the template with its origin at pos. */
	public boolean method_15172(class_5425 world, class_2338 pos, class_2338 pivot, class_3492 placementData, class_5819 random, int flags) {
		class_3218 target = world.method_8410();
		// Ignores pivot, placementData and random and places no entities, unlike Minecraft, which
		// applies the placement's rotation, mirror and processors.
		blocks.forEach((at, state) -> target.method_8652(pos.method_10069(at.method_10263(), at.method_10264(), at.method_10260()), state, flags));
		// Returns true even for a template with no blocks, unlike Minecraft, which then returns
		// false.
		return true;
	}

	@SuppressWarnings("unchecked")
	static class_3499 read(InputStream raw) throws IOException {
		DataInputStream in = new DataInputStream(new GZIPInputStream(raw));
		in.readByte();
		in.readUTF();
		Map<String, Object> root = (Map<String, Object>) tag(in, 10);
		List<class_2680> palette = new ArrayList<>();
		for (Object entry : (List<Object>) root.get("palette")) {
			String name = (String) ((Map<String, Object>) entry).get("Name");
			palette.add(class_7923.field_41175.method_10223(class_2960.method_60654(name)).orElseThrow().comp_349().method_9564());
		}
		Map<class_2338, class_2680> blocks = new HashMap<>();
		for (Object entry : (List<Object>) root.get("blocks")) {
			Map<String, Object> block = (Map<String, Object>) entry;
			blocks.put(pos((List<Object>) block.get("pos")), palette.get((Integer) block.get("state")));
		}
		return new class_3499(pos((List<Object>) root.get("size")), blocks);
	}

	private static class_2338 pos(List<Object> xyz) {
		return new class_2338((Integer) xyz.get(0), (Integer) xyz.get(1), (Integer) xyz.get(2));
	}

	private static Object tag(DataInputStream in, int type) throws IOException {
		switch (type) {
			case 1: return in.readByte();
			case 2: return in.readShort();
			case 3: return in.readInt();
			case 4: return in.readLong();
			case 5: return in.readFloat();
			case 6: return in.readDouble();
			case 8: return in.readUTF();
			case 7: case 11: case 12: {
				int n = in.readInt();
				in.skipNBytes((long) n * (type == 7 ? 1 : type == 11 ? 4 : 8));
				return null;
			}
			case 9: {
				int elementType = in.readByte();
				int n = in.readInt();
				List<Object> list = new ArrayList<>();
				for (int i = 0; i < n; i++) list.add(tag(in, elementType));
				return list;
			}
			case 10: {
				Map<String, Object> map = new HashMap<>();
				for (int t; (t = in.readByte()) != 0; ) map.put(in.readUTF(), tag(in, t));
				return map;
			}
			default: throw new IOException("Unknown NBT tag type " + type);
		}
	}
}
