package org.seldetec.zenxarch.zconfig.loader;

/**
 * Values given on the command line as -D&lt;modId&gt;.&lt;key&gt;=value, which win over the file.
 */
public final class OverrideCollector {
	private final String prefix;

	public OverrideCollector(String modId) {
		this.prefix = modId + ".";
	}

	String get(String key) {
		return System.getProperty(this.prefix + key);
	}
}
