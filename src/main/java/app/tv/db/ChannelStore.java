/*
 * Keeps favourite channels in the favourite table of the channels.db SQLite file, keyed by the
 * channel id as text. Every instance on the same context opens the same file, so a store made in
 * one place sees rows written through another.
 */
package app.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The favourite channels, kept on the device. */
public class ChannelStore extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "channels.db";
    private static final int DATABASE_VERSION = 1;

    public ChannelStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so inserting an id already present fails and insert returns -1.
        db.execSQL("CREATE TABLE favourite (id TEXT PRIMARY KEY, title TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavourite(String id) {
        try (Cursor cursor = getReadableDatabase().query("favourite", new String[]{"id"}, "id = ?", new String[]{id}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public void removeFavourite(String id) {
        getWritableDatabase().delete("favourite", "id = ?", new String[]{id});
    }

    /**
     * Takes values before nullColumnHack, the reverse of SQLiteDatabase.insert, and passes them on
     * in the right order.
     */
    public long insert(String table, ContentValues values, String nullColumnHack) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }
}
