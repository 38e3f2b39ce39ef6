/*
 * Shows each accepted message in a Swing option dialog. The text comes from the parser, and the
 * parent component, title, icon and button labels come from the dynamic parameters. The
 * no-argument constructor uses a fixed parser pattern and a filter that accepts every message. The
 * filter is checked again inside doProcessMessage, so a call through processMessage runs it twice.
 */
package com.dalvolin.tellal.output;

import com.dalvolin.tellal.DynamicParameters;
import com.dalvolin.tellal.configuration.TellalMessageParser;
import com.dalvolin.tellal.configuration.TellalMessageParserFactory;

import java.awt.Component;
import java.time.LocalDateTime;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class TellalPopUpTrigger extends TellalMessageProcessor {

    public TellalPopUpTrigger() {
        // The lambda ignores all fields, so every message is shown.
        this(TellalMessageParserFactory.create("%m %exception{type msg}"), (owner, type, tag, id, level, severity, message) -> true);
    }

    public TellalPopUpTrigger(TellalMessageParser parser, TellalMessageFilter filter) {
        super(parser, filter);
    }

    @Override
    protected boolean doProcessMessage(LocalDateTime time, String owner, String type, String tag, Integer id, Integer level, Integer severity, String message, DynamicParameters dynamicParameters) {
        // When called through processMessage, this is the filter's second check on the same
        // message.
        if (filter.doFilter(owner, type, tag, id, level, severity, message)) {
            // "buttons" is a String array whose first entry becomes the default choice; without
            // buttons, or with an empty array, Swing's default button is shown. The other
            // parameters are cast, so a value of the wrong type throws ClassCastException.
            final String[] buttons = (String[]) dynamicParameters.get(DynamicParameters.PARAM_BUTTONS);
            final boolean noButtons = buttons == null || buttons.length == 0;
            // The option dialog is modal and blocks the calling thread until the user closes it.
            // dynamicParameters must not be null. If no title is given, "NO TITLE" is shown.
            JOptionPane.showOptionDialog(
                    (Component) dynamicParameters.get(DynamicParameters.PARAM_COMPONENT),
                    parser.parse(time, owner, type, tag, id, level, severity, message, dynamicParameters),
                    dynamicParameters.get(DynamicParameters.PARAM_TITLE, "NO TITLE"),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.PLAIN_MESSAGE,
                    (Icon) dynamicParameters.get(DynamicParameters.PARAM_POPUP_ICON),
                    noButtons ? null : buttons,
                    noButtons ? null : buttons[0]);
            // true is returned whichever button is chosen, and also if the dialog is closed.
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
