/*
 * Holds a log message's id, level, severity, type and key, plus an optional function that maps
 * keys to text. The shorter constructors chain into the full ones and pass null for each field
 * they omit.
 */
package com.dalvolin.tellal.message;

import java.util.function.Function;

public class MessageDefinition {
    private Integer id;
    private Integer level;
    private Integer severity;
    private String type;
    private String i18nKey;
    private Function<String, String> i18n;

    public MessageDefinition(final String i18nKey, final Function<String, String> i18n) {
	this(null, i18nKey, i18n);
    }

    /**
     * Id, level and severity stay null here, and the two-argument form also leaves type null.
     */
    public MessageDefinition(final String type, final String i18nKey, final Function<String, String> i18n) {
	this(null, null, null, type, i18nKey, i18n);
    }

    public MessageDefinition(final Integer id, final Integer level, final Integer severity, final String type,
	    String i18nKey, final Function<String, String> i18n) {
	this(id, level, severity, type, i18nKey);

	this.i18n = i18n;
    }

    /**
     * Leaves i18n null; only the six-argument constructor sets it.
     */
    public MessageDefinition(final Integer id, final Integer level, final Integer severity, final String type,
	    String i18nKey) {
	this.id = id;
	this.level = level;
	this.severity = severity;
	this.type = type;
	this.i18nKey = i18nKey;
    }

    public Integer getId() {
	return id;
    }

    public Integer getLevel() {
	return level;
    }

    public Integer getSeverity() {
	return severity;
    }

    public String getType() {
	return type;
    }

    public String getI18nKey() {
	return this.i18nKey;
    }

    public Function<String, String> getI18n() {
	return i18n;
    }
}
