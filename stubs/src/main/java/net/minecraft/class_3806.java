// Stand-in for Minecraft's ServerPropertiesHandler (intermediary class_3806), written for this project.
package net.minecraft;

import java.util.Properties;

/** A dedicated server's server.properties. */
public class class_3806 {
	/** level-type: the world preset of a new world; the default preset's id when not set. */
	public final String levelType;

	public class_3806(Properties properties) {
		levelType = properties.getProperty("level-type", class_5317.field_25050.method_29177().toString());
	}
}
