// Stand-in for Minecraft's EntityConversionType (intermediary class_10181), written for this project.
package net.minecraft;

/** How a mob converts into another (a zombie into a drowned, say). */
public enum class_10181 {
	SINGLE;

	/** Sets up the new entity from the old one: here it takes the old one's position. */
	public void setUpNewEntity(class_1308 oldEntity, class_1308 newEntity, class_10179 context) {
		newEntity.x = oldEntity.x;
		newEntity.y = oldEntity.y;
		newEntity.z = oldEntity.z;
	}
}
