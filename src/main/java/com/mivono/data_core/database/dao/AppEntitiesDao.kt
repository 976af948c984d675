package com.mivono.data_core.database.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.mivono.data_core.database.entity.AppEntities

/** Reads and writes [AppEntities] rows by key. */
class AppEntitiesDao internal constructor(private val helper: SQLiteOpenHelper) {

    fun query(key: String): AppEntities? =
        helper.readableDatabase.query(
            TABLE, arrayOf(COLUMN_KEY, COLUMN_ENTITY), "$COLUMN_KEY = ?", arrayOf(key),
            null, null, null, "1"
        ).use { cursor ->
            if (cursor.moveToFirst()) AppEntities(cursor.getString(0), cursor.getString(1)) else null
        }

    /** Inserts the row; an existing row with the same key is replaced. Returns the row id, -1 on failure. */
    fun insert(entity: AppEntities): Long =
        helper.writableDatabase.insertWithOnConflict(
            TABLE, null, values(entity), SQLiteDatabase.CONFLICT_REPLACE
        )

    /** Returns the number of rows changed. */
    fun update(entity: AppEntities): Int =
        helper.writableDatabase.update(TABLE, values(entity), "$COLUMN_KEY = ?", arrayOf(entity.key))

    /** Returns the number of rows removed. */
    fun delete(key: String): Int =
        helper.writableDatabase.delete(TABLE, "$COLUMN_KEY = ?", arrayOf(key))

    private fun values(entity: AppEntities) = ContentValues().apply {
        put(COLUMN_KEY, entity.key)
        put(COLUMN_ENTITY, entity.entity)
    }

    internal companion object {
        const val TABLE = "app_entities"
        const val COLUMN_KEY = "entity_key"
        const val COLUMN_ENTITY = "entity"
        const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS $TABLE ($COLUMN_KEY TEXT PRIMARY KEY NOT NULL, $COLUMN_ENTITY TEXT NOT NULL)"
    }
}
