// Stand-in for Minecraft's LevelScreenProvider (intermediary class_5293), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Makes the edit screen of a world preset on the create-world screen. */
public interface class_5293 {
	/** The providers by preset (the stand-in's map takes additions). */
	Map<Optional<class_5321<class_7145>>, class_5293> field_37912 = new HashMap<>();

	class_437 createEditScreen(class_525 parent, class_7193 generatorOptionsHolder);
}
