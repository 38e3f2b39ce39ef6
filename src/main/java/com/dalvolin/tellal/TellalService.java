/*
 * On activation, passes the bundle context and the name "Tellal" to
 * ResourceBundleReplacer.replace.
 */
package com.dalvolin.tellal;

import com.ekinokssoftware.tropic.zemin.util.osgi.ResourceBundleReplacer;

import org.osgi.framework.BundleContext;

/**
 * OSGi service activator.
 */
public class TellalService {
	
	public void activate(BundleContext bc) {
		ResourceBundleReplacer.replace(bc, "Tellal");
	}
}
