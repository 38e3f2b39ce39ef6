package com.dalvolin.tellal;

import com.dalvolin.tellal.configuration.TellalMessageParserFactory;
import com.dalvolin.tellal.output.TellalConsoleAppender;
import com.dalvolin.tellal.output.TellalFileAppender;
import com.dalvolin.tellal.output.TellalMessageFilter;
import com.dalvolin.tellal.output.TellalMessageProcessor;
import com.dalvolin.tellal.output.TellalPopUpTrigger;
import com.dalvolin.tellal.util.CollectionUtils;
import com.dalvolin.tellal.util.StringUtils;

import java.io.PrintStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds {@link Tellal} and register processors to it. Processors will be notified for incoming messages.
 */
public class TellalBuilder {
	/**
	 * Collected until build(). The bridge copies the list then, so processors registered after
	 * build() have no effect until build() is called again.
	 */
	private final List<TellalMessageProcessor> processors = new ArrayList<>();
	
	/**
	 * Create Tellal builder.
	 * @return builder
	 */
	public static TellalBuilder create() {
		return new TellalBuilder();
	}
	
	private TellalBuilder() {}
	
	/**
	 * Builds a GUI anchored notifier with given message pattern. Fires notify when occurs when one of given types logged.
	 * 
	 * @see TellalConstants#DefaultPatterns
	 * 
	 * @param logPattern message pattern.
	 * @param logTypes types.
	 * 
	 * @return builder.
	 */
	public TellalBuilder registerPopupNotifier(String logPattern, String... logTypes) {
		// The message is kept only when its type is one of logTypes. The same type names are used
		// by TellalImpl ("INFO", "DEBUG", "WARNING", "ERROR", "VERBOSE", "NOTIFY").
		return registerPopupNotifier(logPattern, (owner, type, tag, id, level, severity, message) -> CollectionUtils.in(type, logTypes));
	}
	
	/**
	 * Builds a GUI anchored notifier with given message pattern. Fires notify only when given filter's @code{test} returns true.
	 * 
	 * @see TellalConstants#DefaultPatterns
	 * 
	 * @param logPattern message pattern.
	 * @param filter filter.
	 * 
	 * @return builder
	 */
	public TellalBuilder registerPopupNotifier(String logPattern, TellalMessageFilter filter) {
		return registerProcessor(new TellalPopUpTrigger(TellalMessageParserFactory.create(logPattern), filter));
	}
	
	/**
	 * Builds a file appender with default parameters. Fires notify when occurs when one of given types logged.
	 * 
	 * @see TellalConstants#DefaultPatterns
	 * @see TellalFileAppender
	 * 
	 * @param logPattern message pattern.
	 * @param fileName full path of file.
	 * @param logTypes types.
	 * 
	 * @return builder.
	 */
	public TellalBuilder registerFileAppender(String logPattern, String fileName, String... logTypes) {
		return registerFileAppender(logPattern, fileName, (owner, type, tag, id, level, severity, message) -> CollectionUtils.in(type, logTypes));
	}
	
	/**
	 * Builds a file appender with default parameters. Fires notify only when given filter's @code{test} returns true.
	 * 
	 * @see TellalConstants#DefaultPatterns
	 * @see TellalFileAppender
	 * 
	 * @param logPattern message pattern.
	 * @param fileName full path of file.
	 * @param filter filter.
	 * 
	 * @return builder
	 */
	public TellalBuilder registerFileAppender(String logPattern, String fileName, TellalMessageFilter filter){
		// The file name is resolved once, here, so a date placeholder is fixed to the registration
		// time and does not roll over while running.
		return registerProcessor(new TellalFileAppender(TellalMessageParserFactory.create(logPattern), filter, parseFileName(fileName)));
	}
	
	/**
	 * Builds console appender with default parameters on `targetStream`. Fires notify when occurs when one of given types logged.
	 * 
	 * @see TellalConstants#DefaultPatterns
	 * @see TellalConsoleAppender
	 * 
	 * @param targetStream stream to print. Standart outputs are System.x, but you can append to other files.
	 * @param logPattern message pattern.
	 * @param logTypes types.
	 * 
	 * @return builder.
	 */
	public TellalBuilder registerConsoleAppender(PrintStream targetStream, String logPattern, String... logTypes) {
		return registerConsoleAppender(targetStream, logPattern,
				(owner, type, tag, id, level, severity, message) -> CollectionUtils.in(type, logTypes));
	}
	
	/**
	 * Builds console appender with default parameters on `targetStream`. Fires notify only when given filter's @code{test} returns true.
	 * 
	 * @see TellalConstants#DefaultPatterns
	 * @see TellalConsoleAppender
	 * 
	 * @param targetStream stream to print. Standart outputs are System.x, but you can append to other files.
	 * @param logPattern message pattern.
	 * @param filter filter.
	 * 
	 * @return builder
	 */
	public TellalBuilder registerConsoleAppender(PrintStream targetStream, String logPattern, TellalMessageFilter filter) {
	return	registerProcessor(new TellalConsoleAppender(targetStream, TellalMessageParserFactory.create(logPattern), filter));
	}
	
	/**
	 * Register custom {@link TellalMessageProcessor}.
	 * 
	 * @param p processor.
	 * 
	 * @return builder.
	 */
	public TellalBuilder registerProcessor(TellalMessageProcessor p) {
		// No null or duplicate check; the same processor registered twice receives every message
		// twice.
		processors.add(p);
		return this;
	}
	
	/* Private methods ************************************************************************************************/
	
	private String parseFileName(String fileName) {
        // Matches "%d" optionally followed by "{pattern}", and group 3 is the pattern.
        // "app_%d{yyyyMMdd}.log" becomes "app_" plus eight date digits plus ".log". Without
        // braces, "ddMMyyyyHHmmss" is used. Only word characters fit in the braces, so "%d{dd-MM}"
        // replaces just "%d" and leaves "{dd-MM}" in the name.
        String dateRegex = "(%d){1}(\\{([\\w]*)\\}){0,1}";
        Pattern pattern = Pattern.compile(dateRegex);
        Matcher matcher = pattern.matcher(fileName);
        if(matcher.find()) {
            // Every "%d" occurrence is replaced, but all of them use the pattern found in the
            // first match.
            return fileName.replaceAll(dateRegex, LocalDateTime.now().format
            		(DateTimeFormatter.ofPattern(StringUtils.isNotNullAndNotEmpty(matcher.group(3)) 
            				? matcher.group(3) : "ddMMyyyyHHmmss")));
        }
        return fileName;
	}
	
	/**
	 * Builds {@link Tellal}. Replaces all of it's processors with new processors.
	 */
	public void build() {
		// Replaces the processors used by every Tellal instance. Previous processors receive
		// onDestroy and the new ones receive onCreate. This includes the default console
		// appenders.
		TellalMessageBridge.INST.setProcessors(processors);
	}

}
