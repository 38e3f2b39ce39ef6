/*
 * A message definition that also carries a popup title, button labels and an icon, and resolves
 * the title and labels through the given function.
 */
package com.dalvolin.tellal.message;

import java.util.function.Function;

import javax.swing.Icon;

public class PopupMessageDefinition extends MessageDefinition {

    private String title;
    private String[] buttons;
    private Icon icon;

    public PopupMessageDefinition(final String i18nKey, final Function<String, String> i18n, final String titleI18nKey,
	    final String[] buttonsI18nKeys, final Icon icon) {
	super(i18nKey, i18n);

	// Keys are resolved once here, so i18n and buttonsI18nKeys must be non-null; the message key
	// itself stays unresolved.
	this.title = i18n.apply(titleI18nKey);
	this.buttons = new String[buttonsI18nKeys.length];
	for (int i = 0; i < buttonsI18nKeys.length; i++) {
	    this.buttons[i] = i18n.apply(buttonsI18nKeys[i]);
	}

	this.icon = icon;
    }

    public String getTitle() {
	return title;
    }

    public String[] getButtons() {
	return buttons;
    }

    public Icon getIcon() {
	return icon;
    }
}
