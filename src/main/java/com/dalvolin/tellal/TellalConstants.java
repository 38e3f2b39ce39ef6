/*
 * Shared constants: the default owner name, six message definitions that carry only a type-like
 * string, and the default date, log-line and throwable formats.
 */
package com.dalvolin.tellal;

import com.dalvolin.tellal.configuration.ThrowableFormatter;
import com.dalvolin.tellal.message.MessageDefinition;

import java.time.format.DateTimeFormatter;

/**
 * Constants for Tellal.
 */
public class TellalConstants {
	public static final String DEFAULT_OWNER = "DEFAULT";
	
	public static class DefaultMessageDefinitions {
		/**
		 * The other four constructor arguments are null. TellalImpl reads type, key, id, level and
		 * severity from these definitions when info, debug, warning, error or verbose receive a
		 * plain string.
		 */
		public static final MessageDefinition INFO = new MessageDefinition(null, null, null, "INFO", null);
		public static final MessageDefinition WARNING = new MessageDefinition(null, null, null, "WARNING", null);
		public static final MessageDefinition DEBUG = new MessageDefinition(null, null, null, "DEBUG", null);
		public static final MessageDefinition ERROR = new MessageDefinition(null, null, null, "ERROR", null);
		public static final MessageDefinition VERBOSE = new MessageDefinition(null, null, null, "VERBOSE", null);
		public static final MessageDefinition NOTIFY = new MessageDefinition(null, null, null, "NOTIFY", null);
	}
	
	/**
	 * The builder's javadoc points here for pattern syntax. The console appenders set up in
	 * TellalMessageBridge pass their own pattern strings rather than LOG_PATTERN.
	 */
	public static class DefaultPatterns {
		/**
		 * Default standart when useing '{@code yyyy/MM/dd HH:mm:ss}' pattern.
		 */
		public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
		
		/**
		 * Default pattern `%T %d [%th] : %o %m %exception`
		 */
		public static final String LOG_PATTERN = "%T %d [%th] : %o %m %exception";
		
		/**
		 * Default pattern `type stacktrace(5)`
		 */
		public static final ThrowableFormatter THROWABLE_FORMATTER = ThrowableFormatter.ofPattern("type stacktrace(5)");
	}
}
