package com.dalvolin.tellal.configuration;

import com.dalvolin.tellal.DynamicParameters;
import com.dalvolin.tellal.TellalConstants;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.function.Function;
import java.util.regex.Matcher;

/**
 * Creates formatted logging messages by using log pattern. Log pattern have
 * following values:<br>
 * 
 * <ul>
 * <li>%d - Date follows by dateTimePattern in configuration eg. %d{dd/mm/yyyy}
 * </li>
 * <li>%T - Log message type eg. debug, error</li>
 * <li>%t - Log message tag</li>
 * <li>%l - Log message level</li>
 * <li>%i - Log message id</li>
 * <li>%th - Log thread name</li>
 * <li>%o - Owner</li>
 * <li>%s - Log message severity</li>
 * <li>%m - Log message</li>
 * <li>%d - Log date</li>
 * <li>%exception - Throwable formatted by the throwable pattern</li>
 * </ul>
 * 
 */
public class TellalMessageParser {

    /**
     * Each placeholder regex also consumes the whitespace after it. format() adds back one
     * trailing space only when a value exists, so a missing value leaves no gap. Example: "%T %m"
     * with type null and message "hi" gives "hi ".
     */
    private static final String PARAM_DATE = "%d\\s*";
    private static final String PARAM_THREAD = "%th\\s*";
    private static final String PARAM_TYPE = "%T\\s*";
    private static final String PARAM_TAG = "%t\\s*";
    private static final String PARAM_LEVEL = "%l\\s*";
    private static final String PARAM_SEVERITY = "%s\\s*";
    private static final String PARAM_ID = "%i\\s*";
    private static final String PARAM_MESSAGE = "%m\\s*";
    private static final String PARAM_OWNER = "%o\\s*";
    private static final String PARAM_THROWABLE = "%exception\\s*";

    private DateTimeFormatter dateTimeFormatter;
    private ThrowableFormatter throwableFormatter;
    private String logPattern;

    /**
     * Defaults apply until the factory overrides the log pattern, date format or throwable format.
     */
    public TellalMessageParser() {
	this.dateTimeFormatter = TellalConstants.DefaultPatterns.DATE_FORMATTER;
	this.logPattern = TellalConstants.DefaultPatterns.LOG_PATTERN;
	this.throwableFormatter = TellalConstants.DefaultPatterns.THROWABLE_FORMATTER;
    }

    public TellalMessageParser(final String logPattern, final String dateTimePattern,
	    final ThrowableFormatter throwableFormatter) {
	// ofPattern throws IllegalArgumentException for an invalid date pattern.
	this.dateTimeFormatter = DateTimeFormatter.ofPattern(dateTimePattern);
	this.logPattern = logPattern;
	this.throwableFormatter = throwableFormatter;
    }

    /**
     * Formats log message.
     * 
     * @return formatted log message
     */
    public final String parse(final LocalDateTime time, final String owner, final String type, final String tag,
	    final Integer id, final Integer level, final Integer severity, final String message,
	    final DynamicParameters dynamicParameters) {
	// Order matters: %th must be replaced before %t, or "%th" would become the tag followed by
	// "h". Text values go through quoteReplacement so that $ and \ stay literal; integer values
	// contain neither. Throwable text is escaped inside ThrowableFormatter. dynamicParameters must
	// be non-null.
	return logPattern.replaceAll(PARAM_DATE, Matcher.quoteReplacement(format(time, dateTimeFormatter::format)))
		.replaceAll(PARAM_THREAD, Matcher.quoteReplacement(Thread.currentThread().getName()))
		.replaceAll(PARAM_TYPE, Matcher.quoteReplacement(format(type)))
		.replaceAll(PARAM_ID, format(id)).replaceAll(PARAM_TAG, Matcher.quoteReplacement(format(tag)))
		.replaceAll(PARAM_LEVEL, format(level)).replaceAll(PARAM_SEVERITY, format(severity))
		.replaceAll(PARAM_MESSAGE, Matcher.quoteReplacement(format(message)))
		.replaceAll(PARAM_OWNER, Matcher.quoteReplacement(format(owner)))
		.replaceAll(PARAM_THROWABLE,
			format(dynamicParameters.get(DynamicParameters.PARAM_THROWABLE), throwableFormatter::format));
    }

    /**
     * Null yields an empty string, so the placeholder vanishes. Otherwise one space separates the
     * value from the next item.
     */
    protected String format(final Object o) {
	return (o != null) ? o.toString() + " " : "";
    }

    /**
     * Unchecked cast: a non-null value that is not a T throws ClassCastException when the
     * formatter runs.
     */
    protected <T> String format(final Object o, final Function<T, String> formatter) {
	return (o != null) ? formatter.apply((T) o) + " " : "";
    }

    void setDateTimePattern(final String pattern) {
	this.dateTimeFormatter = DateTimeFormatter.ofPattern(pattern);
    }

    void setThrowablePattern(final String pattern) {
	this.throwableFormatter = ThrowableFormatter.ofPattern(pattern);
    }

    void setLogPattern(final String pattern) {
	this.logPattern = pattern;
    }

    String getLogPattern() {
	return this.logPattern;
    }

    public void setThrowableFormatter(ThrowableFormatter throwableFormatter) {
	this.throwableFormatter = throwableFormatter;
    }
}
