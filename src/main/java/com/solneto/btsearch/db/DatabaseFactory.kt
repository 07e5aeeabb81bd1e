/*
 * Builds the Room database file btsearch.db, opened through DatabaseContext.
 */
package com.solneto.btsearch.db

import android.content.Context
import androidx.room.Room
import com.solneto.xbqcore.base.DatabaseContext

class DatabaseFactory {

    fun createDatabase(context: Context): BTDatabase {
        val databaseBuilder = Room.databaseBuilder(DatabaseContext(context), BTDatabase::class.java, "btsearch.db")
            .fallbackToDestructiveMigration()
        return databaseBuilder.build()
    }
}
