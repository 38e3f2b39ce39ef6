/*
 * Prints each message that passes the filter as one line on the given PrintStream, with the text
 * built by the parser. If parsing or printing throws, the stack trace goes to that same stream and
 * processing returns false. The create and destroy hooks do nothing.
 */
package com.dalvolin.tellal.output;

import com.dalvolin.tellal.DynamicParameters;
import com.dalvolin.tellal.configuration.TellalMessageParser;

import java.io.PrintStream;
import java.time.LocalDateTime;

public class TellalConsoleAppender extends TellalMessageProcessor {

    private PrintStream targetStream;

    public TellalConsoleAppender(PrintStream targetStream, TellalMessageParser parser, TellalMessageFilter filter) {
        super(parser, filter);
        this.targetStream = targetStream;
    }

    @Override
    protected boolean doProcessMessage(LocalDateTime time, String owner, String type, String tag, Integer id, Integer level, Integer severity, String message, DynamicParameters dynamicParameters) {
        try {
            // The parser runs before println, so a failing parse prints nothing but the stack
            // trace.
            targetStream.println(parser.parse(time, owner, type, tag, id, level, severity, message, dynamicParameters));
            return true;
        } catch (Exception e) {
            // Errors share the output stream, so they appear among the regular lines.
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
