/*
 * Opens the app's SQLite file through SQLiteOpenHelper and hands out one AppEntitiesDao bound to
 * this helper. The single shared instance is created by init, which must run before anything reads
 * database.
 */
package com.mivono.data_core.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.mivono.data_core.database.dao.AppEntitiesDao

/** The app's key/value database (one table of [com.mivono.data_core.database.entity.AppEntities]). */
class CoreDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, NAME, null, VERSION) {

    /**
     * The DAO asks this helper for readableDatabase or writableDatabase on each call, so the file
     * opens on the first query.
     */
    private val entitiesDao = AppEntitiesDao(this)

    fun entitiesDao(): AppEntitiesDao = entitiesDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(AppEntitiesDao.CREATE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so a version bump keeps
        // the stored rows and their columns.
        db.execSQL(AppEntitiesDao.CREATE_TABLE)
    }

    companion object {
        private const val NAME = "core_database.db"
        private const val VERSION = 1

        /** Set by [init]; reading it earlier throws. */
        lateinit var database: CoreDatabase
            private set

        fun init(context: Context) {
            database = CoreDatabase(context.applicationContext ?: context)
        }
    }
}
