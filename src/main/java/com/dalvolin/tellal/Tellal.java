package com.dalvolin.tellal;

import com.dalvolin.tellal.message.MessageDefinition;
import com.dalvolin.tellal.message.PopupMessageDefinition;

import java.awt.Component;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Main interface for Tellal. Basicly provides basic log like functions. Tellal do extra handling like triggering popups etc.
 */
public interface Tellal {
	/**
	 * 
	 * Prints given info statement to defined sources.
	 * 
	 * @param message message
	 */
	void info(String message);

	/**
	 * 
	 * Prints given info statement to defined sources with given {@link Throwable} details.
	 * 
	 * @param message   message
	 * @param throwable a throwable object
	 */
	void info(String message, Throwable throwable);

	/**
	 * 
	 * Prints given debug statement to defined sources.
	 * 
	 * @param message message
	 */
	void debug(String message);

	/**
	 * 
	 * Prints given debug statement to defined sources with given {@link Throwable} details.
	 * 
	 * @param message   message
	 * @param throwable a throwable object
	 */
	void debug(String message, Throwable throwable);

	/**
	 * 
	 * Prints given {@link Throwable} details.
	 * 
	 * @param throwable a throwable object
	 */
	void debug(Throwable throwable);

	/**
	 * 
	 * Prints given warning statement to defined sources.
	 * 
	 * @param message message
	 */
	void warning(String message);

	/**
	 * 
	 * Prints given warning statement to defined sources with given {@link Throwable} details.
	 * @param message   warning message
	 * @param throwable throwable exception
	 * 
	 */
	void warning(String message, Throwable throwable);

	/**
	 * 
	 * Prints given warning statement to defined sources with given {@link Throwable} details.
	 * 
	 * @param messageDefinition message definition.
	 * @param throwable throwable object.
	 * 
	 */
	void warning(MessageDefinition messageDefinition, Throwable throwable);

	/**
	 * 
	 * Prints given warning statement to defined sources.
	 * 
	 * @param messageDefinition message definition.
	 * @param args              arguments
	 */
	void warning(MessageDefinition messageDefinition, Object... args);

	/**
	 * 
	 * Prints given {@link Throwable} details.
	 * 
	 * @param throwable a throwable object
	 */
	void warning(Throwable throwable);

	/**
	 * 
	 * Prints given error statement.
	 * 
	 * @param messageDefinition message definition.
	 * @param throwable         a throwable object
	 */
	void error(MessageDefinition messageDefinition, Throwable throwable);

	/**
	 * 
	 * Prints given error statement.
	 * 
	 * @param message message
	 */
	void error(String message);

	/**
	 * 
	 * Prints given error statement and throwable information.
	 * 
	 * @param message   message
	 * @param throwable a throwable object
	 */
	void error(String message, Throwable throwable);

	/**
	 * 
	 * Prints given {@link Throwable} details.
	 * 
	 * @param throwable a throwable object
	 */
	void error(Throwable throwable);

	/**
	 * 
	 * Prints given verbose statement.
	 * 
	 * @param message message
	 */
	void verbose(String message);

	/**
	 * 
	 * Prints given verbose statement and throwable information.
	 * 
	 * @param message   message
	 * @param throwable a throwable object
	 */
	void verbose(String message, Throwable throwable);

	/**
	 * 
	 * Trigger a notification on GUI.
	 * 
	 * @see #notify(String, Component)
	 * @see #notify(PopupMessageDefinition, Component, Object...)
	 * @see #notify(Component, String, MessageDefinition)
	 * @see #notify(Component, MessageDefinition, Object...)
	 * @see #notify(String, Component, Throwable)
	 * 
	 * @param topLevelAncestor   topLevelAncestor of the component.
	 * @param popupMessageDefinition message definition.
	 */
	void notify(Component topLevelAncestor, MessageDefinition popupMessageDefinition);

	/**
	 * 
	 * Trigger a notification on GUI.
	 * 
	 * @see #notify(String, Component)
	 * @see #notify(Component, MessageDefinition)
	 * @see #notify(Component, String, MessageDefinition)
	 * @see #notify(Component, MessageDefinition, Object...)
	 * @see #notify(String, Component, Throwable)
	 * 
	 * @param popupMessageDefinition message definition.
	 * @param topLevelAncestor   anchor component.
	 * @param args               arguments for format string.
	 */
	void notify(PopupMessageDefinition popupMessageDefinition, Component topLevelAncestor, Object... args);

