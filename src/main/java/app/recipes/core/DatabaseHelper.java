/*
 * Thin SQLiteOpenHelper whose create and upgrade hooks do nothing, so opening a database through
 * it creates no tables and an upgrade leaves the schema as it was.
 */
package app.recipes.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the recently viewed recipes database. MainActivity creates its Recipes table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
