/*
 * SQLite store with one row per widget id. Each row holds the four RingtoneItem fields needed to
 * redraw the widget: name, sound resource id, duration text and list position. addWidget writes a
 * row that replaces any row with the same id. getWidget rebuilds an item through
 * RingtoneItemBuilder, so the item type and any field not stored come back as builder defaults.
 */
package com.helper.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meldeto.RingtoneItem;
import com.meldeto.RingtoneItemBuilder;

/**
 * Keeps the sound chosen for each placed widget, by widget id.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "widgetsManager";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_WIDGETS = "widgets";
    private static final String KEY_WIDGET_ID = "widget_id";
    private static final String KEY_NAME = "ringtone_name";
    private static final String KEY_SOUND_R_ID = "sound_r_id";
    private static final String KEY_DURRATION = "durration";
    private static final String KEY_POSITION = "position_in_list";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // widget_id is the primary key, which is what lets CONFLICT_REPLACE in addWidget overwrite
        // the existing row instead of adding a second one.
        db.execSQL("CREATE TABLE " + TABLE_WIDGETS + " (" + KEY_WIDGET_ID + " TEXT PRIMARY KEY, "
                + KEY_NAME + " TEXT, " + KEY_SOUND_R_ID + " INTEGER, " + KEY_DURRATION + " TEXT, "
                + KEY_POSITION + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored widget sound and starts over with an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WIDGETS);
        onCreate(db);
    }

    /**
     * Stores the widget's sound; a widget configured again gets the new sound.
     */
    public void addWidget(DatabaseElement element) {
        RingtoneItem ringtoneItem = element.getRingtoneItem();
        ContentValues values = new ContentValues();
        values.put(KEY_WIDGET_ID, element.getWidgetId());
        values.put(KEY_NAME, ringtoneItem.getRingtoneName());
        values.put(KEY_SOUND_R_ID, ringtoneItem.getSoundFileR_ID());
        values.put(KEY_DURRATION, ringtoneItem.getRingtoneDuration());
        values.put(KEY_POSITION, ringtoneItem.getPositionInList());
        // Opens the writable database on each call and leaves it open; callers close the handler,
        // as CustomAppWidgetProvider does after its loop.
        getWritableDatabase().insertWithOnConflict(TABLE_WIDGETS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The widget's stored element, or null when none was stored for it.
     */
    public DatabaseElement getWidget(String widgetId) {
        Cursor cursor = getReadableDatabase().query(TABLE_WIDGETS,
                new String[]{KEY_NAME, KEY_SOUND_R_ID, KEY_DURRATION, KEY_POSITION},
                KEY_WIDGET_ID + "=?", new String[]{widgetId}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Columns are read by their index in the projection above, so its order must match: 0
            // name, 1 sound id, 2 duration, 3 position.
            RingtoneItem ringtoneItem = new RingtoneItemBuilder()
                    .setRingtoneName(cursor.getString(0))
                    .setSoundFileR_ID(cursor.getInt(1))
                    .setRingtoneDuration(cursor.getString(2))
                    .setRingtonePositionInList(cursor.getInt(3))
                    .createRingtoneItem();
            return new DatabaseElement(widgetId, ringtoneItem);
        } finally {
            // The finally block also closes the cursor on the early null return.
            cursor.close();
        }
    }
}
