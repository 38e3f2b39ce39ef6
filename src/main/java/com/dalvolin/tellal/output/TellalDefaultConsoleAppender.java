/*
 * Writes every message that the filter accepts to the given PrintStream as one line, formatted by
 * the parser. An exception from formatting or printing is printed as a stack trace to the same
 * stream, and the call returns false. The onCreate and onDestroy hooks are empty.
 */
package com.dalvolin.tellal.output;

import com.dalvolin.tellal.DynamicParameters;
import com.dalvolin.tellal.configuration.TellalMessageParser;

import java.io.PrintStream;
import java.time.LocalDateTime;

public class TellalDefaultConsoleAppender extends TellalMessageProcessor {

    private PrintStream targetStream;

    public TellalDefaultConsoleAppender(PrintStream targetStream, TellalMessageParser parser, TellalMessageFilter filter) {
        super(parser, filter);
        this.targetStream = targetStream;
    }

    @Override
    protected boolean doProcessMessage(LocalDateTime time, String owner, String type, String tag, Integer id, Integer level, Integer severity, String message, DynamicParameters dynamicParameters) {
        try {
            // true is returned only after the line is fully printed.
            targetStream.println(parser.parse(time, owner, type, tag, id, level, severity, message, dynamicParameters));
            return true;
        } catch (Exception e) {
            e.printStackTrace(targetStream);
            return false;
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
