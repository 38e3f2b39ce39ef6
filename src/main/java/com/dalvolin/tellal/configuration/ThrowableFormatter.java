/*
 * Renders a throwable from a space-separated pattern: ofPattern keeps only the tokens msg, type
 * and stacktrace(N), and format emits the matching parts in pattern order. It quotes the message
 * and stack text for use as a regex replacement.
 */
package com.dalvolin.tellal.configuration;

import com.dalvolin.tellal.util.StringUtils;

import java.util.regex.Matcher;

public class ThrowableFormatter {

    private static final String PARAM_STACK = "stacktrace\\([1-9][0-9]*\\)\\s*";
    private static final String PARAM_THROWABLE_TYPE = "type\\s*";
    private static final String THROWABLE_MESSAGE = "msg\\s*";

    private String pattern;

    public static ThrowableFormatter ofPattern(final String patternFormat) {
	// For example, "stacktrace(3) type foo msg" gives "stacktrace(3) type msg ": unknown tokens
	// and stacktrace(0) are dropped, and each kept token gets a trailing space.
	String[] patternArgs = patternFormat.split("\\s+");
	String pattern = "";

	for (int i = 0; i < patternArgs.length; i++) {
	    if (StringUtils.isNotNullAndNotEmpty(patternArgs[i])) {
		if (patternArgs[i].matches(PARAM_STACK)) {
		    pattern += patternArgs[i] + " ";
		} else if (patternArgs[i].matches(PARAM_THROWABLE_TYPE)) {
		    pattern += patternArgs[i] + " ";
		} else if (patternArgs[i].matches(THROWABLE_MESSAGE)) {
		    pattern += patternArgs[i] + " ";
		}
	    }
	}

	return new ThrowableFormatter(pattern);
    }

    private ThrowableFormatter(final String pattern) {
	this.pattern = pattern;
    }

    public String format(final Throwable throwable) {
	String[] patternArgs = pattern.split("\\s+");
	Integer traceLen = 1;
	StringBuilder builder = new StringBuilder();

	for (int i = 0; i < patternArgs.length && patternArgs != null; i++) {
	    if (patternArgs[i].matches(PARAM_STACK)) {
		try {
		    // Keeps only the digits. A count too large for an int throws; the exception is
		    // swallowed and the previous count stays, which is 1 at first.
		    traceLen = Integer.parseInt(patternArgs[i].replaceAll("[^0-9]", ""));
		} catch (Exception e) {
		}

		builder.append(Matcher.quoteReplacement(getStackTrace(throwable, traceLen)));
	    } else if (patternArgs[i].matches(PARAM_THROWABLE_TYPE)) {
		builder.append(throwable.getClass().getSimpleName()).append(" ");
	    } else if (patternArgs[i].matches(THROWABLE_MESSAGE)) {
		builder.append(throwable.getMessage() == null ? ""
			: Matcher.quoteReplacement(throwable.getMessage())).append(" ");
	    }
	}

	return builder.toString();
    }

    /**
     * Returns up to traceLen frames, or fewer if the trace is shorter, and an empty string when
     * the trace has no frames.
     */
    private String getStackTrace(Throwable throwable, Integer traceLen) {
	String stacktrace = "";
	// stacktrace(3) prints up to three frames, each after a newline.
	for (int i = 0; i < throwable.getStackTrace().length && i < traceLen; i++) {
	    stacktrace += "\n" + throwable.getStackTrace()[i].toString();
	}

	return stacktrace;
    }
}