	/**
	 * 
	 * Trigger a notification on GUI.
	 * 
	 * @see #notify(String, Component)
	 * @see #notify(PopupMessageDefinition, Component, Object...)
	 * @see #notify(Component, MessageDefinition)
	 * @see #notify(Component, MessageDefinition, Object...)
	 * @see #notify(String, Component, Throwable)
	 * 
	 * @param topLevelAncestor   anchor component.
	 * @param title              popup title.
	 * @param messageDefinition  message definition.
	 */
	void notify(Component topLevelAncestor, String title, MessageDefinition messageDefinition);

	/**
	 * 
	 * Trigger a notification on GUI.
	 * 
	 * @see #notify(String, Component)
	 * @see #notify(PopupMessageDefinition, Component, Object...)
	 * @see #notify(Component, MessageDefinition)
	 * @see #notify(Component, String, MessageDefinition)
	 * @see #notify(String, Component, Throwable)
	 * 
	 * @param topLevelAncestor    anchor component.
	 * @param messageDefinition message definition.
	 * @param args              arguments for format string.
	 */
	void notify(Component topLevelAncestor, MessageDefinition messageDefinition, Object... args);

	/**
	 * 
	 * Trigger a notification on GUI.
	 *
	 * @param topLevelAncestor   anchor component.
	 * @param messageDefinition message definition.
	 * @param throwable         throwable to print.
	 * @param args              arguments for format string.
	 */
	void notify(Component topLevelAncestor, MessageDefinition messageDefinition, Throwable throwable, Object... args);

	/**
	 * 
	 * Trigger a notification on GUI.
	 * 
	 * @see #notify(PopupMessageDefinition, Component, Object...)
	 * @see #notify(Component, MessageDefinition)
	 * @see #notify(Component, String, MessageDefinition)
	 * @see #notify(Component, MessageDefinition, Object...)
	 * @see #notify(String, Component, Throwable)
	 * 
	 * @param  message Notification text message.
	 * @param topLevelAncestor anchor component.
	 */
	void notify(String message, Component topLevelAncestor);
	/**
	 * Sends the message as a "NOTIFY" entry carrying both the anchor component and the throwable
	 * as dynamic parameters. Popup processors get the component, and processors printing
	 * exceptions get the throwable, in one call.
	 */
	void notify(String message, Component topLevelAncestor, Throwable throwable);

	/**
	 * Basic message logging method. 
	 * 
	 * @param topLevelAncestor   component that throwable will drop from.
	 * @param throwable to print.
	 */
	void notify(Component topLevelAncestor, Throwable throwable);

	/**
	 * 
	 * Basic message logging method. Log entity must have owner, type and message. Other fields are optional.
	 * 
	 * 
	 * @param owner message owner.
	 * @param type message type.
	 * @param tag message extra semantic information.
	 * @param id message specific internal id.
	 * @param level depth level.
	 * @param severity message severity.
	 * @param message text message.
	 * @param dynamicParameters dynamic parameters.
	 */
	void log(String owner, String type, String tag, Integer id, Integer level, Integer severity, String message, Object... dynamicParameters);

	/**
	 * 
	 * Prints given message to defined sources.
	 * 
	 * @param messageDefinition    message definition.
	 * @param args                 arguments for format string.
	 */
	void log(MessageDefinition messageDefinition, Object... args);

	/**
	 * 
	 * Prints given message to defined sources.
	 * 
	 * @param messageDefinition message definition.
	 * @param i18n              Function for fetching message from i18nKey.
	 */
	void log(MessageDefinition messageDefinition, Function<String, String> i18n);

	/**
	 * 
	 * Prints given message to defined sources.
	 * 
	 * @param messageDefinition message definition.
	 * @param i18n              Function for fetching message from i18nKey.
	 * @param args              arguments for format string.
	 */
	void log(MessageDefinition messageDefinition, Function<String, String> i18n, Object... args);

	/**
	 * 
	 * Prints given message to defined sources.
	 *
	 * @param messageDefinition message definition.
	 * @param i18n              Function for fetching message from i18nKey.
	 * @param i18nKeySupplier   Supplier for i18nKey.
	 */
	void log(MessageDefinition messageDefinition, Function<String, String> i18n, Supplier<String> i18nKeySupplier);

	/**
	 * 
	 * Prints given info statement to defined sources.
	 * 
	 * @param messageDefinition message definition.
	 */
	void info(MessageDefinition messageDefinition);
	
	/**
	 * 
	 * Prints given message to defined sources.
	 * 
	 * @param messageDefinition message definition.
	 * @param args              arguments for format string.
	 */
	void info(MessageDefinition messageDefinition, Object... args);
}
