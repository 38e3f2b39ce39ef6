/*
 * Returns a new TellalImpl on each call, owned by a class's simple name or a given string, or one
 * shared instance for the default owner.
 */
package com.dalvolin.tellal;

/**
 * `Tellal` interface factory. Tellal classes are thread safe.
 */
public final class TellalFactory {
	private static final Tellal DEFAULT_TELLAL = new TellalImpl(TellalConstants.DEFAULT_OWNER);
	
	public static Tellal getTellal(Class<?> clazz) {
		return new TellalImpl(clazz.getSimpleName());
	}

	public static Tellal getTellal(String owner) {
		return new TellalImpl(owner);
	}
	
	public static Tellal getTellal() {
		return DEFAULT_TELLAL;
	}
}
