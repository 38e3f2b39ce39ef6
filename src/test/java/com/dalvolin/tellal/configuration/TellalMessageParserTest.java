/*
 * Tests the parser that TellalMessageParserFactory.create builds from a pattern. Each call passes
 * a fixed time, owner, INFO type and text, an optional tag, and dynamic parameters given as
 * key-value pairs. The cases cover date formats, the thread token, empty fields that vanish, the
 * exception words and checking of key-value pairs.
 */
package com.dalvolin.tellal.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dalvolin.tellal.DynamicParameters;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

class TellalMessageParserTest {

	/**
	 * A fixed time, so each date format gives one known string.
	 */
	private static final LocalDateTime TIME = LocalDateTime.of(2026, 1, 2, 3, 4, 5);

	/**
	 * Id, level and severity are null here, so their tokens print nothing.
	 */
	private static String parse(String pattern, String tag, Object... dynamicParameters) {
		return TellalMessageParserFactory.create(pattern).parse(TIME, "owner", "INFO", tag, null, null, null, "text",
				DynamicParameters.create(dynamicParameters));
	}

	@Test
	void dateBracesSetTheDateFormat() {
		assertEquals("2026 text ", parse("%d{yyyy} %m", null));
		assertEquals("2026/01/02 03:04:05 text ", parse("%d %m", null));
		// A character that braces do not take leaves the braces in the text and the default format.
		assertEquals("2026/01/02 03:04:05 {dd-MM} text ", parse("%d{dd-MM} %m", null));
	}

	@Test
	void threadIsReplacedBeforeTagAndMissingValuesVanish() {
		// %th is read as the thread name, not as %t followed by h.
		assertEquals("[" + Thread.currentThread().getName() + "] tag ", parse("[%th] %t", "tag"));
		assertEquals("INFO text ", parse("%T %t %i %m", null));
	}

	@Test
	void exceptionWordsKeepTheirOrderAndStacktraceTakesAtMostNFrames() {
		Throwable throwable = new IllegalStateException("costs $5");
		throwable.setStackTrace(new StackTraceElement[] {new StackTraceElement("A", "a", "A.java", 1),
				new StackTraceElement("B", "b", "B.java", 2), new StackTraceElement("C", "c", "C.java", 3)});

		// Words print in the order written: the message, then the type, then two frames on lines
		// of their own. foo is not a known word and adds nothing.
		assertEquals("costs $5 IllegalStateException \nA.a(A.java:1)\nB.b(B.java:2) ",
				parse("%exception{msg foo type stacktrace(2)}", null, DynamicParameters.PARAM_THROWABLE, throwable));
		// Asking for seven frames when there are only three prints all three.
		assertEquals("IllegalStateException \nA.a(A.java:1)\nB.b(B.java:2)\nC.c(C.java:3) ",
				parse("%exception{type stacktrace(7)}", null, DynamicParameters.PARAM_THROWABLE, throwable));
	}

	@Test
	void dynamicParametersNeedKeyValuePairs() {
		// An odd number of arguments leaves icon without a value, and the call is rejected.
		assertThrows(IllegalArgumentException.class, () -> DynamicParameters.create("title", "Hi", "icon"));
	}
}
