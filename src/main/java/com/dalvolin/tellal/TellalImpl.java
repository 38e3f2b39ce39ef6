/*
 * Turns each Tellal call into one entry sent to TellalMessageBridge.INST, with a timestamp, an
 * owner, a type string and a DynamicParameters built from trailing key/value pairs. Calls that
 * take a MessageDefinition get their text from its i18n function and key, and run it through
 * String.format when arguments are given. Plain-string info, debug, warning, error and verbose
 * route through a default definition, so they also carry its key, id, level and severity. The
 * variants with a Throwable build the entry directly and leave those fields null. Every path ends
 * in the public log with the full argument list.
 */
package com.dalvolin.tellal;

import com.dalvolin.tellal.message.MessageDefinition;
import com.dalvolin.tellal.message.PopupMessageDefinition;

import java.awt.Component;
import java.time.LocalDateTime;
import java.util.function.Function;
import java.util.function.Supplier;

public class TellalImpl implements Tellal{
	/**
	 * Set once and stamped on every entry, except through the public log, which takes its own
	 * owner argument.
	 */
	private String owner;

	public TellalImpl(String owner) {
		this.owner = owner;
	}

	@Override
	public void info(MessageDefinition messageDefinition, Object...args) {
		// The translated text is the format string, so a literal % in it must be written %%. For
		// example, text "Saved %d files" with args {3} gives "Saved 3 files".
		info(String.format(messageDefinition.getI18n().apply(messageDefinition.getI18nKey()), args));
	}

	@Override
	public void info(MessageDefinition messageDefinition) {
		info(messageDefinition.getI18n().apply(messageDefinition.getI18nKey()));
	}
	
	@Override
	public void info(String message) {
		log(TellalConstants.DefaultMessageDefinitions.INFO, message);
	}

	@Override
	public void info(String message, Throwable throwable) {
		// The key and its value go into the varargs tail as a pair, and DynamicParameters.create
		// needs them in this key-then-value order.
		log(owner, "INFO", null, null, null, null, message, DynamicParameters.PARAM_THROWABLE, throwable);
	}

	@Override
	public void debug(String message) {
		log(TellalConstants.DefaultMessageDefinitions.DEBUG, message);
	}

	@Override
	public void debug(String message, Throwable throwable) {
		log(owner, "DEBUG", null, null, null, null, message, DynamicParameters.PARAM_THROWABLE, throwable);
	}

	@Override
	public void debug(Throwable throwable) {
		log(owner, "DEBUG", null, null, null, null, null, DynamicParameters.PARAM_THROWABLE, throwable);
	}

	@Override
	public void warning(String message) {
		log(TellalConstants.DefaultMessageDefinitions.WARNING, message);
	}

	@Override
	public void warning(Throwable throwable) {
		log(owner, "WARNING", null, null, null, null, null, DynamicParameters.PARAM_THROWABLE, throwable);
	}

	@Override
	public void warning(String message, Throwable throwable) {
		log(owner, "WARNING", null, null, null, null, message, DynamicParameters.PARAM_THROWABLE, throwable);
	}

	@Override
	public void warning(MessageDefinition messageDefinition, Throwable throwable) {
		warning(messageDefinition.getI18n().apply(messageDefinition.getI18nKey()), throwable);
	}

	@Override
	public void warning(MessageDefinition messageDefinition, Object...args) {
		warning(String.format(messageDefinition.getI18n().apply(messageDefinition.getI18nKey()), args));
	}

	@Override
	public void error(MessageDefinition messageDefinition, Throwable throwable) {
		error(messageDefinition.getI18n().apply(messageDefinition.getI18nKey()), throwable);
	}

	@Override
	public void error(Throwable throwable) {
		log(owner, "ERROR", null, null, null, null, null, DynamicParameters.PARAM_THROWABLE, throwable);
	}

	@Override
	public void error(String message) {
		log(TellalConstants.DefaultMessageDefinitions.ERROR, message);
	}

	@Override
	public void error(String message, Throwable throwable) {
		log(owner, "ERROR", null, null, null, null, message, DynamicParameters.PARAM_THROWABLE, throwable);
	}
	
	@Override
	public void verbose(String message) {
		log(TellalConstants.DefaultMessageDefinitions.VERBOSE, message);
	}

	@Override
	public void verbose(String message, Throwable throwable) {
		log(owner, "VERBOSE", null, null, null, null, message, DynamicParameters.PARAM_THROWABLE, throwable);
	}
	
	@Override
	public void notify(Component topLevelAncestor, MessageDefinition messageDefinition) {
		// Delegates to notify(String, Component), so the entry carries only the component
		// parameter and no title.
		notify(messageDefinition.getI18n().apply(messageDefinition.getI18nKey()), topLevelAncestor);
	}
	
