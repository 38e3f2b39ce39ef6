/*
 * Boots an embedded Felix framework from the properties file and lets AutoProcessor install and
 * start the configured bundles. It then checks that the Tellal bundle is ACTIVE and that it prints
 * the ResourceBundleReplacer line naming Tellal. Standard output is captured from start onwards
 * and restored only after the framework has stopped.
 */
package com.dalvolin.tellal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.felix.framework.Felix;
import org.apache.felix.main.AutoProcessor;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/**
 * Starts Felix as the README's command does, with felix.properties and the bundles that the build lays out in
 * target/felix/bundle, the Tellal jar among them.
 */
class TellalServiceIT {

	@Test
	void hostActivatesTellalService() throws Exception {
		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(Paths.get("felix.properties"))) {
			properties.load(in);
		}
		Map<String, String> config = new HashMap<>();
		// Felix takes its configuration as a map, so the Properties are copied over as string
		// pairs.
		properties.stringPropertyNames().forEach(name -> config.put(name, properties.getProperty(name)));
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Felix felix = new Felix(config);
		felix.init();
		// AutoProcessor needs the bundle context that init creates, and it installs the bundles
		// before start runs them.
		AutoProcessor.process(config, felix.getBundleContext());
		System.setOut(new PrintStream(out, true));
		try {
			felix.start();
			Bundle tellal = Arrays.stream(felix.getBundleContext().getBundles())
					.filter(bundle -> "com.dalvolin.tellal".equals(bundle.getSymbolicName())).findFirst().get();
			assertEquals(Bundle.ACTIVE, tellal.getState());
			// The bundle may print after it turns active, so this polls every 100 ms for up to
			// about 10 s until any output arrives.
			for (int tries = 0; out.size() == 0 && tries < 100; tries++) {
				Thread.sleep(100);
			}
		} finally {
			// The framework stops before System.out is put back, so shutdown output still goes to
			// the buffer.
			felix.stop();
			felix.waitForStop(10000);
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("bundle com.dalvolin.tellal replaces Tellal"), out.toString());
	}
}
