package com.solneto.xbqcore.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Hands a database helper (Room's SQLiteOpenHelper) a context whose databases live in the
 * "database" folder of the app's files directory.
 */
public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }

    /**
     * The file of the database called name, in the files directory's "database" folder, which is
     * made when missing. SQLiteOpenHelper opens this path from Android 9 on.
     */
    @Override
    public File getDatabasePath(String name) {
        File dir = new File(getFilesDir(), "database");
        if (!dir.exists())
            dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Before Android 9 SQLiteOpenHelper opens its database here; the file is the one
     * getDatabasePath names, with write-ahead logging when mode asks for it.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Without CREATE_IF_NECESSARY, the first open of a database that does not yet exist would
        // fail.
        int flags = SQLiteDatabase.CREATE_IF_NECESSARY;
        // mode holds Context mode flags. Only the write-ahead bit is carried over; other bits are
        // ignored.
        if ((mode & MODE_ENABLE_WRITE_AHEAD_LOGGING) != 0)
            flags |= SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING;
        // The path comes from getDatabasePath, so the open routes before and after Android 9 reach
        // the same file.
        return SQLiteDatabase.openDatabase(getDatabasePath(name).getPath(), factory, flags, errorHandler);
    }
}