	@Override
	public void notify(PopupMessageDefinition popupMessageDefinition, Component topLevelAncestor, Object... args) {
		// Title, buttons and icon are added even when null, because DynamicParameters keeps null
		// values and contains() reports them as present.
		log(owner, "NOTIFY", null, null, null, null, String.format(popupMessageDefinition.getI18n().apply(popupMessageDefinition.getI18nKey()), args)
				, DynamicParameters.PARAM_COMPONENT, topLevelAncestor, DynamicParameters.PARAM_TITLE, popupMessageDefinition.getTitle()
				, DynamicParameters.PARAM_BUTTONS, popupMessageDefinition.getButtons(), DynamicParameters.PARAM_POPUP_ICON, popupMessageDefinition.getIcon());
	}
	
	@Override
	public void notify(Component topLevelAncestor, String title, MessageDefinition messageDefinition) {
		log(owner, "NOTIFY", null, null, null, null, messageDefinition.getI18n().apply(messageDefinition.getI18nKey())
				, DynamicParameters.PARAM_COMPONENT, topLevelAncestor, DynamicParameters.PARAM_TITLE, title);
	}

	@Override
	public void notify(Component topLevelAncestor, MessageDefinition messageDefinition,	Throwable throwable, Object... args) {
		notify(String.format(messageDefinition.getI18n().apply(messageDefinition.getI18nKey()), args), topLevelAncestor, throwable);
	}

	@Override
	public void notify(Component topLevelAncestor, MessageDefinition messageDefinition, Object... args) {
		notify(String.format(messageDefinition.getI18n().apply(messageDefinition.getI18nKey()), args), topLevelAncestor);
	}

	@Override
	public void notify(String message, Component topLevelAncestor) {
		log(owner, "NOTIFY", null, null, null, null, message, DynamicParameters.PARAM_COMPONENT, topLevelAncestor);
	}
	
	@Override
	public void notify(Component topLevelAncestor, Throwable throwable) {
		log(owner, "NOTIFY", null, null, null, null, null
				, DynamicParameters.PARAM_COMPONENT, topLevelAncestor, DynamicParameters.PARAM_THROWABLE, throwable);
	}
	
	@Override
	public void notify(String message, Component topLevelAncestor, Throwable throwable) {
		log(owner, "NOTIFY", null, null, null, null, message
				, DynamicParameters.PARAM_COMPONENT, topLevelAncestor, DynamicParameters.PARAM_THROWABLE, throwable);
	}

	@Override
	public void log(MessageDefinition messageDefinition, Object...args) {
		// Passes the definition's own i18n function, so the args overload formats the key's text.
		log(messageDefinition, messageDefinition.getI18n(), args);
	}

	@Override
	public void log(MessageDefinition messageDefinition, Function<String, String> i18n) {
		// The text goes to the private log(MessageDefinition, String) and is never formatted, so a
		// % in it stays literal.
		log(messageDefinition, i18n.apply(messageDefinition.getI18nKey()));
	}
	
	@Override
	public void log(MessageDefinition messageDefinition, Function<String, String> i18n, Object... args) {
		log(messageDefinition, String.format(i18n.apply(messageDefinition.getI18nKey()), args));
	}

	@Override
	public void log(MessageDefinition messageDefinition, Function<String, String> i18n, Supplier<String> i18nKeySupplier) {
		// The text comes from the supplied key, but the entry's tag is still
		// messageDefinition.getI18nKey(), set by the private log.
		log(messageDefinition, i18n.apply(i18nKeySupplier.get()));
	}
	
	/**
	 * Java picks this overload over log(MessageDefinition, Object...) for a String argument
	 * because fixed-arity methods are tried first. Because of that, text is never formatted twice.
	 * The definition's i18n key becomes the tag.
	 */
	private void log(MessageDefinition messageDefinition, String message) {
		log(owner, messageDefinition.getType(), messageDefinition.getI18nKey()
				, messageDefinition.getId(), messageDefinition.getLevel(), messageDefinition.getSeverity(),  message);
	}

	@Override
	public void log(String owner, String type, String tag, Integer id, Integer level, Integer severity, String message, Object... args) {
		LocalDateTime time = LocalDateTime.now();
		// The time is taken before entering the bridge, so it records the moment of the call even
		// if dispatch waits on the bridge's semaphore. An odd number of trailing args makes create
		// throw before any processor sees the entry.
		TellalMessageBridge.INST.onMessage(time, owner, type, tag, id, level, severity, message, DynamicParameters.create(args));
	}
}
