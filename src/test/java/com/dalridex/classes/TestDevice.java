/*
 * Fakes the content providers the set-as tests depend on. install clears the three static lists
 * and registers MediaProvider under the media authority and ContactsProvider under the contacts
 * authority. MediaProvider records each insert and answers with an external audio Uri whose id is
 * the number of inserts so far. ContactsProvider adds a one-row query answer and recorded updates.
 * ShadowScanner turns each scanned path into such an insert, so a copy followed by a scan in a
 * fresh test yields .../media/1.
 */
package com.dalridex.classes;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's part for the set-as jobs: a media store, a media scanner that answers with a media
 * Uri, and a contacts provider with one contact.
 */
public final class TestDevice {
    /**
     * Static so tests can read what the app wrote; entries persist across tests until install
     * clears them.
     */
    public static final List<ContentValues> mediaInserts = new ArrayList<>();
    public static final List<ContentValues> contactUpdates = new ArrayList<>();
    public static final List<Uri> contactUpdateUris = new ArrayList<>();

    private TestDevice() {}

    public static void install() {
        mediaInserts.clear();
        contactUpdates.clear();
        contactUpdateUris.clear();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            mediaInserts.add(values);
            // Ids count from 1: the first insert after install gives EXTERNAL_CONTENT_URI/1, the
            // second /2.
            return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaInserts.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Inherits insert, delete and getType from MediaProvider, so an insert through the contacts
     * authority is also recorded in mediaInserts.
     */
    public static class ContactsProvider extends MediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // One row per query: the id from the Uri's last segment, Ana and 1, filling the
            // projection's columns in order; a projection of other than three columns makes addRow
            // throw.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "Ana", 1});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            contactUpdateUris.add(uri);
            contactUpdates.add(values);
            return 1;
        }
    }

    /** The media scanner: each scanned file gets the next media Uri. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, path);
                // Calls back synchronously inside scanFile with the Uri of the insert.
                callback.onScanCompleted(path, context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values));
            }
        }
    }
}
