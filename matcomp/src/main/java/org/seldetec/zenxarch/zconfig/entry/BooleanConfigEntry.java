/*
 * A boolean config entry: parse accepts "true" or "false" in any case, around any whitespace, and
 * the builder sets comments and the default.
 */
package org.seldetec.zenxarch.zconfig.entry;

public final class BooleanConfigEntry extends ConfigEntry<Boolean> {
	BooleanConfigEntry(String key) {
		super(key);
	}

	@Override
	public Boolean parse(String text) {
		return switch (text.trim().toLowerCase(java.util.Locale.ROOT)) {
			case "true" -> true;
			case "false" -> false;
			// Any other text, such as "yes" or "1", gives defaultValue, which stays null unless
			// the builder sets it.
			default -> this.defaultValue;
		};
	}

	public static final class Builder {
		private final BooleanConfigEntry entry;

		Builder(BooleanConfigEntry entry) {
			this.entry = entry;
		}

		public Builder addComment(String comment) {
			this.entry.comments.add(comment);
			return this;
		}

		public Builder defaultValue(boolean value) {
			this.entry.defaultValue = value;
			return this;
		}
	}
}
