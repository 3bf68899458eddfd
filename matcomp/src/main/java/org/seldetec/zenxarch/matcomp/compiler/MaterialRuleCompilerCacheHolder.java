/*
 * Exposes a MaterialRuleCompilerCache from any object that implements this interface.
 */
package org.seldetec.zenxarch.matcomp.compiler;

public interface MaterialRuleCompilerCacheHolder {
	MaterialRuleCompilerCache zenxarch$getCache();
}
