/*
 * Stand-in for the host platform's ResourceBundleReplacer, which can't be had here. It only prints
 * which bundle asked to replace which name, and does nothing else. It is compiled with the build
 * but kept out of the library's jar.
 */
package com.ekinokssoftware.tropic.zemin.util.osgi;

import org.osgi.framework.BundleContext;

public class ResourceBundleReplacer {

	public static void replace(BundleContext bc, String name) {
		System.out.println("ResourceBundleReplacer stand-in: bundle " + bc.getBundle().getSymbolicName() + " replaces " + name);
	}
}
