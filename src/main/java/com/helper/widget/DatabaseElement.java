/*
 * Pairs a widget id, kept as text to match the table's text primary key, with the RingtoneItem for
 * that widget. Both are fixed at construction.
 */
package com.helper.widget;

import com.meldeto.RingtoneItem;

/**
 * One placed widget and the sound chosen for it.
 */
public class DatabaseElement {
    private final String widgetId;
    private final RingtoneItem ringtoneItem;

    public DatabaseElement(String widgetId, RingtoneItem ringtoneItem) {
        this.widgetId = widgetId;
        this.ringtoneItem = ringtoneItem;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public RingtoneItem getRingtoneItem() {
        return ringtoneItem;
    }
}
