/*
 * An int config entry held to a min..max range, which is the full int range unless the builder's
 * constraints narrow it. parse clamps into that range, and describe appends the range.
 */
package org.seldetec.zenxarch.zconfig.entry;

public final class IntConfigEntry extends ConfigEntry<Integer> {
	private int min = Integer.MIN_VALUE;
	private int max = Integer.MAX_VALUE;

	IntConfigEntry(String key) {
		super(key);
	}

	@Override
	public Integer parse(String text) {
		try {
			// Parsing as a long before clamping turns too-large text into max rather than the
			// default. For example, "300" with constraints 2..256 gives 256.
			return Math.clamp(Long.parseLong(text.trim()), this.min, this.max);
		} catch (NumberFormatException e) {
			// Text that is not a whole number, such as "abc" or "", gives the default.
			return this.defaultValue;
		}
	}

	@Override
	public String describe() {
		return super.describe() + ", range: " + this.min + " to " + this.max;
	}

	public static final class Builder {
		private final IntConfigEntry entry;

		Builder(IntConfigEntry entry) {
			this.entry = entry;
		}

		public Builder addComment(String comment) {
			this.entry.comments.add(comment);
			return this;
		}

		public Builder defaultValue(int value) {
			this.entry.defaultValue = value;
			return this;
		}

		public Builder constraints(int min, int max) {
			this.entry.min = min;
			this.entry.max = max;
			return this;
		}
	}
}
