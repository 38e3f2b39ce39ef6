/*
 * Checks the appenders that Tellal sets up when no builder has run. A warning must reach standard
 * output and an error, with its exception's type and message, standard error, both in the date,
 * thread and owner layout. Both streams are swapped for buffers and put back in finally.
 */
package com.dalvolin.tellal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Runs in a JVM of its own, so the bridge registers its default appenders on the streams set here.
 */
class TellalDefaultAppendersTest {

	@Test
	void defaultAppendersPrintBeforeAnyBuild() {
		PrintStream stdout = System.out;
		PrintStream stderr = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		try {
			Tellal tellal = TellalFactory.getTellal("Defaults");
			tellal.warning("careful");
			tellal.error("failed", new IllegalStateException("bad"));
		} finally {
			System.setOut(stdout);
			System.setErr(stderr);
		}
		// Matches a line such as "WARNING 02/01/2026 03:04:05 [main] Defaults : careful", with any
		// digits in the date.
		String date = "\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d \\[main\\] Defaults : ";
		assertTrue(TellalTest.lines(out).matches("WARNING " + date + "careful"), out.toString());
		assertTrue(TellalTest.lines(err).matches("ERROR " + date + "failed IllegalStateException bad"), err.toString());
	}
}
