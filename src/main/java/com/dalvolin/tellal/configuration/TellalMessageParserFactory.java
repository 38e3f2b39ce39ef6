/*
 * Turns a log pattern into a configured TellalMessageParser: a regex finds each %-token, and a
 * handler chosen by the token name either keeps the pattern as it is or strips the braced argument
 * and applies it to the parser as its date or throwable format. The stripped pattern becomes the
 * parser's log pattern, and tokens without braces keep the parser's defaults.
 */
package com.dalvolin.tellal.configuration;

import com.dalvolin.tellal.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TellalMessageParserFactory {

    /**
     * Group 1 is the token name, group 2 is the braced argument and group 3 is its text. A brace
     * holding any character other than letters, digits, / . : ( ) or whitespace (a '-', for
     * example) leaves group 2 null.
     */
    private static final Pattern PATTERN = Pattern
	    .compile("%(d|th|t|T|l|s|i|m|exception|msg|type|stack){1}(\\{([a-zA-Z0-9\\/\\.\\:\\(\\)\\s]*)\\})*");

    private static final Map<String, TriFunction<Matcher, TellalMessageParser, String, String>> map = new HashMap<>();

    static {
	map.put("d", TellalMessageParserFactory::parseDate);
	map.put("th", TellalMessageParserFactory::parseWithoutParam);
	map.put("t", TellalMessageParserFactory::parseWithoutParam);
	map.put("T", TellalMessageParserFactory::parseWithoutParam);
	map.put("l", TellalMessageParserFactory::parseWithoutParam);
	map.put("s", TellalMessageParserFactory::parseWithoutParam);
	map.put("i", TellalMessageParserFactory::parseWithoutParam);
	map.put("m", TellalMessageParserFactory::parseWithoutParam);
	map.put("exception", TellalMessageParserFactory::parseThrowable);
    }

    public static TellalMessageParser create(String pattern) {

	TellalMessageParser parser = new TellalMessageParser();

	// The matcher scans the original string, so its groups stay valid while the pattern variable
	// is being rewritten.
	Matcher matcher = PATTERN.matcher(pattern);
	while (matcher.find()) {
	    pattern = map.get(matcher.group(1)).apply(matcher, parser, pattern);
	}

	parser.setLogPattern(pattern);

	return parser;
    }

    private static String parseDate(Matcher matcher, TellalMessageParser parser, String parsePattern) {
	String pattern = matcher.group(3);
	if (StringUtils.isNotNullAndNotEmpty(pattern)) {
	    parser.setDateTimePattern(pattern);
	}

	// no braces given, nothing to strip from the pattern
	if (matcher.group(2) == null) {
	    return parsePattern;
	}
	// Removes every copy of the braced text, so "%d{dd/MM/yyyy} %m" becomes "%d %m".
	return parsePattern.replace(matcher.group(2), "");
    }

    private static String parseThrowable(Matcher matcher, TellalMessageParser parser, String parsePattern) {
	String pattern = matcher.group(3);
	if (StringUtils.isNotNullAndNotEmpty(pattern)) {
	    parser.setThrowablePattern(pattern);
	}

	if (matcher.group(2) == null) {
	    return parsePattern;
	}
	return parsePattern.replace(matcher.group(2), "");
    }

    private static String parseWithoutParam(Matcher matcher, TellalMessageParser parser, String parsePattern) {
	return parsePattern;
    }

    @FunctionalInterface
    private interface TriFunction<T, U, S, R> {
	R apply(T t, U u, S s);
    }

    public static void main(String... args) {
	System.out.println(create("%exception{msg type stack}").getLogPattern());
    }

}
