/*
 * Base class for message outputs. processMessage asks the filter first and calls the subclass's
 * doProcessMessage only when the filter accepts, returning false otherwise. The parser and filter
 * are shared with subclasses. Package-private setters can replace them, and the change applies
 * from the next call. Subclasses supply the onCreate and onDestroy lifecycle hooks.
 */
package com.dalvolin.tellal.output;

import com.dalvolin.tellal.DynamicParameters;
import com.dalvolin.tellal.configuration.TellalMessageParser;

import java.time.LocalDateTime;

public abstract class TellalMessageProcessor {
    protected TellalMessageParser parser;
    protected TellalMessageFilter filter;

    public TellalMessageProcessor(TellalMessageParser parser, TellalMessageFilter filter) {
        this.parser = parser;
        this.filter = filter;
    }

    public boolean processMessage(LocalDateTime time, String owner, String type, String tag, Integer id, Integer level, Integer severity, String message, DynamicParameters dynamicParameters) {
        // The filter never sees the time or dynamic parameters. A null filter throws
        // NullPointerException here.
        if (filter.doFilter(owner, type, tag, id, level, severity, message)) {
            return doProcessMessage(time, owner, type, tag, id, level, severity, message, dynamicParameters);
        }
        // false means either that the filter rejected the message or that the subclass reported
        // failure.
        return false;
    }

    /**
     *
     * @see #processMessage
     */
    protected abstract boolean doProcessMessage(LocalDateTime time, String owner, String type, String tag, Integer id, Integer level, Integer severity, String message, DynamicParameters dynamicParameters);

    public abstract void onCreate();

    public abstract void onDestroy();

    /**
     *
     * @param parser parser to use parse message
     */
    void setParser(TellalMessageParser parser) {
        this.parser = parser;
    }

    /**
     *
     * @param filter filter to use in order to decide implementation of processMessage
     */
    void setFilter(TellalMessageFilter filter) {
        this.filter = filter;
    }
}
